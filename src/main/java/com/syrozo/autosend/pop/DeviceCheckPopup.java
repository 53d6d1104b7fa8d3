package com.syrozo.autosend.pop;

import android.app.ActivityManager;
import android.content.Context;

import com.syrozo.autosend.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.mmkv.MMKV;

import androidx.core.app.NotificationManagerCompat;
import com.blankj.utilcode.util.RomUtils;
import com.syrozo.autosend.BasicApp;

import app.ui.binding2.DeviceCheckBinding;
import app.config.CommonUtils;
import app.popup.listeners.DeviceCheckNotificationListener;
import app.popup.listeners.DeviceCheckCloseListener;
import app.popup.listeners.DeviceCheckXiaomiTipListener;
import app.popup.listeners.DeviceCheckVivoTipListener;
import app.popup.listeners.DeviceCheckToggleListener;
import app.config.ConfigStore;
import app.autosend.request.ViewInsetsHelper;
import app.util.AppUtils;

public final class DeviceCheckPopup extends CenterPopupView {

    public DeviceCheckBinding binding;

    public final Context context;

    public DeviceCheckPopup(Context context) {
        super(context);
        this.context = context;
    }

    public boolean multiPopupShown;

    @Override
    public void onCreate() {
        this.binding = DeviceCheckBinding.bind(getPopupImplView());
        ActivityManager activityManager;
        // -1 marks memory as unknown when there is no context or no ActivityManager; the
        // low-memory test then stays false.
        long totalMem = -1;
        if (!(context == null || (activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)) == null)) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            totalMem = memoryInfo.totalMem;
        }
        // Total RAM from 1 to 3,000,000,000 bytes counts as low. The lower bound of 1 keeps the -1
        // sentinel from matching.
        boolean lowMemory  = 1 <= totalMem && totalMem <= 3000000000L;
        boolean lowStorage = CommonUtils.getAvailableStorage() <= 2000000000L;
        boolean notificationDisabled = !NotificationManagerCompat.from(BasicApp.appContext).areNotificationsEnabled();
        boolean xiaomiRestricted = RomUtils.isXiaomi() && !AppUtils.isXiaomiBgStartAllowed(this.context);
        boolean vivoRestricted = RomUtils.isVivo() && !AppUtils.isVivoBgStartAllowed(this.context);
        // Every tip is shown or hidden on each create, so no visibility from an earlier show
        // carries over.
        if (lowMemory) {
            ViewInsetsHelper.showView(binding.memoryTip);
        } else {
            ViewInsetsHelper.hideView(binding.memoryTip);
        }
        if (lowStorage) {
            ViewInsetsHelper.showView(binding.storageTip);
        } else {
            ViewInsetsHelper.hideView(binding.storageTip);
        }
        if (notificationDisabled) {
            ViewInsetsHelper.showView(binding.notificationTip);
        } else {
            ViewInsetsHelper.hideView(binding.notificationTip);
        }
        if (xiaomiRestricted) {
            ViewInsetsHelper.showView(binding.xiaomiTip);
        } else {
            ViewInsetsHelper.hideView(binding.xiaomiTip);
        }
        if (vivoRestricted) {
            ViewInsetsHelper.showView(binding.vivoTip);
        } else {
            ViewInsetsHelper.hideView(binding.vivoTip);
        }
        // Stays false when the store is not set up or the key has never been written.
        boolean dontShowAgain = false;
        MMKV mmkv = ConfigStore.store;
        if (mmkv != null) {
            dontShowAgain = mmkv.decodeBool("status_show_multi_popup", false);
        }
        if (dontShowAgain) {
            binding.toggleIcon.setImageResource(R.drawable.icon_toggle_chosen);
        } else {
            binding.toggleIcon.setImageResource(R.drawable.icon_toggle);
        }
        // Cached so the write in dismiss() can save the current choice without reading the store again.
        this.multiPopupShown = dontShowAgain;
        binding.closeButton.setOnClickListener(new DeviceCheckCloseListener(this));
        binding.toggleLayout.setOnClickListener(new DeviceCheckToggleListener(this));
        binding.xiaomiTip.setOnClickListener(new DeviceCheckXiaomiTipListener(this));
        binding.vivoTip.setOnClickListener(new DeviceCheckVivoTipListener(this));
        binding.notificationTip.setOnClickListener(new DeviceCheckNotificationListener(this));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_device_check;
    }

    @Override
    public void dismiss() {
        // Saves under the same key onCreate reads. With a null store the write is skipped and the
        // choice is not kept.
        super.dismiss();
        MMKV mmkv = ConfigStore.store;
        if (mmkv != null) {
            mmkv.encode("status_show_multi_popup", multiPopupShown);
        }
    }
}
