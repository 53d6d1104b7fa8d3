/*
 * Opens a confirmation popup, built on XPopup's BasePopupView, when the logout view is clicked in
 * settings. The popup text asks whether to log out, under a tip title.
 */
package app.ui.listeners;

import android.view.View;

import com.syrozo.autosend.pop.TipsPopup;
import com.syrozo.autosend.ui.SettingsActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutClickListener implements View.OnClickListener {
	public final /* synthetic */ SettingsActivity settingsActivity;

	public LogoutClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View view) {
		SettingsActivity settingsActivity = this.settingsActivity;
		int i = SettingsActivity.defaultCode;
		Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
		// A fresh PopupInfo with default options is made on every click, so each popup gets its
		// own settings object.
		PopupInfo cVar = new PopupInfo();
		// This click only shows the confirmation popup. The follow-up step is LogoutConfirmAction,
		// handed to TipsPopup.
		BasePopupView tipsPopup = new TipsPopup(settingsActivity, "确定要退出账号吗？", "提示", new LogoutConfirmAction(settingsActivity));
		boolean isCenterPopup = tipsPopup instanceof CenterPopupView;
		// The PopupInfo is attached before show is called, so the popup already has it when it is
		// displayed.
		tipsPopup.popupInfo = cVar;
		tipsPopup.show();
	}
}
