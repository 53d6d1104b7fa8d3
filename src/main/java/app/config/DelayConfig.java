/*
 * Lazily loads two lists of DelayContent from JSON. Each list is read first from the MMKV store
 * under its own key, and otherwise from a bundled asset file, and Gson parses the text. The parsed
 * list is cached in its field, so later calls return the same object until a setter replaces it.
 * One shared instance is reached through InstanceHolder.
 */
package app.config;

import com.syrozo.autosend.BasicApp;
import com.syrozo.autosend.bean.DelayContent;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.AppUtils;

/**
 * 延迟配置类（单例模式）。
 */
public class DelayConfig {
    /**
     * Stays null until the first load or set; if neither the store nor the asset yields text, it
     * stays null and the next getter call tries loading again.
     */
    public List<DelayContent> delayList;
    public List<DelayContent> wmDelayList;

    public final Gson gson = new Gson();

    private DelayConfig() {
    }

    /**
     * 延迟配置实例持有者。
     */
    public static class InstanceHolder {
        /**
         * Holder-class idiom: the instance is created when InstanceHolder is first accessed, and
         * class initialization makes that happen only once.
         */
        public static final DelayConfig INSTANCE = new DelayConfig();
    }

    public List<DelayContent> getDelayList() {
        if (delayList == null) {
            MMKV mmkv = ConfigStore.store;
            String config = null;
            if (mmkv != null) {
                // Stored JSON takes priority: a non-null string under this key is parsed and the
                // asset is not read. If ConfigStore.store is null, only the asset is tried.
                config = mmkv.decodeString("data_new_mm_delay", null);
            }
            if (config != null) {
                // The anonymous TypeToken subclass captures the generic List<DelayContent> type,
                // so Gson builds DelayContent elements instead of generic maps.
                Type dataType = new TypeToken<List<DelayContent>>() {
                }.getType();
                delayList = gson.fromJson(config, dataType);
            } else {
                config = AppUtils.readAssetText(BasicApp.appContext, "mm_delay_time.json");
                if (config != null) {
                    Type dataType = new TypeToken<List<DelayContent>>() {
                    }.getType();
                    delayList = gson.fromJson(config, dataType);
                }
            }
        }
        return delayList;
    }

    /**
     * Follows the same load order as getDelayList, using the "data_new_w_mm_delay" key and the
     * "wmm_delay_time.json" asset.
     */
    public List<DelayContent> getWmDelayList() {
        if (wmDelayList == null) {
            MMKV mmkv = ConfigStore.store;
            String config = null;
            if (mmkv != null) {
                config = mmkv.decodeString("data_new_w_mm_delay", null);
            }
            if (config != null) {
                Type dataType = new TypeToken<List<DelayContent>>() {
                }.getType();
                wmDelayList = gson.fromJson(config, dataType);
            } else {
                config = AppUtils.readAssetText(BasicApp.appContext, "wmm_delay_time.json");
                if (config != null) {
                    Type dataType = new TypeToken<List<DelayContent>>() {
                    }.getType();
                    wmDelayList = gson.fromJson(config, dataType);
                }
            }
        }
        return wmDelayList;
    }

    public void setDelayList(List<DelayContent> delayList) {
        // A null argument is ignored, so a setter cannot clear the cache. The new list only
        // replaces the in-memory field and is not written to the store.
        if (delayList != null) {
            this.delayList = delayList;
        }
    }

    public void setWmDelayList(List<DelayContent> delayList) {
        if (delayList != null) {
            this.wmDelayList = delayList;
        }
    }
}
