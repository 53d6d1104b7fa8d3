package com.syrozo.autosend.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.drakeet.multitype.MultiTypeAdapter;
import com.syrozo.autosend.base.BaseVmVbActivity;
import com.syrozo.autosend.bean.CloudDelay;
import com.syrozo.autosend.bean.DelayContent;
import com.syrozo.autosend.bean.DelayList;
import com.syrozo.autosend.bean.DelayTitle;
import com.syrozo.autosend.pop.DelayRemarkPopup;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import app.autosend.adapter.DelayContentAdapter;
import app.autosend.adapter.DelayTitleAdapter;
import app.autosend.request.ViewInsetsHelper;
import app.autosend.viewmodel.DelayViewModel;
import app.config.CommonUtils;
import app.ui.binding2.ActivityDelayBinding;
import app.ui.listeners.DelayCloseClickListener;
import app.ui.listeners.DelayRemarkSubmitHandler;
import app.ui.listeners.DelaySaveObserver;
import app.ui.listeners.DelayUploadObserver;
import kotlin.Unit;

/**
 * The step delays: the bundled steps with the times of the config it was opened with (extra
 * "data_delay", a CloudDelay), uploaded as a new named config or saved into the opened one.
 */
public final class DelayActivity extends BaseVmVbActivity<DelayViewModel, ActivityDelayBinding> {

    public static final int DEFAULT_VALUE = 0;

    // The delays last saved from this screen, by app.
    public DelayList delayList;
    public CloudDelay cloudDelay;
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityDelayBinding binding = getMBinding();
        ViewInsetsHelper.applyPaddingInsets(binding.tvTitle, CommonUtils.getStatusBarHeight());
        binding.ivClose.setOnClickListener(new DelayCloseClickListener(this));
        List<Object> items = getMViewModel().getDelayContents();
        adapter.register(DelayTitle.class, new DelayTitleAdapter());
        adapter.register(DelayContent.class, new DelayContentAdapter((text, position) -> {
            if (position >= 0 && !text.isEmpty()) {
                ((DelayContent) items.get(position)).setTime(Integer.parseInt(text));
            }
            return Unit.INSTANCE;
        }));
        adapter.setItems(items);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.tvUpload.setOnClickListener(v ->
                new DelayRemarkPopup(this, new DelayRemarkSubmitHandler(this, GsonUtils.toJson(collectDelays()))).show());
        binding.tvSave.setOnClickListener(v -> {
            delayList = collectDelays();
            getMViewModel().modifyDelayData(cloudDelay.getId(), cloudDelay.getRemark(), GsonUtils.toJson(delayList));
        });
    }

    @Override
    public void registerObserver(Bundle savedInstanceState) {
        getMViewModel().getLoadingState().observe(this, ready -> adapter.notifyDataSetChanged());
        getMViewModel().getResult().observe(this, new DelayUploadObserver(this));
        getMViewModel().getResultWithCount().observe(this, new DelaySaveObserver(this));
    }

    @Override
    public void initData() {
        cloudDelay = getIntent().getParcelableExtra("data_delay");
        if (cloudDelay != null) {
            // The config opened here is the one in use; saving it also updates the local delays.
            MMKV.defaultMMKV().encode(CloudDelay.class.getSimpleName(), cloudDelay);
            ViewInsetsHelper.showView(getMBinding().tvSave);
        }
        getMViewModel().getDelayData(cloudDelay);
    }

    /** The shown steps with their times, WeChat's and WeCom's apart. */
    private DelayList collectDelays() {
        List<DelayContent> wechat = new ArrayList<>();
        List<DelayContent> wework = new ArrayList<>();
        for (Object item : getMViewModel().getDelayContents()) {
            if (item instanceof DelayContent) {
                DelayContent delay = (DelayContent) item;
                ("wwx".equals(delay.getType()) ? wework : wechat).add(delay);
            }
        }
        return new DelayList(wechat, wework);
    }
}
