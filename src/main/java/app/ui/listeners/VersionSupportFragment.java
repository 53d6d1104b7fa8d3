/*
 * Shows a refreshable, paged list of versions for one client type, chosen by the "type" argument.
 * In initViews it parses mm_id.json and wmm_id.json into MmIdList lists and binds a
 * MultiTypeAdapter over the lazy item list. It also routes refresh and load-more to the view
 * model's loadVersionInfo. Load results arrive through ListLoadObserver on pageState.
 * markLocalVersionSupport flags each fetched bean whose version code appears in the local list for
 * the current type. Tapping a row opens a DownLoadTipsPopup for that bean.
 */
package app.ui.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.autosend.adapter.VersionSupportAdapter;
import app.autosend.viewmodel.VersionSupportViewModel;
import app.log.LogManager;
import app.ui.binding2.RefreshListBinding;
import app.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syrozo.autosend.base.BaseFragment;
import com.syrozo.autosend.bean.MmIdList;
import com.syrozo.autosend.bean.VersionSupportDataBean;
import com.syrozo.autosend.pop.DownLoadTipsPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import kotlin.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class VersionSupportFragment extends BaseFragment<VersionSupportViewModel, RefreshListBinding> implements OnRefreshLoadMoreListener, VersionSupportAdapter.VersionClickListener {
    /**
     * Both lazies build their values on first access through getAdapter and getTypePool.
     */
    public final Lazy adapter = kotlin.LazyKt.lazy(AdapterFactory.INSTANCE);
    public final Lazy typePool = kotlin.LazyKt.lazy(TypePoolFactory.INSTANCE);
    /**
     * Filled in initViews from mm_id.json, and wmmIdList from wmm_id.json. Each stays null when
     * its asset text is null or fails to parse.
     */
    public List<MmIdList> mmIdList;
    public List<MmIdList> wmmIdList;
    /**
     * Set from the "type" argument. 1 is checked against mmIdList and 2 against wmmIdList. Any
     * other value, including DEFAULT_TYPE, matches nothing.
     */
    public int versionType;
    public static final int DEFAULT_TYPE = 0;

    public final MultiTypeAdapter getAdapter() {
        return (MultiTypeAdapter) this.adapter.getValue();
    }

    public final ArrayList<Object> getTypePool() {
        return (ArrayList<Object>) this.typePool.getValue();
    }

    /**
     * Sets local_version_support on every bean in the list. It is true only when the bean's
     * version_code equals the version_code of some entry in the list for versionType. A null bean
     * code, a null local list, or a type other than 1 or 2 gives false. Example: type 1, bean code
     * 800, mm codes [700, 800] gives true; bean code 900 gives false.
     */
    public final void markLocalVersionSupport(ArrayList<VersionSupportDataBean> list) {
        for (VersionSupportDataBean bean : list) {
            boolean supported = false;
            int type = this.versionType;
            if (type == 1) {
                List<MmIdList> ids = this.mmIdList;
                if (ids != null) {
                    for (MmIdList item : ids) {
                        Integer versionCode = bean.getVersion_code();
                        int localVersionCode = item.getVersion_code();
                        // The scan does not stop at a match, but no later entry resets supported,
                        // so the result is the same.
                        if (versionCode == null || versionCode.intValue() != localVersionCode) {
                            continue;
                        }
                        supported = true;
                    }
                }
            } else if (type == 2) {
                List<MmIdList> ids = this.wmmIdList;
                if (ids != null) {
                    for (MmIdList item : ids) {
                        Integer versionCode = bean.getVersion_code();
                        int localVersionCode = item.getVersion_code();
                        if (versionCode == null || versionCode.intValue() != localVersionCode) {
                            continue;
                        }
                        supported = true;
                    }
                }
            }
            bean.setLocal_version_support(supported);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more sends 4 with the view model's own page counter, while onRefresh sends 3 and
        // always page 1. How page advances is up to the view model.
        getMViewModel().loadVersionInfo(4, this.versionType, getMViewModel().page);
    }

    @Override
    public void createObserver() {
        // Results on pageState go to ListLoadObserver and are tied to this fragment's lifecycle.
        getMViewModel().pageState.observe(this, new ListLoadObserver(this));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getMViewModel().loadVersionInfo(3, this.versionType, 1);
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        // If the text is null, or Gson throws JsonSyntaxException, the error is logged with the
        // raw text. The list then stays null and no bean of that type can be marked as supported.
        String mmJson = AppUtils.readAssetText(requireContext(), "mm_id.json");
        Gson mmGson = new Gson();
        List<MmIdList> mmIds = null;
        if (mmJson != null) {
            try {
                mmIds = mmGson.fromJson(mmJson, new MmIdListToken().getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LogManager.Companion.getInstance().error("\u201c" + mmJson + "\u201d -> \u89e3\u6790\u5931\u8d25\uff1a" + e.getMessage());
            }
        }
        this.mmIdList = mmIds;
        String wmmJson = AppUtils.readAssetText(requireContext(), "wmm_id.json");
        Gson wmmGson = new Gson();
        List<MmIdList> wmmIds = null;
        if (wmmJson != null) {
            try {
                wmmIds = wmmGson.fromJson(wmmJson, new WmmIdListToken().getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LogManager.Companion.getInstance().error("\u201c" + wmmJson + "\u201d -> \u89e3\u6790\u5931\u8d25\uff1a" + e.getMessage());
            }
        }
        this.wmmIdList = wmmIds;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Without arguments, or without a "type" key, versionType stays 0, which neither local
            // list matches.
            this.versionType = arguments.getInt("type");
        }

        MultiTypeAdapter adapter = getAdapter();
        // VersionSupportAdapter renders VersionSupportDataBean rows and reports taps to
        // onVersionClick here.
        adapter.register(VersionSupportDataBean.class, new VersionSupportAdapter(this));
        ArrayList<Object> items = getTypePool();
        Objects.requireNonNull(items);
        adapter.setItems(items);
        RecyclerView versionRv = getMBinding().recyclerView;
        versionRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        versionRv.setAdapter(getAdapter());

        // Refresh and load-more both report to this fragment
        SmartRefreshLayout refreshLayout = getMBinding().refreshLayout;
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is not offered while the rows do not fill the screen.
        getMBinding().refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Tapping the header hands this fragment to VersionListReloadClickListener.
        getMBinding().headerLayout.setOnClickListener(new VersionListReloadClickListener(this));
    }

    @Override
    public void onLazyLoad() {
        // Starts the refresh automatically when the page is first shown
        getMBinding().refreshLayout.autoRefresh();
    }

    @Override
    public void onVersionClick(VersionSupportDataBean dataBean) {
        this.requireContext();
        PopupInfo popupInfo = new PopupInfo();
        // Back press and outside touch are both turned off as ways to dismiss the download popup.
        popupInfo.isDismissOnBackPressed = popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
        Context context = this.requireContext();
        int type = this.versionType;
        // The popup receives the current versionType together with the tapped bean.
        BasePopupView popupView = new DownLoadTipsPopup(context, type, dataBean);
        boolean isCenterPopup = popupView instanceof CenterPopupView;
        popupView.popupInfo = popupInfo;
        popupView.show();
    }
}
