/*
 * An edit text that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties itself when a touch is released over that icon. The constructor
 * takes any right drawable given in the layout as the icon, or ic_clear if there is none, then
 * hides it. The focus and text callbacks toggle the icon, and onTouchEvent hit-tests its slot.
 */
package com.syrozo.autosend.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.syrozo.autosend.R;

/**
 * 描述：清空编辑框
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    public Drawable clearIcon; //清除按钮图标
    public boolean focused; //是否处于被选中状态

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right slot.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear);
        // setCompoundDrawables draws with the drawable's own bounds, so they are fixed here once
        // at the icon's intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setClearIconVisible(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        // Gaining focus with empty text keeps the icon hidden.
        setClearIconVisible(hasFocus && getText().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes made while unfocused, such as a programmatic setText, never show the icon.
        if (focused) setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 根据是否有焦点来产生展现抑或消失的图标
     * @param visible 是否可见
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The other three slots are read back and passed through unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right slot is non-null only while the icon is visible, so taps where a hidden
            // icon would be are ignored.
            if (getCompoundDrawables()[2] != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int height = getCompoundDrawables()[2].getBounds().height();
                // The vertical hit band is the icon's height centred in the view; for example, a
                // view 100 tall with a 40-tall icon gives top 30 and bottom 70.
                int top = (getHeight() - height) / 2;
                int bottom = top + height;
                // Horizontally, the band runs from where the total right padding (padding plus
                // icon plus drawable padding) begins to where the plain right padding begins,
                // which is the icon's column.
                if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight() && y > top && y < bottom) {
                    // Emptying the text fires onTextChanged with length 0, which hides the icon
                    // again while focused.
                    setText("");
                }
            }
        }
        // The event is still passed on, so normal cursor and focus handling also runs on the
        // clearing tap.
        return super.onTouchEvent(event);
    }
}
