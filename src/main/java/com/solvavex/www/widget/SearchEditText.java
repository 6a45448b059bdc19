/*
 * Turns the keyboard's search action into a callback. Every constructor runs init, which makes the
 * field single-line, asks for a search key and listens to its own editor actions.
 */
package com.solvavex.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Single-line search box; the keyboard's search action (or the enter key) hands the text to the
 * OnSearchListener.
 */
public class SearchEditText extends EditText implements TextView.OnEditorActionListener {

    public interface OnSearchListener {
        void onSearch(String text);
    }

    private OnSearchListener onSearchListener;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Single-line keeps enter from adding a new line, so it reaches onEditorAction instead.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(this);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for a soft-keyboard action; a hardware enter sends both down and up, and
        // only down counts, so one press searches once.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
            if (onSearchListener != null) {
                onSearchListener.onSearch(getText().toString());
            }
            // The action counts as handled even when no listener is set.
            return true;
        }
        return false;
    }
}
