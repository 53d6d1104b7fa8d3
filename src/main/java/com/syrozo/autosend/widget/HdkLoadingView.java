/*
 * A spinner that draws twelve round-capped strokes around its centre, 30 degrees apart, each with
 * its own alpha chosen from the phase field, so that changing phase moves the bright stroke around
 * the circle. While the view is attached, an endless one-second ValueAnimator counting from 12
 * down to 1 runs, and its updates go to LoadingUpdateListener. Stroke width and colour come from
 * the HdkLoadingView styleable attributes, falling back to 2dp and a fixed red. When
 * unconstrained, the view measures itself at petalLength on each side.
 */
package com.syrozo.autosend.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.syrozo.autosend.R;

import org.jetbrains.annotations.NotNull;

import app.common.ui.anim.LoadingUpdateListener;

/**
 * 描述：转菊花控件
 */
public final class HdkLoadingView extends View {

    public final Paint paint;

    public ValueAnimator animator;

    /**
     * This pulls the inner end of every stroke 1dp further out from the centre.
     */
    public final int petalOffset;

    /**
     * This is the preferred size in measureSize, not the length of a stroke; stroke length comes
     * from the content width in onDraw.
     */
    public int petalLength;

    public int petalColor;

    public float strokeWidth;

    /**
     * onDraw adds this to each stroke's index to pick its alpha; it starts at 1.
     */
    public int phase; //相位

    public HdkLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        petalOffset = dpToPx(1);
        petalLength = dpToPx(40);
        petalColor = Color.parseColor("#ff2b44");
        strokeWidth = dpToPx(2);
        phase = 1;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(petalColor);
        paint.setStrokeWidth(strokeWidth);
        // The defaults are set first, so any attribute missing from the XML or style keeps them;
        // the paint is updated again after each value is read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HdkLoadingView,
                defStyleAttr, 0);
        this.strokeWidth = typedArray.getDimension(R.styleable.HdkLoadingView_hdkStrokeWidth, this.strokeWidth);
        paint.setStrokeWidth(this.strokeWidth);
        this.petalColor = typedArray.getColor(R.styleable.HdkLoadingView_hdkColor, this.petalColor);
        paint.setColor(this.petalColor);
        typedArray.recycle();
    }

    public final int measureSize(int measureSpec) {

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                // With 40dp at density 2 (80px), a limit of 300 gives 80 and a limit of 50 gives
                // 50.
                return Math.min(petalLength, size);
            default:
                return petalLength;
        }
    }

    public final int dpToPx(int dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Adding 0.5 rounds to the nearest pixel; the density is the system's, not the view's
        // context's.
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * 计算控件尺寸
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = measureSize(widthMeasureSpec);
        int h = measureSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * 开始动画
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator is nulled on detach, so each attach builds a fresh one.
        if (animator == null) {
            // Counts from 12 down to 1 linearly every 1000 ms, restarting forever.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(12, 1);
            valueAnimator.setDuration(1000L);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator.addUpdateListener(new LoadingUpdateListener(this));
            animator = valueAnimator;
        }

        // The animator is always non-null here, since it was just built if missing.
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * 停止动画
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        // Dropping the reference makes the next onAttachedToWindow build and start a new animator.
        animator = null;
    }

    /**
     * 开始绘界面
     */
    @Override
    public void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Integer division happens before the conversion to float, so a content width of 81 gives
        // a centre offset of 40.
        float centerX = contentWidth / 2 + this.getPaddingLeft();
        float centerY = contentHeight / 2 + this.getPaddingTop();
        // Both ends depend on the width only; with a content width of 120, a stroke runs from 21
        // px to 40 px above the centre.
        float startY = centerY - contentWidth / 6 - this.petalOffset;
        int index = 0;
        float endY = centerY - contentWidth * 2 / 6;

        do {
            index++;
            // index runs from 1 to 12, and alpha is ((phase + index) % 12) * 255 / 12; with phase
            // 1, index 11 gets 0, index 12 gets 21 and index 10 gets 233, so exactly one stroke is
            // invisible.
            this.paint.setAlpha((this.phase + index) % 12 * 255 / 12);
            canvas.drawLine(centerX, startY, centerX, endY, this.paint);
            // Twelve 30-degree rotations add up to 360, leaving the canvas facing the way it
            // started once the loop ends.
            canvas.rotate(30.0F, centerX, centerY);
        } while(index <= 11);

    }

    /**
     * Only the paint changes and the petalColor field keeps its old value; the colour's alpha is
     * overwritten stroke by stroke in onDraw.
     */
    public final void setPetalColor(int petalColor) {
        this.paint.setColor(petalColor);
    }

    /**
     * 构造方法
     */
    public HdkLoadingView(@NotNull Context context,@Nullable AttributeSet attrs) {
        this(context,attrs, DEFAULT_STYLE_ATTR);
    }

    public static final int DEFAULT_STYLE_ATTR = 0;
}
