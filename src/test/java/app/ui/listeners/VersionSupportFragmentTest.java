/*
 * Opens VersionSupportActivity against the stub backend and checks its two version-list fragments:
 * which rows get the local support mark, how paging counts through refresh and load-more, a parcel
 * round trip of a history page, and the retry tips after a failed load. open launches the
 * activity, takes a tab's fragment from the pager adapter, clicks the second tab's title when
 * needed, and waits for the expected row count. supported reads the mark from the data beans and
 * checks each laid-out row's view against it.
 */
package app.ui.listeners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrozo.autosend.bean.Environment;
import com.syrozo.autosend.bean.VersionSupportBean;
import com.syrozo.autosend.bean.VersionSupportDataBean;
import com.syrozo.autosend.bean.WechatHistoryVersion;
import com.syrozo.autosend.ui.VersionSupportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.autosend.adapter.FragmentTabAdapter;
import app.autosend.adapter.VersionSupportAdapter;
import app.net.NetworkClient;
import stubs.host.AppHost;

/** The version list's rules: local support mark, page counting, refresh and load-more results. */
@RunWith(RobolectricTestRunner.class)
public class VersionSupportFragmentTest {
    private AppHost host;
    /**
     * Set by open, and used again when a test reaches the other tab's fragment.
     */
    private VersionSupportActivity activity;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    private VersionSupportFragment open(int tab, int rows) {
        activity = host.launch(VersionSupportActivity.class, new Intent(RuntimeEnvironment.getApplication(), VersionSupportActivity.class));
        // The fragment is taken by index from the pager adapter's list: 0 for the first tab, 1 for
        // the second.
        VersionSupportFragment fragment = (VersionSupportFragment) ((FragmentTabAdapter) activity.getMBinding().viewPager.getAdapter()).fragments.get(tab);
        // The second tab's title is clicked before waiting for its rows.
        if (tab == 1) {
            host.click("企业VX");
        }
        assertTrue(host.waitFor(() -> fragment.getTypePool().size() == rows, 5000));
        return fragment;
    }

    /**
     * A bean holding only a version code; passing null gives the case of a version with no code.
     */
    private static VersionSupportDataBean bean(Integer code) {
        VersionSupportDataBean bean = new VersionSupportDataBean();
        bean.setVersion_code(code);
        return bean;
    }

    /** The version names marked supported, with the rows' marks agreeing. */
    private static ArrayList<String> supported(VersionSupportFragment fragment) {
        ArrayList<String> names = new ArrayList<>();
        for (Object item : fragment.getTypePool()) {
            VersionSupportDataBean bean = (VersionSupportDataBean) item;
            if (bean.getLocal_version_support()) {
                names.add(bean.getVersion_name());
            }
        }
        for (int i = 0; i < fragment.getMBinding().recyclerView.getChildCount(); i++) {
            VersionSupportAdapter.VersionSupportHolder holder = (VersionSupportAdapter.VersionSupportHolder)
                    fragment.getMBinding().recyclerView.getChildViewHolder(fragment.getMBinding().recyclerView.getChildAt(i));
            // fourthText is asserted visible exactly on rows whose name, shown in thirdText, is
            // not in names. Only rows currently laid out in the RecyclerView are checked.
            boolean marked = holder.binding.fourthText.getVisibility() == View.VISIBLE;
            assertEquals(holder.binding.thirdText.getText().toString(), !names.contains(holder.binding.thirdText.getText().toString()), marked);
        }
        return names;
    }

