package app.ui.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class VersionListReloadClickListener implements View.OnClickListener {
    public final VersionSupportFragment versionSupportFragment;

    public VersionListReloadClickListener(VersionSupportFragment versionSupportFragment) {
        this.versionSupportFragment = versionSupportFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VersionSupportFragment versionSupportFragment = this.versionSupportFragment;
        int defaultType = VersionSupportFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(versionSupportFragment, "this$0");
        versionSupportFragment.getMViewModel().loadVersionInfo(3, versionSupportFragment.versionType, 1);
    }
}
