package com.syrozo.autosend.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.syrozo.autosend.R;
import com.syrozo.autosend.base.BaseVmVbActivity;
import com.syrozo.autosend.bean.ConfigContent;

import app.autosend.request.ViewInsetsHelper;
import app.autosend.viewmodel.CloudSettingsViewModel;
import app.config.DeviceUtils;
import app.config.CommonUtils;
import app.ui.binding2.ActivityCloudSettingsBinding;
import app.ui.listeners.AutoGoHomeCheckListener;
import app.ui.listeners.CancelMusicListener;
import app.ui.listeners.CleanMaterialCheckListener;
import app.ui.listeners.CloudConfigObserver;
import app.ui.listeners.CloudGroupObserver;
import app.ui.listeners.CloudGroupPopupObserver;
import app.ui.listeners.CloudSettingsCloseListener;
import app.ui.listeners.CloudSettingsSaveObserver;
import app.ui.listeners.CloudSwitchObserver;
import app.ui.listeners.CloudSyncClickListener;
import app.ui.listeners.ConfirmMoreMsgToggleListener;
import app.ui.listeners.DefaultDelayCheckListener;
import app.ui.listeners.ManageHintClickListener;
import app.ui.listeners.ModelSelectClickListener;
import app.ui.listeners.NewCommentCheckListener;
import app.ui.listeners.OpenMoreSupportListener;
import app.ui.listeners.PicUnFoldToggleListener;
import app.ui.listeners.ConfigGroupClickListener;

/**
 * The device's cloud settings: custom options (mode 1) or a group set in the backend (mode 2).
 */
public final class CloudSettingsActivity extends BaseVmVbActivity<CloudSettingsViewModel, ActivityCloudSettingsBinding> {

    public static final int DEFAULT_VALUE = 0;

    // The fetched config; the option switches edit it in place and saving uploads it.
    public ConfigContent config;
    public int mode;
    public int groupId;

    public static CloudSettingsViewModel viewModelOf(CloudSettingsActivity activity) {
        return activity.getMViewModel();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityCloudSettingsBinding binding = getMBinding();
        ViewInsetsHelper.applyPaddingInsets(binding.tvTitle, CommonUtils.getStatusBarHeight());
        binding.ivClose.setOnClickListener(new CloudSettingsCloseListener(this));
        binding.modeLayout.setOnClickListener(new ModelSelectClickListener(this));
        binding.groupLayout.setOnClickListener(new ConfigGroupClickListener(this));
        binding.tvManageHint.setOnClickListener(ManageHintClickListener.INSTANCE);
        binding.viewCustomOnly.setOnClickListener(new CloudSyncClickListener(this));
        binding.switchVideoMusic.setOnCheckedChangeListener(new CancelMusicListener(this));
        binding.switchClearImage.setOnCheckedChangeListener(new CleanMaterialCheckListener(this));
        binding.switchOpenMore.setOnCheckedChangeListener(new OpenMoreSupportListener(this));
        binding.switchGoHome.setOnCheckedChangeListener(new AutoGoHomeCheckListener(this));
        binding.switchConfirmMoreMsg.setOnCheckedChangeListener(new ConfirmMoreMsgToggleListener(this));
        binding.switchLowEnd.setOnCheckedChangeListener(new DefaultDelayCheckListener(this));
        binding.switchOldComment.setOnCheckedChangeListener(new NewCommentCheckListener(this));
        binding.switchMd5.setOnCheckedChangeListener(new PicUnFoldToggleListener(this));
        setOptionsVisible(false);
    }

    @Override
    public void registerObserver(Bundle savedInstanceState) {
        CloudSettingsViewModel vm = getMViewModel();
        vm.getDeviceConfigLiveData().observe(this, new CloudConfigObserver(this));
        vm.groupContainerLiveData.observe(this, new CloudGroupObserver(this));
        vm.getGroupLiveData().observe(this, new CloudGroupPopupObserver(this));
        vm.getConfigContentLiveData().observe(this, new CloudSwitchObserver(this));
        vm.spaceLiveData.observe(this, new CloudSettingsSaveObserver(this));
    }

    @Override
    public void initData() {
        getMViewModel().fetchDeviceConfig(DeviceUtils.getDeviceId());
    }

    /** The group row and its hint belong to group mode only. */
    public void setOptionsVisible(boolean visible) {
        if (visible) {
            ViewInsetsHelper.showView(getMBinding().groupLayout);
            ViewInsetsHelper.showView(getMBinding().tvManageHint);
        } else {
            ViewInsetsHelper.hideView(getMBinding().groupLayout);
            ViewInsetsHelper.hideView(getMBinding().tvManageHint);
        }
    }

    public void showOpened(TextView state) {
        state.setText(R.string.cloud_opened);
        state.setTextColor(Color.parseColor("#03D962"));
    }

    public void showClosed(TextView state) {
        state.setText(R.string.cloud_closed);
        state.setTextColor(Color.parseColor("#999999"));
    }
}
