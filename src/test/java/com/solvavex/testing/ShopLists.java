package com.solvavex.testing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvavex.www.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/** What a shop list (an IRecyclerView of PTRListFragment) shows, row by row, on a 480 × 800 screen. */
public final class ShopLists {
    private ShopLists() {
    }

    /** The texts of each row on screen, joined by " | ". */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(i), texts);
            if (texts.length() > 0) {
                rows.add(texts.toString());
            }
        }
        return rows;
    }

    /** The row on screen that shows {@code text}, or null. */
    public static View row(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(i), texts);
            if (texts.toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether some row on screen shows {@code text}. */
    public static boolean shows(RecyclerView list, String text) {
        return row(list, text) != null;
    }

    /** The empty or error text that a list screen shows under {@code root}, or null while it shows rows. */
    public static String emptyText(View root) {
        View error = root.findViewById(R.id.errorView);
        return error.getVisibility() == View.VISIBLE ? ((TextView) root.findViewById(R.id.errorText)).getText().toString() : null;
    }

    /** Whether the row showing {@code text} is marked "默认" (and offers no "设为默认"). */
    public static boolean isDefault(RecyclerView list, String text) {
        View row = row(list, text);
        return ShopScreens.withText(row, "默认") != null && ShopScreens.withText(row, "设为默认") == null;
    }

    /** Opens the swipe menu of the row showing {@code text} and taps its "移除". */
    public static void swipeRemove(RecyclerView list, String text) {
        SwipeMenuLayout row = (SwipeMenuLayout) row(list, text);
        row.smoothOpenRightMenu();
        ShopScreens.tap(ShopScreens.withText(row, "移除"));
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
