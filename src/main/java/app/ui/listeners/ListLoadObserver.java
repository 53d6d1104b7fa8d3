/*
 * Applies list-loading results from LiveData to the version support fragment's refreshable list.
 * Each Status carries a loadType, a status code and content. Type 3 is handled as a
 * pull-to-refresh result and type 4 as a load-more result; any other type is ignored. On success,
 * the items go through markLocalVersionSupport, are put into the fragment's type pool and the
 * adapter is notified. On failure, load-more is turned off, or after a refresh the header layout
 * is shown in place of the list.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.syrozo.autosend.bean.Status;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import app.ui.binding2.RefreshListBinding;
import app.autosend.request.ViewInsetsHelper;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ListLoadObserver implements Observer {
    public final VersionSupportFragment versionSupportFragment;

    public ListLoadObserver(VersionSupportFragment versionSupportFragment) {
        this.versionSupportFragment = versionSupportFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        VersionSupportFragment versionSupportFragment = this.versionSupportFragment;
        Status status = (Status) value;
        int defaultType = VersionSupportFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(versionSupportFragment, "this$0");
        int loadType = status.loadType;
        if (loadType != 3) {
            if (loadType != 4) {
                return;
            }
            SmartRefreshLayout smartRefreshLayout = ((RefreshListBinding) versionSupportFragment.getMBinding()).refreshLayout;
            Objects.requireNonNull(smartRefreshLayout);
            // The load-more spinner is stopped before the result is checked, so it stops on both
            // success and failure.
            smartRefreshLayout.finishLoadMore();
            // A status of 0 means success. Any other value is treated as the end of the data.
            if (status.status == 0) {
                Object content = status.content;
                Intrinsics.checkNotNullExpressionValue(content, "it.content");
                versionSupportFragment.markLocalVersionSupport((ArrayList) content);
                // The pool size is recorded before appending so that only the new rows are
                // reported. For example, 20 existing items plus 10 loaded items gives
                // notifyItemRangeInserted(20, 10).
                int size = versionSupportFragment.getTypePool().size();
                versionSupportFragment.getTypePool().addAll((Collection) status.content);
                int size2 = versionSupportFragment.getTypePool().size();
                versionSupportFragment.getAdapter().notifyItemRangeInserted(size, size2 - size);
                return;
            }
            // The toast says there is nothing more to load. Load-more stays disabled until the
            // next refresh turns it back on.
            AppUtils.showWarningToast("只有这么多啦");
            SmartRefreshLayout smartRefreshLayout2 = ((RefreshListBinding) versionSupportFragment.getMBinding()).refreshLayout;
            smartRefreshLayout2.setEnableLoadMore(false);
            return;
        }
        SmartRefreshLayout smartRefreshLayout3 = ((RefreshListBinding) versionSupportFragment.getMBinding()).refreshLayout;
        Objects.requireNonNull(smartRefreshLayout3);
        smartRefreshLayout3.finishRefresh();
        SmartRefreshLayout smartRefreshLayout4 = ((RefreshListBinding) versionSupportFragment.getMBinding()).refreshLayout;
        // Each refresh turns load-more back on, which undoes an earlier end-of-list.
        smartRefreshLayout4.setEnableLoadMore(true);
        if (status.status == 0) {
            // A successful refresh replaces the pool instead of appending to it, so the whole
            // adapter is redrawn with notifyDataSetChanged.
            versionSupportFragment.getTypePool().clear();
            Object refreshedContent = status.content;
            Intrinsics.checkNotNullExpressionValue(refreshedContent, "it.content");
            versionSupportFragment.markLocalVersionSupport((ArrayList) refreshedContent);
            versionSupportFragment.getTypePool().addAll((Collection) status.content);
            versionSupportFragment.getAdapter().notifyDataSetChanged();
            ViewInsetsHelper.showView(((RefreshListBinding) versionSupportFragment.getMBinding()).refreshLayout);
            ViewInsetsHelper.hideView(((RefreshListBinding) versionSupportFragment.getMBinding()).headerLayout);
            return;
        }
        // On a failed refresh, the pool keeps its old items, but the list is hidden behind the
        // header layout.
        ViewInsetsHelper.showView(((RefreshListBinding) versionSupportFragment.getMBinding()).headerLayout);
        ViewInsetsHelper.hideView(((RefreshListBinding) versionSupportFragment.getMBinding()).refreshLayout);
    }
}
