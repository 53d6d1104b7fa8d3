package com.syrozo.autosend.pop;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.syrozo.autosend.R;
import com.syrozo.autosend.ui.BrowserActivity;
import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.SpanUtils;
import app.popup.listeners.PermissionTipsCloseListener;
import app.popup.listeners.PermissionTipsConfirmListener;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionTipsPopup extends CenterPopupView {

    public final String url = "http://v2.app.example/agreement/privacy";

    public Function0<Unit> callback;

    public String content;

    public PermissionTipsPopup(Context context, String content, Function0<Unit> listener) {
        super(context);
        callback = listener;
        this.content = content;
    }

    @Override
    public void onCreate() {
        TextView message = findViewById(R.id.tv_dialog_content);
        TextView ensure = findViewById(R.id.tv_close);
        TextView cancel = findViewById(R.id.tv_cancel);
        // A transparent highlight keeps a tapped link from flashing a background.
        message.setHighlightColor(Color.TRANSPARENT);
        // This is 5 dp in pixels plus 0.5, taken from system metrics rather than this context. At
        // density 3 the extra spacing is 15.5 px.
        message.setLineSpacing(5 * Resources.getSystem().getDisplayMetrics().density + 0.5F, 1.0F);
        SpanUtils textSpanBuilder = SpanUtils.with(message);
        String content = this.content;
        // A null content becomes empty so the first segment never shows the text "null".
        if (content == null) {
            content = "";
        }
        textSpanBuilder.append(content);
        textSpanBuilder.setForegroundColor(-13421773);
        textSpanBuilder.append("详见：");
        textSpanBuilder.setForegroundColor(-13421773);
        textSpanBuilder.append("《示例应用隐私政策》");
        // A tap opens BrowserActivity with the url extra. With no context the tap does nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                Context context = getContext();
                if (context != null) {
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Context context = getContext();
                textPaint.setColor(ContextCompat.getColor(context, R.color.text_red));
                textPaint.setUnderlineText(false);
            }

        };
        // Links only react to taps once the text view has a movement method
        if (message != null && message.getMovementMethod() == null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Only the policy-name segment gets the span; the full stop after it does not.
        textSpanBuilder.setClickSpan(clickableSpan);
        textSpanBuilder.append("。");
        textSpanBuilder.setForegroundColor(-13421773);
        textSpanBuilder.create();
        ensure.setOnClickListener(new PermissionTipsConfirmListener(this));
        cancel.setOnClickListener(new PermissionTipsCloseListener(this));
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_dialog_permission_tips;
    }

    @Override
    public int getMaxWidth() {
        // A cap of 80%, narrower than ErrorDetailPopup's 90%. For example, 1080 gives 864.
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8F);
    }
}
