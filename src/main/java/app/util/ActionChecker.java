package app.util;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrozo.autosend.bean.ConfigDetail;
import com.syrozo.autosend.bean.Status;

import app.accessibility.BaseAccessibilityOperator;
import app.net.AppException;

/**
 * Small shared steps: error status for a request's LiveData, local broadcasts, config titles.
 */
public final class ActionChecker {

    public static <T> void postError(AppException e, MutableLiveData<Status<T>> liveData) {
        liveData.setValue(Status.error(e.errorMsg));
    }

    public static void sendAction(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }

    /**
     * Shows the config item's name in the title and tells whether its value is the "on" value.
     */
    public static boolean bindTitleAndCheck(TextView title, String name, ConfigDetail detail, String onValue) {
        title.setText(name);
        return onValue.equals(detail.getData());
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** A step's result in the flow's log, after its prefix. */
    public static void logResult(boolean result, String prefix, BaseAccessibilityOperator owner) {
        owner.logError(prefix + result);
    }
}
