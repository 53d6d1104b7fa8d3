/*
 * A WebView that, on API 21 only, is built with a context from createConfigurationContext with an
 * empty Configuration; on other versions it uses the given context unchanged.
 */
package com.syrozo.autosend.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 描述：在 Android 5.0（API 21）上使用新的配置上下文创建 WebView
 */
public class FixWebView extends WebView {

    public FixWebView(Context context, AttributeSet attributeSet) {
        super(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ?
                context.createConfigurationContext(new Configuration()) : context, attributeSet);
    }
}
