/*
 * Sets up the log screen. It restores two switch states from the MMKV store, attaches listener
 * objects to the switches and header views, and registers one item binder per row type on a
 * multi-type adapter whose backing list is `logItems`. It then shows that adapter in a vertical
 * RecyclerView and asks the view model to load records. `registerObserver` subscribes to the view
 * model's record list and loading state. The listeners and observers each receive this activity,
 * and the adapter and item list are public fields.
 */
package com.syrozo.autosend.ui;

import android.os.Bundle;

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
import app.ui.listeners.LogUploadClickListener;
import app.ui.listeners.UploadStatusObserver;
import app.autosend.request.ViewInsetsHelper;
import app.autosend.viewmodel.LogViewModel;
import app.config.CommonUtils;

import com.drakeet.multitype.MultiTypeAdapter;
import com.syrozo.autosend.base.BaseVmVbActivity;
import com.syrozo.autosend.bean.ActionLog;
import com.syrozo.autosend.bean.LogEmpty;
import com.tencent.mmkv.MMKV;

import kotlin.Unit;

import java.util.ArrayList;

public final class LogActivity extends BaseVmVbActivity<LogViewModel, SettingsFragmentBinding> {

    public static final int DEFAULT_TAB = 0;

    public final MultiTypeAdapter logAdapter = new MultiTypeAdapter();
    public final ArrayList<Object> logItems = new ArrayList<>();


    @Override
    public void initView(Bundle savedInstanceState) {
        //检查日志状态开关状态
        MMKV mmkv = ConfigStore.store;
        // Defaults to on when the store is missing, matching the decode default, so the log switch
        // is off only if a stored false exists.
        boolean logEnable = true;
        if (mmkv != null) {
            logEnable = mmkv.decodeBool("status_log_enable", true);
        }
        getMBinding().notifySwitch.setChecked(logEnable);
        //读取自动日志状态开关状态
        getMBinding().enabledSwitch.setChecked(mmkv != null ? mmkv.decodeBool("status_auto_log_enable", false) : false);
        // The auto-log switch can only be toggled while the log switch is on; its checked state is
        // still restored either way.
        getMBinding().enabledSwitch.setEnabled(logEnable);

        // Listeners are attached after both `setChecked` calls, so restoring saved state does not
        // fire them.
        getMBinding().notifySwitch.setOnCheckedChangeListener(new LogEnableToggleListener(this));
        getMBinding().enabledSwitch.setOnCheckedChangeListener(new AutoLogToggleListener(this));

        // Pushes the title below the status bar by the status bar's height.
        ViewInsetsHelper.applyTopInset(getMBinding().titleText, CommonUtils.getStatusBarHeight());
        getMBinding().iconImage.setOnClickListener(new LogCloseClickListener(this));

        getMBinding().subtitleText.setOnClickListener(new LogDeleteClickListener(this));
        getMBinding().valueText.setOnClickListener(new LogUploadClickListener(this));
        
        //设置日志数据适配器
        logAdapter.register(LogEmpty.class, new LogEmptyAdapter());
        
        // The row callback is a Kotlin function type, so it must return `Unit.INSTANCE`; it does
        // nothing else.
        logAdapter.register(ActionLog.class, new ActionLogAdapter(it -> {
            return Unit.INSTANCE;
        }));
        //绑定数据源
        logAdapter.setItems(logItems);
        
        RecyclerView recyclerView = getMBinding().recyclerView;
        recyclerView.setAdapter(logAdapter);
        // The adapter is bound before records are loaded, so results delivered later fill an
        // adapter that is already on screen.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        //加载日志数据
        getMViewModel().loadErrorRecords();
    }

    @Override
    public void registerObserver(Bundle savedInstanceState) {
        // Both LiveData sources are observed with this activity as lifecycle owner, so updates
        // stop when it is destroyed.
        getMViewModel().getErrorRecords().observe(this, new LogListObserver(this));
        getMViewModel().getLoadingState().observe(this, new UploadStatusObserver(this));
    }
}
