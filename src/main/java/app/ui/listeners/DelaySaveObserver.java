/*
 * Handles the result of saving a delay set in DelayActivity. On success it toasts, then checks
 * whether the saved set's id matches the CloudDelay stored in MMKV. If it does, it writes the
 * getWechat and getWework lists as JSON to ConfigStore, updates the DelayConfig singleton and
 * broadcasts a delay-changed action. It finishes the activity with RESULT_OK whether or not that
 * local update ran. On failure it shows the error message and leaves the activity open.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.syrozo.autosend.bean.CloudDelay;
import com.syrozo.autosend.bean.ResultWithMsg;
import com.syrozo.autosend.ui.DelayActivity;
import com.tencent.mmkv.MMKV;
import app.util.ActionChecker;
import app.config.ConfigStore;
import app.config.DelayConfig;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DelaySaveObserver implements Observer {
    public final DelayActivity activity;

    public DelaySaveObserver(DelayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        DelayActivity this$0 = activity;
        ResultWithMsg data = (ResultWithMsg) it;
        int defaultValue = DelayActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (data.getResult()) {
            AppUtils.showToast("修改成功");
            // The saved set's id comes back in the result's extra. A null extra skips the local
            // update but still finishes the activity.
            Integer delayId = (Integer) data.getExtra();

            if (delayId != null) {
                ConfigStore unused = ConfigStore.INSTANCE;
                Intrinsics.checkNotNullParameter(CloudDelay.class, "tClass");
                // Reads the CloudDelay stored under its simple class name in the default MMKV
                // instance. If none is stored, delay is null and the check below compares delayId
                // against null, which is false because delayId is non-null here, so nothing is
                // written.
                CloudDelay delay = MMKV.defaultMMKV().decodeParcelable(CloudDelay.class.getSimpleName(), CloudDelay.class);

                // Only the delay set in use is written to the local store and broadcast
                if (Intrinsics.areEqual(delayId, delay == null ? null : delay.getId()) && this$0.delayList != null) {
                    String wechatJson = new Gson().toJson(this$0.delayList.getWechat());
                    String weworkJson = new Gson().toJson(this$0.delayList.getWework());

                    // Each list is written only when its JSON is non-null and ConfigStore's store
                    // exists; otherwise that key keeps its old value.
                    if (wechatJson != null) {
                        MMKV mMKV = ConfigStore.store;

                        if (mMKV != null) {
                            mMKV.encode("data_new_mm_delay", wechatJson);
                        }
                    }
                    if (weworkJson != null) {
                        MMKV mMKV = ConfigStore.store;

                        if (mMKV != null) {
                            mMKV.encode("data_new_w_mm_delay", weworkJson);
                        }
                    }
                    Intrinsics.checkNotNull(this$0.delayList);
                    // The singleton's wechat and wework lists are replaced after the stored JSON
                    // is written and before the broadcast goes out.
                    DelayConfig.InstanceHolder.INSTANCE.setDelayList(this$0.delayList.getWechat());
                    Intrinsics.checkNotNull(this$0.delayList);
                    DelayConfig.InstanceHolder.INSTANCE.setWmDelayList(this$0.delayList.getWework());

                    // Sent through LocalBroadcastManager, so only receivers in this app get the
                    // action, and only after both the store and the singleton hold the new lists.
                    ActionChecker.sendAction("com.syrozo.autosend.ui.DelayActivity.ACTION_DELAY_CHANGED", LocalBroadcastManager.getInstance(this$0));
                }
            }
            // -1 is RESULT_OK. It goes back to the caller whether or not the local copy was
            // updated.
            this$0.setResult(-1);
            this$0.finish();
        } else {
            AppUtils.showErrorToast(data.getMsg());
        }
    }
}
