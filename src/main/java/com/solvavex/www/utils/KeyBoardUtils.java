/*
 * Thin wrappers over InputMethodManager; a null service makes either call do nothing.
 */
package com.solvavex.www.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard for an entry.
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        // The entry takes focus first, since the input method is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Closing needs no focus: the keyboard is hidden for the window that the entry's token
            // names.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
