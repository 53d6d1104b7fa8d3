/*
 * Loads the moments ID table for the installed com.tencent.mm package from the mm_id.json asset.
 * Gson parses the file into a list, only entries whose version code and version name both equal
 * the installed ones are kept, and the last match wins. Each ID of the chosen entry then gets its
 * delay from DelayConfig's delay list, matched by step name, or 3000 ms if there is no match. The
 * outcome is logged and the entry returned; null means no context, no asset, invalid JSON or no
 * matching version.
 */
package app.moments.id;

import android.content.Context;

import app.config.DelayConfig;
import app.config.DeviceUtils;
import app.util.AppUtils;
import app.log.LogManager;

import com.syrozo.autosend.bean.DelayContent;
import com.syrozo.autosend.bean.MmId;
import com.syrozo.autosend.bean.MmIdList;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Picks the entry in mm_id.json whose version code and name both match the installed WeChat,
 * then sets a delay on each of its IDs.
 */
public final class WeChatMomentsIdLoader {

    // get 到相应的微信微信版本数据
    public MmIdList loadMmIdList(Context context) {
        if (context == null) {
            return null;
        }

        MmIdList data = null;
        // An entry is used only if both values match, e.g. an entry with the same code but a
        // different name is skipped.
        int version_code = DeviceUtils.getAppVersionCode("com.tencent.mm");
        String version_name = DeviceUtils.getVersionName("com.tencent.mm");
        /**
         * 读取文件
         */
        String content = AppUtils.readAssetText(context, "mm_id.json");
        if (content == null) {
            return null;
        }
        /**
         * 解析 json
         */
        Gson gson = new Gson();
        List<MmIdList> list = null;
        try {
            // On a syntax error the list stays null, so the method goes on to the not-found log
            // and returns null.
            list = gson.fromJson(content, new WeChatMmIdListType().getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();

            LogManager.Companion.getInstance().logWarning("“" +
                    content + "”" + " -> 解析失败：" + e.getMessage());
        }

        if (!(list == null || list.isEmpty())) {
            /**
             *  挑出跟微信版本、名称都一样的 MmIdList bean
             */
            List<MmIdList> resultList = new ArrayList<>();
            for (MmIdList data1 : list) {
                if (version_code == data1.getVersion_code() && Objects.equals(version_name, data1.getVersion_name())) {
                    resultList.add(data1);
                }
            }

            // Looping to the end keeps the last match, so if the file lists the same version
            // twice, the later entry is used.
            for (MmIdList data1 : resultList) {
                data = data1; // 取最后一个
            }
        }

        if (data != null) {
            // delay 时间
            Iterable<MmId> iterable = data.getMoments_ids();
            if (iterable != null) {
                for (MmId mmId : iterable) {
                    String mmName = mmId.getName();
                    // The delay list is read again for each ID; a null list, or no step equal to
                    // the ID's name, leaves delayContent null.
                    List<DelayContent> delayContentList = DelayConfig.InstanceHolder.INSTANCE.getDelayList();
                    DelayContent delayContent = null;
                    if (delayContentList != null) {
                        for (DelayContent item : delayContentList) {
                            // The first item whose step equals the ID name wins; Objects.equals
                            // also matches a null name with a null step.
                            if (Objects.equals(item.getStep(), mmName)) {
                                delayContent = item;
                                break;
                            }
                        }
                    }

                    long delay;
                    if (delayContent != null) {
                        delay = delayContent.getTime();
                    } else {
                        // 默认延迟
                        delay = 3000L;
                    }

                    // The delay is written into the MmId objects of the entry being returned.
                    mmId.setDelay(delay);
                }
            }
        }

        // log
        if (data == null) {
            // Reached also when parsing failed or the asset held an empty list, not only when no
            // version matched.
            LogManager.Companion.getInstance().logInfo(
                    "mmData 未找到此版本的数据,code:" + version_code + " ,name:" + version_name
            );
        } else {
            LogManager.Companion.getInstance().logStart("朋友圈 ID 数据初始化成功，code:" + version_code + " ,name:" + version_name + " 。");
        }

        return data;
    }

}
