package com.syrozo.autosend.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.autosend.adapter.ActionLogAdapter;
import app.autosend.adapter.LogEmptyAdapter;
import app.ui.binding2.SettingsFragmentBinding;
import app.config.ConfigStore;
import app.ui.listeners.AutoLogToggleListener;
import app.ui.listeners.LogCloseClickListener;
import app.ui.listeners.LogDeleteClickListener;
import app.ui.listeners.LogEnableToggleListener;
import app.ui.listeners.LogListObserver;
import app.ui.listeners.LogRefreshClickListener;
import app.ui.listeners.UploadStatusObserver;
import app.autosend.request.ViewInsetsHelper;
import app.autosend.viewmodel.LogViewModel;

import com.syrozo.autosend.base.BaseVmVbActivity;
import com.syrozo.autosend.bean.ActionLog;
import com.syrozo.autosend.bean.LogEmpty;
import com.tencent.mmkv.MMKV;

import kotlin.Unit;

import k.a.a.d_2;
import k.a.a.f_2;

public final class LogActivity extends BaseVmVbActivity<LogViewModel, SettingsFragmentBinding> {

    public static final int DEFAULT_STATE = 0;

    public final f_2 adapter = new f_2();
    public final d_2 items = new d_2();


    @Override
    public void initView(Bundle savedInstanceState) {
        //检查日志状态开关状态
        MMKV mmkv = ConfigStore.store;
        boolean logEnable = true;
        if (mmkv != null) {
            logEnable = mmkv.decodeBool("status_log_enable", true);
        }
        getMBinding().logEnableSwitch.setChecked(logEnable);
        //读取自动日志状态开关状态
        MMKV autoLogMmkv = ConfigStore.store;
        getMBinding().autoLogSwitch.setChecked(autoLogMmkv != null ? autoLogMmkv.decodeBool("status_auto_log_enable", false) : false);
        getMBinding().autoLogSwitch.setEnabled(logEnable);

        getMBinding().logEnableSwitch.setOnCheckedChangeListener(new LogEnableToggleListener(this));
        getMBinding().autoLogSwitch.setOnCheckedChangeListener(new AutoLogToggleListener(this));

        TextView topText = getMBinding().titleTv;
        ViewInsetsHelper.applyTopInset(topText, Md5Utils.getStatusBarHeight());
        getMBinding().closeBtn.setOnClickListener(new LogCloseClickListener(this));

        getMBinding().deleteBtn.setOnClickListener(new LogDeleteClickListener(this));
        getMBinding().refreshBtn.setOnClickListener(new LogRefreshClickListener(this));
        
        //设置日志数据适配器
        adapter.a(LogEmpty.class, new LogEmptyAdapter());
        
        adapter.a(ActionLog.class, new ActionLogAdapter(it -> {
            return Unit.INSTANCE;
        }));
        //绑定数据源
        adapter.a_4 = items;
        
        RecyclerView recyclerView = getMBinding().recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        //加载日志数据
        getMViewModel().loadErrorRecords();
    }

    @Override
    public void registerObserver(Bundle savedInstanceState) {
        getMViewModel().logs.observe(this, new LogListObserver(this));
        getMViewModel().uploadStatus.observe(this, new UploadStatusObserver(this));
    }
}
