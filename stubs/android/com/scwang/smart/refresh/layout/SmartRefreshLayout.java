// Stand-in for com.scwang.smart.refresh.layout.SmartRefreshLayout (its served kernel is built for
// the old support library and fails beside AndroidX): holds one content view; a pull down at the
// content's top refreshes, reaching its end (scrolled there, or a pull up there) loads more. No
// header or footer is drawn.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private RefreshState state = RefreshState.None;
    private boolean enableLoadMore = true;
    private boolean loadMoreWhenContentNotFull = true;
    private final int touchSlop;
    private View content;
    private float downY;
    private boolean topOnDown;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (content != null) {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> loadMoreAtEnd());
        }
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Whether the end of a content shorter than this layout also loads more. */
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
    }

    /** Starts a refresh unless a refresh or load is under way. */
    public boolean autoRefresh() {
        if (state != RefreshState.None || listener == null) {
            return false;
        }
        state = RefreshState.Refreshing;
        listener.onRefresh(this);
        return true;
    }

    /** Starts loading more unless it is off or a refresh or load is under way. */
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || listener == null) {
            return false;
        }
        state = RefreshState.Loading;
        listener.onLoadMore(this);
        return true;
    }

    public void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
        }
    }

    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
    }

    private void loadMoreAtEnd() {
        if (!content.canScrollVertically(1) && (loadMoreWhenContentNotFull || content.canScrollVertically(-1))) {
            autoLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            topOnDown = !content.canScrollVertically(-1);
        } else if (content != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && topOnDown && !content.canScrollVertically(-1)) {
                autoRefresh();
            } else if (dy < -touchSlop) {
                loadMoreAtEnd();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
