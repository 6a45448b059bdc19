/*
 * An AutoCompleteTextView that opens its full suggestion list on focus or on a tap, so it works
 * like a drop-down as well as a text field. Filtering is allowed at any text length, which makes
 * an empty field list every adapter entry.
 */
package com.solvavex.estate.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * 可输入也可下拉选择的输入框：获得焦点或点击时展开全部选项
 */
public class DropEditText extends AutoCompleteTextView {

    public DropEditText(Context context) {
        super(context);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true lifts the minimum-characters threshold, so showDropDown works on empty text
     * and lists all options.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The popup needs an attached window; on focus before attachment, or with no adapter,
        // nothing is shown.
        if (focused && getAdapter() != null && getWindowToken() != null) {
            showDropDown();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Opens the list on finger-up and still hands the event to super, so cursor placement and
        // normal clicks keep working.
        if (event.getAction() == MotionEvent.ACTION_UP && getAdapter() != null) {
            showDropDown();
        }
        return super.onTouchEvent(event);
    }
}