    @Test
    public void onlyVersionsInTheTabsOwnIdTableAreSupported() {
        // 20 rows per tab, and each tab has exactly one supported name.
        VersionSupportFragment wechat = open(0, 20);
        assertEquals(Arrays.asList("8.0.31"), supported(wechat));
        VersionSupportFragment wecom = (VersionSupportFragment) ((FragmentTabAdapter) activity.getMBinding().viewPager.getAdapter()).fragments.get(1);
        host.click("企业VX");
        assertTrue(host.waitFor(() -> wecom.getTypePool().size() == 20, 5000));
        assertEquals(Arrays.asList("4.1.20"), supported(wecom));

        // Each tab reads only its own table; a missing code is never supported.
        ArrayList<VersionSupportDataBean> beans = new ArrayList<>(Arrays.asList(bean(43000), bean(null), bean(2400)));
        // The same three codes go through each tab: 2400 is supported only on the first, 43000
        // only on the second, and the null code on neither.
        wechat.markLocalVersionSupport(beans);
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(beans.get(0).getLocal_version_support(), beans.get(1).getLocal_version_support(), beans.get(2).getLocal_version_support()));
        wecom.markLocalVersionSupport(beans);
        assertEquals(Arrays.asList(true, false, false), Arrays.asList(beans.get(0).getLocal_version_support(), beans.get(1).getLocal_version_support(), beans.get(2).getLocal_version_support()));
    }

    @Test
    public void loadMoreAppendsAndCountsPagesWhileRefreshStartsOver() {
        VersionSupportFragment wecom = open(1, 20);
        // After the first page loads, page already points at the next page to request.
        assertEquals(2, wecom.getMViewModel().page);
        int[] inserted = new int[2];
        wecom.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });

        assertTrue(wecom.getMBinding().refreshLayout.autoLoadMore());
        assertTrue(host.waitFor(() -> wecom.getTypePool().size() == 25, 5000));
        // Five rows inserted at position 20, so load-more appends after the first page instead of
        // resetting the list.
        assertArrayEquals(new int[]{20, 5}, inserted);
        // The request asked for page 2, and page then moves on to 3.
        assertEquals("2", host.backend.last("wechat_history_version").fields.get("page"));
        assertEquals(3, wecom.getMViewModel().page);

        // Past the end: the warning, the page kept for a retry, and no more loading.
        assertTrue(wecom.getMBinding().refreshLayout.autoLoadMore());
        assertTrue(host.waitFor(() -> "只有这么多啦".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Page 3 was requested and came back with nothing, so page stays 3 and the list stays at
        // 25 rows.
        assertEquals("3", host.backend.last("wechat_history_version").fields.get("page"));
        assertEquals(3, wecom.getMViewModel().page);
        assertEquals(25, wecom.getTypePool().size());
        // Once the end is reached, autoLoadMore refuses to start.
        assertFalse(wecom.getMBinding().refreshLayout.autoLoadMore());

        // A refresh replaces the list with page 1 and lets loading more start again.
        assertTrue(wecom.getMBinding().refreshLayout.autoRefresh());
        assertTrue(host.waitFor(() -> wecom.getTypePool().size() == 20, 5000));
        // The refresh asks for page 1, so page becomes 2 again.
        assertEquals("1", host.backend.last("wechat_history_version").fields.get("page"));
        assertEquals(2, wecom.getMViewModel().page);
        assertTrue(wecom.getMBinding().refreshLayout.autoLoadMore());
        assertTrue(host.waitFor(() -> wecom.getTypePool().size() == 25, 5000));
    }

    @Test
    public void aHistoryPageKeepsItsVersionsThroughAParcel() {
        // A round trip through a Parcel: written, rewound to position 0 and read with this class's
        // loader; the bean with a null code must come back too.
        WechatHistoryVersion page = new WechatHistoryVersion();
        page.setWechat_history_version(new VersionSupportBean());
        page.getWechat_history_version().getData().addAll(Arrays.asList(bean(2400), bean(null)));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(page, 0);
        parcel.setDataPosition(0);
        WechatHistoryVersion back = parcel.readParcelable(WechatHistoryVersion.class.getClassLoader());
        parcel.recycle();
        assertEquals(page.getWechat_history_version().getData(), back.getWechat_history_version().getData());
    }

    @Test
    public void failedRefreshShowsTheTipsWhoseTapLoadsAgain() {
        // The live environment is kept so it can be restored before the retry.
        Environment live = NetworkClient.getInstance().baseUrlInterceptor.environment;
        // The base URL is pointed elsewhere so that the first load fails, as the checks below
        // expect.
        NetworkClient.getInstance().baseUrlInterceptor.environment = new Environment("http://127.0.0.1:1", "ws://127.0.0.1:1/ws");
        VersionSupportFragment wechat = open(0, 0);
        assertTrue(host.waitFor(() -> wechat.getMBinding().headerLayout.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, wechat.getMBinding().refreshLayout.getVisibility());
        // A failed first load leaves page at 1.
        assertEquals(1, wechat.getMViewModel().page);

        NetworkClient.getInstance().baseUrlInterceptor.environment = live;
        // Tapping the tips reloads against the live environment and swaps the tips back for the
        // list.
        host.click("点击重试");
        assertTrue(host.waitFor(() -> wechat.getTypePool().size() == 20, 5000));
        assertEquals(View.VISIBLE, wechat.getMBinding().refreshLayout.getVisibility());
        assertEquals(View.GONE, wechat.getMBinding().headerLayout.getVisibility());
    }
}
