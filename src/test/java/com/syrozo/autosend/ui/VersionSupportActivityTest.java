/*
 * Exercises the version support screen: a pager with two tabs, each a VersionSupportFragment
 * listing versions fetched from wechat_history_version in pages of 20. The helpers reach into the
 * pager adapter's fragment list and the RecyclerView's holders to read and tap rows. Tapping a
 * row's first text copies its download link, and tapping its second text asks for confirmation.
 * Confirming starts the unique work named UpdateDownloadWorker. The download tests poll
 * WorkManager until that work ends, then check the saved APK and the installer intent, or the
 * failure toast.
 */
package com.syrozo.autosend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.zip.ZipFile;

import app.autosend.adapter.FragmentTabAdapter;
import app.autosend.adapter.VersionSupportAdapter;
import app.ui.listeners.VersionSupportFragment;
import stubs.host.AppHost;

/** J19: the version support screen, its paging and a version's download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VersionSupportActivityTest {
    private AppHost host;
    private VersionSupportActivity activity;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // As OpenVersionListener opens it from the main screen.
        activity = host.launch(VersionSupportActivity.class, new Intent(RuntimeEnvironment.getApplication(), VersionSupportActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    private VersionSupportFragment tab(int index) {
        // Fragments are read in pager order: 0 is the first tab, and 1 is the tab opened by
        // clicking its label.
        return (VersionSupportFragment) ((FragmentTabAdapter) activity.getMBinding().viewPager.getAdapter()).fragments.get(index);
    }

    private static VersionSupportAdapter.VersionSupportHolder holder(VersionSupportFragment tab, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so only on-screen
        // positions can be read; row 44 is read after scrolling to the end.
        return (VersionSupportAdapter.VersionSupportHolder) tab.getMBinding().recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static String name(VersionSupportFragment tab, int position) {
        return holder(tab, position).binding.thirdText.getText().toString();
    }

    /** Scrolls the tab's list to its last row, which asks for the next page. */
    private static void scrollToEnd(AppHost host, VersionSupportFragment tab) {
        // The type pool size is the number of rows loaded so far, so size - 1 is the last loaded
        // row.
        int size = tab.getTypePool().size();
        tab.getMBinding().recyclerView.scrollToPosition(size - 1);
        host.idle(0);
    }

    @Test
    public void bothTabsShowTheirVersions() throws Exception {
        assertTrue(host.waitFor(() -> tab(0).getTypePool().size() == 20, 5000));
        assertEquals("8.0.45", name(tab(0), 0));
        assertTrue(host.texts().contains("8.0.40"));
        host.screenshot("version_support_wechat");

        // The first text copies the row's link, built from the backend base URL and the file path,
        // then shows a toast.
        holder(tab(0), 0).binding.firstText.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(host.backend.baseUrl() + "/files/wechat-8.0.45-arm64.apk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());

        host.click("企业VX");
        assertTrue(host.waitFor(() -> tab(1).getTypePool().size() == 20, 5000));
        assertEquals("4.1.24", name(tab(1), 0));
        // The second tab's request carries type "2".
        assertEquals("2", host.backend.last("wechat_history_version").fields.get("type"));
        host.idle(500);
        // The first frame ends the pager's scroll, which moves the tab indicator.
        host.screenshot("version_support_wecom");
        host.screenshot("version_support_wecom");

        // The back image finishes the activity.
        host.click("tab_pager_image_view");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadMorePagesToTheEnd() {
        VersionSupportFragment wechat = tab(0);
        assertTrue(host.waitFor(() -> wechat.getTypePool().size() == 20, 5000));
        // Paging trace: 20 rows, then 40, then 45 when the third page brings only 5; the fourth
        // request (page "4") adds nothing and shows the end toast, and the size stays 45.
        scrollToEnd(host, wechat);
        assertTrue(host.waitFor(() -> wechat.getTypePool().size() == 40, 5000));
        scrollToEnd(host, wechat);
        assertTrue(host.waitFor(() -> wechat.getTypePool().size() == 45, 5000));
        scrollToEnd(host, wechat);
        assertTrue(host.waitFor(() -> "只有这么多啦".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("4", host.backend.last("wechat_history_version").fields.get("page"));
        assertEquals("8.0.1", name(wechat, 44));
        assertEquals(45, wechat.getTypePool().size());
    }

    /** Waits for the download work to finish and gives its end state. */
    private WorkInfo.State downloadResult() {
        // A one-element array lets the polling lambda hand the state back out.
        WorkInfo.State[] state = new WorkInfo.State[1];
        assertTrue(host.waitFor(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("UpdateDownloadWorker").get();
                // The list is empty until the work is enqueued, so null keeps the wait going.
                state[0] = infos.isEmpty() ? null : infos.get(0).getState();
                return state[0] != null && state[0].isFinished();
            } catch (Exception e) {
                // Future.get throws checked exceptions that the lambda cannot declare, so they are
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }, 10000));
        // Runs main-thread work posted when the work finished, such as toasts and the installer
        // start.
        host.idle(0);
        return state[0];
    }

    @Test
    public void tappedVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        VersionSupportFragment wechat = tab(0);
        assertTrue(host.waitFor(() -> wechat.getTypePool().size() == 20, 5000));
        // The second text opens the download confirmation for version 8.0.45.
        holder(wechat, 0).binding.secondText.performClick();
        host.idle(0);
        assertTrue(host.texts().contains("即将下载微信8.0.45版本， 是否确认下载？"));
        host.screenshot("version_download_tips");
        host.click("确认下载");

        assertEquals(WorkInfo.State.SUCCEEDED, downloadResult());
        assertTrue(ShadowToast.showedToast("开始下载微信8.0.45"));

        Application app = RuntimeEnvironment.getApplication();
        // The file lands in the app's external downloads directory under a per-version folder.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "WX/微信8.0.45/version_微信8.0.45_download.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            // Opening the file as a zip and finding this entry shows the served bytes were written
            // whole.
            assertNotNull(zip.getEntry("META-INF/NAME"));
        }
        assertNotNull(host.backend.last("files/wechat-8.0.45-arm64.apk"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI uses the same path as the file above, with its non-ASCII folder and file
        // names percent-encoded.
        assertEquals("content://com.syrozo.autosend.fileprovider/downloads/WX/%E5%BE%AE%E4%BF%A18.0.45/version_%E5%BE%AE%E4%BF%A18.0.45_download.apk",
                install.getData().toString());
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        VersionSupportFragment wechat = tab(0);
        assertTrue(host.waitFor(() -> wechat.getTypePool().size() == 20, 5000));
        // Stopping the backend after the first page has loaded makes only the download request
        // fail.
        host.backend.shutdown();
        holder(wechat, 1).binding.secondText.performClick();
        host.idle(0);
        host.click("确认下载");
        assertEquals(WorkInfo.State.FAILED, downloadResult());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络异常，下载失败 "));
        // A failed download must not start the installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
