// Stand-in for com.lxj.xpopup.core.BasePopupView of the popup library: a full-window view added
// over the current Activity's decor view, holding the popup's own layout; no animations.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupStatus;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;

    // Holds the impl view; CenterPopupView / BottomPopupView set where it sits.
    final FrameLayout container;
    private View implView;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The container takes touches inside it, so a click reaching this view is outside.
        setOnClickListener(v -> {
            if (popupInfo != null && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) dismiss();
        });
        container = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                widthSpec = limit(widthSpec, getMaxWidth());
                // A match_parent impl view takes all the width it may have, not just its content's.
                if (implView != null && implView.getLayoutParams().width == LayoutParams.MATCH_PARENT
                        && MeasureSpec.getMode(widthSpec) == MeasureSpec.AT_MOST) {
                    widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthSpec, limit(heightSpec, getMaxHeight()));
            }
        };
        container.setClickable(true);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static int limit(int spec, int max) {
        int mode = MeasureSpec.getMode(spec);
        if (max <= 0 || (mode != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(spec) <= max)) return spec;
        return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    protected abstract int getImplLayoutId();

    /** Called once, after the impl layout is inflated. */
    protected void onCreate() {
    }

    /** Called after the popup has been removed. */
    protected void onDismiss() {
    }

    /** Largest width of the impl view in px; 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the impl view in px; 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** The inflated impl layout, or null before the first show(). */
    public View getPopupImplView() {
        return implView;
    }

    /** Adds the popup over the Activity window; inflates and calls onCreate() the first time. */
    public BasePopupView show() {
        if (popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (implView == null) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
            container.addView(implView);
            onCreate();
        }
        ViewGroup decor = (ViewGroup) activityOf(getContext()).getWindow().getDecorView();
        popupStatus = PopupStatus.Showing;
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupStatus = PopupStatus.Show;
        requestFocus();
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            EditText edit = firstEdit(implView);
            if (edit != null && edit.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(edit, 0);
            }
        }
        return this;
    }

    /** Removes the popup and calls onDismiss(); from another thread it runs on the main thread. */
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::removeNow);
        } else {
            removeNow();
        }
    }

    private void removeNow() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) return;
        popupStatus = PopupStatus.Dismissing;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
    }

    // Back reaches here while focus is in the popup; it never goes on to the Activity.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo != null
                && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
            dismiss();
        }
        return true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("popup needs an Activity context");
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEdit(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
