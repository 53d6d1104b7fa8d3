/*
 * Launches the app from its launcher against the stub backend and checks that the images and video
 * named in a pushed task are saved into the media store before the task is handed on. A receiver
 * for AutoSendService.ACTION_RUN_TASK stands in for the service and records each handed task id,
 * so the order of handed shows which tasks passed the download step. Tasks are pushed through the
 * backend. Between tasks the test clears the queue's busy flag and sends the next-task broadcast
 * itself. Gallery rows are read straight from the media store, and the queue singleton is reset in
 * tearDown.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrozo.autosend.MainActivity;
import com.syrozo.autosend.bean.LogError;
import com.syrozo.autosend.bean.SendMomentData;
import com.syrozo.autosend.service.AutoSendService;
import com.syrozo.autosend.ui.LauncherActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.net.NetworkClient;
import stubs.host.AppHost;

/** J24: a task's images and video go into the gallery before the task is handed to the service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentSenderTest {
    /**
     * Collections on the external_primary volume, queried directly to see what the download step
     * inserted.
     */
    private static final Uri IMAGES = MediaStore.Images.Media.getContentUri("external_primary");
    private static final Uri VIDEOS = MediaStore.Video.Media.getContentUri("external_primary");
    private AppHost host;
    private MainActivity main;
    private final List<String> handed = new ArrayList<>();
    /**
     * Only records the id of each handed task, so no task is ever run.
     */
    private final BroadcastReceiver service = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handed.add(intent.<SendMomentData>getParcelableExtra(AutoSendService.EXTRA_TASK).getTask_id());
        }
    };

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // These stored flags are set before launch, because the launcher is expected to reach
        // MainActivity within the wait below.
        MMKV.defaultMMKV().encode("LOGIN_STATUS", true);
        MMKV.defaultMMKV().encode("status_show_multi_popup", true);
        NetworkClient.getInstance().config.appKey = "ak-13800138000";
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(service, new IntentFilter(AutoSendService.ACTION_RUN_TASK));
        host.launch(LauncherActivity.class);
        host.idle(1000);
        main = (MainActivity) host.awaitNext(3000);
        // push requires the backend to deliver to exactly one socket, so the test waits for the
        // first socket message before any push.
        assertTrue(host.waitFor(() -> !host.backend.socketMessages().isEmpty(), 5000));
    }

    @After
    public void tearDown() throws Exception {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(service);
        host.shutdown();
        // The queue outlives the test.
        MomentTaskQueue.SingletonHolder.INSTANCE.queue.clear();
        // busy is cleared as well, so the next test's first task is not held behind a task that
        // never ended.
        MomentTaskQueue.SingletonHolder.INSTANCE.busy = false;
    }

    private String file(String name) {
        // A file served by the stub backend. The md5 of this full URL is the title the saved row
        // is expected to carry.
        return host.backend.baseUrl() + "/files/" + name;
    }

    private void push(String id, String fields) {
        // The backend must report 1 for the task to count as delivered.
        assertEquals(1, host.backend.pushTask("{\"task_id\":\"" + id + "\"" + fields + "}"));
    }

    /** The previous task ended: the queue is free and asked for the next. */
    private void taskEnded() {
        // Nothing runs the handed task, so the test marks the queue idle and sends the broadcast
        // that asks for the next task.
        MomentTaskQueue.SingletonHolder.INSTANCE.busy = false;
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MainActivity.ACTION_SEND_TASK));
    }

    private boolean logged(String text) {
        // Matches on each row's toString, so text may be part of a longer log line.
        return main.logList.stream().anyMatch(row -> row.toString().contains(text));
    }

    /** relative_path, title and file of each row of the gallery's collection. */
    private List<String[]> rows(Uri collection) {
        List<String[]> rows = new ArrayList<>();
        // Columns come back as relative_path, title and _data, in the provider's default order.
        try (Cursor c = main.getContentResolver().query(collection, new String[]{"relative_path", "title", "_data"}, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        return rows;
    }

    private static String md5(String url) {
        // Lower-cased to match the title stored for the saved file.
        return CommonUtils.md5(url).toLowerCase(Locale.ROOT);
    }

    @Test
    public void imagesAndVideoAreSavedBeforeTheTaskIsHandedOn() throws Exception {
        push("i1", ",\"copywriter\":\"春季上新\",\"images\":[\"" + file("a.jpg") + "\",\"" + file("b.png") + "\"]");
        // A task is handed on only after its downloads are saved, so waiting for the hand-off
        // first keeps the row checks below stable.
        assertTrue(host.waitFor(() -> handed.size() == 1, 15000));
        List<String[]> images = rows(IMAGES);
        assertEquals(2, images.size());
        // Images go under Pictures/hdk_image_cache, each titled by the md5 of its URL.
        assertEquals(Arrays.asList("Pictures/hdk_image_cache", md5(file("a.jpg"))), Arrays.asList(images.get(0)[0], images.get(0)[1]));
        assertEquals(md5(file("b.png")), images.get(1)[1]);
        byte[] saved = Files.readAllBytes(new File(images.get(1)[2]).toPath());
        // The saved bytes must decode as a bitmap; the NATIVE graphics mode on the class lets
        // BitmapFactory actually decode them.
        assertNotNull(BitmapFactory.decodeByteArray(saved, 0, saved.length));
        assertTrue(main.logList.toString(), logged("图片已保存到相册，共 2 张。"));

        // The next task's images replace them.
        push("i2", ",\"images\":[\"" + file("c.jpg") + "\"]");
        taskEnded();
        assertTrue(host.waitFor(() -> handed.size() == 2, 15000));
        // Only c.jpg remains, and the first task's file is deleted from disk as well.
        assertEquals(1, rows(IMAGES).size());
        assertEquals(md5(file("c.jpg")), rows(IMAGES).get(0)[1]);
        assertTrue(!new File(images.get(0)[2]).exists());

        push("v1", ",\"video\":\"" + file("v.mp4") + "\"");
        taskEnded();
        assertTrue(host.waitFor(() -> handed.size() == 3, 15000));
        List<String[]> videos = rows(VIDEOS);
        assertEquals(1, videos.size());
        // Videos go to their own folder and must match the served bytes exactly.
        assertEquals("Movies/hdk_video_cache", videos.get(0)[0]);
        try (InputStream in = new URL(file("v.mp4")).openStream()) {
            assertTrue(Arrays.equals(in.readAllBytes(), Files.readAllBytes(new File(videos.get(0)[2]).toPath())));
        }
        // Ids are handed on in push order, each after its own media was saved.
        assertEquals(Arrays.asList("i1", "i2", "v1"), handed);
    }

    /** Missing images are downloaded once more (the whole list); still missing, the task fails and the next one goes on. */
    @Test
    public void missingImagesAreRetriedOnceThenTheTaskFails() {
        // m1 has one served image and one missing one; m2 has no media and should run after it.
        push("m1", ",\"images\":[\"" + file("a.jpg") + "\",\"" + file("gone.gif") + "\"]");
        push("m2", ",\"copywriter\":\"今日营业\"");
        // Only m2 is handed on: m1 fails in the download step and never reaches the service.
        assertTrue(host.waitFor(() -> handed.size() == 1, 20000));
        assertEquals("m2", handed.get(0));
        // Both files are fetched twice, because the retry downloads the whole list and not just
        // the missing entry.
        assertEquals(2, host.backend.requests().stream().filter(r -> r.path.equals("/files/gone.gif")).count());
        assertEquals(2, host.backend.requests().stream().filter(r -> r.path.equals("/files/a.jpg")).count());
        assertTrue(logged("存在未下载成功的图片：[" + file("gone.gif") + "]，再次重新下载。"));
        String failed = "图片重新下载失败，请检查图片地址或者手机网络情况！";
        // This failure report uses the taskId, code and msg keys.
        assertTrue(host.waitFor(() -> host.backend.taskReports().stream().anyMatch(r -> r.has("taskId")
                && "m1".equals(r.get("taskId").getAsString()) && "2001".equals(r.get("code").getAsString()) && failed.equals(r.get("msg").getAsString())), 5000));
        // The error row carries the failed task, so both its message and its data must match.
        assertTrue(main.logList.stream().anyMatch(row -> row instanceof LogError && ((LogError) row).getMsg().endsWith(failed)
                && "m1".equals(((LogError) row).getData().getTask_id())));
    }
}
