package com.syrozo.autosend.pop;

import android.content.Context;
import android.widget.TextView;

import com.syrozo.autosend.R;
import com.syrozo.autosend.bean.VersionSupportDataBean;
import com.lxj.xpopup.core.BottomPopupView;

import com.blankj.utilcode.util.SpanUtils;
import app.ui.binding2.DownLoadTipsBinding;
import app.popup.listeners.DownLoadTipsCloseListener;
import app.popup.listeners.DownLoadTipsConfirmListener;

public final class DownLoadTipsPopup extends BottomPopupView {

    public DownLoadTipsBinding binding;

    public final int versionType;

    public final VersionSupportDataBean dataBean;

    public DownLoadTipsPopup(Context context, int versionType, VersionSupportDataBean dataBean) {
        super(context);
        this.versionType = versionType;
        this.dataBean = dataBean;
    }

    @Override
    public void onCreate() {
        binding = DownLoadTipsBinding.bind(getPopupImplView());
        // versionType 1 gives the label 微信, and any other value, including 0, gives 企业微信. The
        // label is written into the shared dataBean, so the caller's bean changes too.
        dataBean.setWxType(versionType == 1 ? "微信" : "企业微信");
        SpanUtils textSpanBuilder = SpanUtils.with(binding == null ? null : binding.tvContent);
        textSpanBuilder.append("即将下载");
        // The middle segment is the type label plus the version name. A null version name is
        // joined as the text "null".
        textSpanBuilder.append(dataBean.getWxType() + dataBean.getVersion_name());
        textSpanBuilder.setBold();
        textSpanBuilder.append("版本， 是否确认下载？");
        textSpanBuilder.create();

        TextView textView;

        // A listener is attached only when both the binding and that button exist.
        if (!(binding == null || (textView = binding.tvClose) == null)) {
            textView.setOnClickListener(new DownLoadTipsCloseListener(this));
        }
        if (!(binding == null || (textView = binding.tvConfirm) == null)) {
            textView.setOnClickListener(new DownLoadTipsConfirmListener(this));
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_down_load_tips;
    }
}
