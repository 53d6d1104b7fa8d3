/*
 * Tests the delay screen: how it builds step rows from the bundled step files and any config it is
 * given, uploading those delays as a named config, saving edits to an opened config, and the
 * text-change callback of the row adapter. open() passes an optional CloudDelay through the intent
 * and waits for rows to appear; rows() flattens the view model's list into strings for comparison.
 * stored() reads a backend user config back in the same shape the app receives. A successful save
 * is expected to update the backend, the local ConfigStore copy and the DelayConfig singleton, and
 * to send one local broadcast.
 */
package com.syrozo.autosend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syrozo.autosend.R;
import com.syrozo.autosend.bean.CloudDelay;
import com.syrozo.autosend.bean.DelayContent;
import com.syrozo.autosend.bean.DelayList;
import com.syrozo.autosend.bean.DelayTitle;

import com.google.gson.reflect.TypeToken;
import app.autosend.adapter.DelayContentAdapter;
import app.util.AppUtils;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigStore;
import app.config.DelayConfig;
import stubs.host.AppHost;

/** J21: the delay screen, opened by its intent (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DelayActivityTest {
    /**
     * A fresh host for every test; the backend's userConfigs list starts with one seeded entry, at
     * index 0.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    private DelayActivity open(CloudDelay delay) {
        Intent intent = new Intent();
        // The extra is left out rather than set to null, which gives the screen its no-config
        // state: bundled times and an upload action instead of a save action.
        if (delay != null) {
            intent.putExtra("data_delay", delay);
        }
        DelayActivity activity = host.launch(DelayActivity.class, intent);
        // Rows are built asynchronously; once any row exists, the idle call lets queued
        // main-thread work run so that typeTime can find laid-out view holders.
        assertTrue(host.waitFor(() -> !activity.getMViewModel().getDelayContents().isEmpty(), 5000));
        host.idle(0);
        return activity;
    }

    /** The backend's user config of that id, as the app reads it. */
    private CloudDelay stored(int id) {
        // Ids are 1-based positions in userConfigs, so stored(2) parses element 1, the config that
        // the first test uploads.
        return new Gson().fromJson(host.backend.userConfigs().get(id - 1), CloudDelay.class);
    }

    /** Shown rows as "title" or "step=time". */
    private static List<String> rows(DelayActivity activity) {
        // Title rows give their title and step rows give "step=time"; for example, the first
        // WeChat step reads "main_find/image_view=2500" after the edit in the first test.
        List<String> out = new ArrayList<>();
        for (Object item : activity.getMViewModel().getDelayContents()) {
            out.add(item instanceof DelayTitle ? ((DelayTitle) item).getTitle()
                    : ((DelayContent) item).getStep() + "=" + ((DelayContent) item).getTime());
        }
        return out;
    }

    /** Types into the time field of the row at that position. */
    private void typeTime(DelayActivity activity, int position, String text) {
        // Position 0 is the section title, so position 1 is the first WeChat step. This throws if
        // that row is not laid out, which is why open() idles first.
        View row = activity.getMBinding().recyclerView.findViewHolderForAdapterPosition(position).itemView;
        ((TextView) row.findViewById(R.id.time)).setText(text);
        host.idle(0);
    }

    /** The bundled step delays. */
    private static List<DelayContent> wechatSteps() {
        return steps("mm_delay_time.json");
    }

    private static List<DelayContent> wecomSteps() {
        return steps("wmm_delay_time.json");
    }

    /**
     * Parses a bundled asset into steps; these lists are the baseline the screen's rows are
     * compared against.
     */
    private static List<DelayContent> steps(String asset) {
        return new Gson().fromJson(AppUtils.readAssetText(RuntimeEnvironment.getApplication(), asset),
                new TypeToken<List<DelayContent>>() { }.getType());
    }

    private static DelayList delays(String json) {
        return new Gson().fromJson(json, DelayList.class);
    }

    @Test
    public void buildsTheDelaysUploadsThemUnderANameAndSavesTheOpenedConfig() throws Exception {
        DelayActivity fresh = open(null);
        // One row per bundled step plus two section titles, one for WeChat and one for WeCom.
        assertEquals(wechatSteps().size() + wecomSteps().size() + 2, rows(fresh).size());
        assertTrue(host.texts().contains("任务结束"));
        host.screenshot("delay");
        typeTime(fresh, 1, "2500");
        host.click("上传为新配置");
        host.type("input", "慢速");
        host.screenshot("delay-remark");
        // An accepted upload finishes the screen with RESULT_OK. The new config is appended at
        // index 1 with step_interval stored as a JSON string that holds both the wechat and wework
        // lists.
        host.click("上传");
        assertTrue(host.waitFor(fresh::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(fresh).getResultCode());
        JsonObject uploaded = host.backend.userConfigs().get(1).getAsJsonObject();
        assertEquals("慢速", uploaded.get("remark").getAsString());
        DelayList sent = delays(uploaded.get("step_interval").getAsString());
        assertEquals(2500, sent.getWechat().get(0).getTime());
        // WeCom steps are sent unchanged, in bundled order.
        assertEquals(wecomSteps().get(0).getStep(), sent.getWework().get(0).getStep());

        List<String> heard = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is registered before the stored config is opened, so the single broadcast
        // counted at the end can only come from that save.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("com.syrozo.autosend.ui.DelayActivity.ACTION_DELAY_CHANGED"));
        DelayActivity opened = open(stored(2));
        assertEquals("main_find/image_view=2500", rows(opened).get(1));
        host.screenshot("delay-opened");
        typeTime(opened, 1, "3000");
        host.click("保存修改");
        assertTrue(host.waitFor(opened::isFinishing, 5000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The save must reach three places: the backend config (with its remark kept), the local
        // data_new_mm_delay entry, and the DelayConfig singleton.
        assertEquals(3000, delays(stored(2).getStep_interval()).getWechat().get(0).getTime());
        assertEquals("慢速", stored(2).getRemark());
        // data_new_mm_delay holds only the bare WeChat array, so it is wrapped as {wechat:...} to
        // parse it with DelayList.
        assertEquals(3000, delays("{wechat:" + ConfigStore.store.decodeString("data_new_mm_delay", null) + "}").getWechat().get(0).getTime());
        assertEquals(3000, DelayConfig.InstanceHolder.INSTANCE.getDelayList().get(0).getTime());
        // The broadcast is delivered asynchronously, so the host idles before exactly one is
        // expected.
        host.idle(0);
        assertEquals(1, heard.size());
    }

    @Test
    public void aConfigsTimesReplaceTheBundledOnesStepByStep() {
        JsonObject config = host.backend.userConfigs().get(0).getAsJsonObject();
        // The config gives end a time of 4000 and adds a step missing from the bundle. Rows must
        // keep bundled steps in bundled order, take only matching times from the config, and drop
        // gone/step.
        config.addProperty("step_interval", "{\"wechat\":[{\"step\":\"end\",\"name\":\"任务结束\",\"time\":4000,\"type\":\"wx\",\"enable\":true},"
                + "{\"step\":\"gone/step\",\"name\":\"旧步骤\",\"time\":9,\"type\":\"wx\",\"enable\":true}],\"wework\":[]}");
        DelayActivity activity = open(new Gson().fromJson(config, CloudDelay.class));
        List<String> expected = new ArrayList<>();
        expected.add("微信");
        for (DelayContent step : wechatSteps()) {
            expected.add(step.getStep() + "=" + ("end".equals(step.getStep()) ? 4000 : step.getTime()));
        }
        expected.add("企业微信");
        for (DelayContent step : wecomSteps()) {
            expected.add(step.getStep() + "=" + step.getTime());
        }
        assertEquals(expected, rows(activity));

        // With no wechat key, the WeChat section and its title are left out entirely; only WeCom
        // rows appear, with end set to 500.
        config.addProperty("step_interval", "{\"wework\":[{\"step\":\"end\",\"name\":\"任务结束\",\"time\":500,\"type\":\"wwx\",\"enable\":true}]}");
        activity = open(new Gson().fromJson(config, CloudDelay.class));
        expected.clear();
        expected.add("企业微信");
        for (DelayContent step : wecomSteps()) {
            expected.add(step.getStep() + "=" + ("end".equals(step.getStep()) ? 500 : step.getTime()));
        }
        assertEquals(expected, rows(activity));
    }

    @Test
    public void anEmptyNameIsRefusedAndAFailedSaveKeepsTheScreenAndLocalDelays() {
        DelayActivity activity = open(null);
        host.click("上传为新配置");
        // Uploading with a blank name is refused before any store request, and the name dialog
        // stays open until its close icon is tapped.
        host.click("上传");
        assertEquals("请填写配置名称", ShadowToast.getTextOfLatestToast());
        assertNull(host.backend.last("api/user/config/store"));
        assertTrue(host.texts().contains("配置名称"));
        host.click("iv_delay_remark_close");
        assertFalse(host.texts().contains("配置名称"));

        String before = ConfigStore.store.decodeString("data_new_mm_delay", null);
        // A config the backend does not hold: the save's error message must appear, the screen
        // must stay open, and the local delays must stay untouched.
        activity = open(new CloudDelay(99, "已删除", "{\"wechat\":[]}", null, null));
        host.click("保存修改");
        assertTrue(host.waitFor(() -> "配置不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(activity.isFinishing());
        assertEquals(before, ConfigStore.store.decodeString("data_new_mm_delay", null));
    }

    @Test
    public void aRowBoundAgainReportsEachEditOnce() {
        DelayActivity activity = open(null);
        List<Integer> edits = new ArrayList<>();
        // A separate adapter whose callback records each reported row position, so the holder can
        // be driven directly.
        DelayContentAdapter rows = new DelayContentAdapter((text, position) -> {
            edits.add(position);
            return Unit.INSTANCE;
        });
        DelayContentAdapter.DelayContentHolder holder = (DelayContentAdapter.DelayContentHolder)
                rows.onCreateViewHolder(LayoutInflater.from(activity), activity.getMBinding().recyclerView);
        // The same holder is bound three times to simulate recycling; the edits reported during
        // binding are discarded, and a single typed edit must then be reported once, not once per
        // bind.
        for (DelayContent step : wechatSteps().subList(0, 3)) {
            rows.onBindViewHolder(holder, step);
        }
        edits.clear();
        holder.binding.timeInput.setText("1500");
        assertEquals(1, edits.size());
    }
}
