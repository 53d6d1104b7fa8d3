/*
 * Handles the result of a device-config request by either saving the returned config locally or
 * logging why it failed. When the status succeeded and its Base content has code 200, the
 * DeviceConfig's config content is passed with the activity to ConfigStore.saveLocalConfig. When
 * it succeeded with another code, content.msg is logged as an error. When it failed,
 * status.message is logged. Any other status is ignored.
 */
package app.main.handlers;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.Base;
import com.syrozo.autosend.bean.DeviceConfig;
import com.syrozo.autosend.bean.Status;

import app.log.LogManager;
import app.config.ConfigStore;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ConfigObserver implements Observer {
    public final MainActivity activity;

    @Override
    public final void onChanged(Object obj) {
        MainActivity activity = this.activity;
        Status status = (Status) obj;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LogManager.Companion logger;
        String msg;
        if (status.isSucceed()) {
            Base content = (Base) status.content;
            // Only code 200 saves the config. Any other code falls through and logs content.msg
            // under the same prefix as a failed request.
            if (content.code == 200) {
                Objects.requireNonNull(LogManager.Companion);
                DeviceConfig data = (DeviceConfig) content.data;
                ConfigStore configStore = ConfigStore.INSTANCE;
                // A null data throws a NullPointerException here before anything is saved.
                ConfigStore.saveLocalConfig(activity, data.getConfigContent());
                return;
            }
            logger = LogManager.Companion;
            msg = content.msg;
        } else {
            // A status that is neither succeeded nor failed returns without logging anything.
            if (!status.isFailed()) {
                return;
            }
            logger = LogManager.Companion;
            msg = status.message;
        }
        Objects.requireNonNull(logger);
        logger.e(Intrinsics.stringPlus("获取配置失败(1)：", msg));
    }

    public ConfigObserver(MainActivity activity) {
        this.activity = activity;
    }
}
