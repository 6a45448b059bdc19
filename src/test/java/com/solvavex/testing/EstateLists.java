package com.solvavex.testing;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvavex.estate.view.xlistview.XListView;
import com.solvavex.www.R;

/** Texts and the rows of the estate screens' XListViews (header at position 0). */
public final class EstateLists {
    private EstateLists() {
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The rows behind the list's header and footer. */
    public static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The first row whose bean has a field equal to {@code value}, or -1. */
    public static int rowOf(ListView list, String value) {
        ListAdapter rows = rows(list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (new Gson().toJson(rows.getItem(i)).contains("\":" + new Gson().toJson(value))) {
                return i;
            }
        }
        return -1;
    }

    /** The text of view {@code id} in row {@code row} as the list shows it. */
    public static String rowText(ListView list, int row, int id) {
        return ((TextView) rows(list).getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Taps row {@code row}. */
    public static void tap(ListView list, int row) {
        list.performItemClick(null, row + 1, row + 1);
    }

    /** Pulls the list down from its top and lets go: a pull to refresh. */
    public static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 420; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
    }

    /** Whether the list's refresh header or load-more footer still shows its spinner. */
    public static boolean spinning(XListView list) {
        View header = list.getAdapter().getView(0, null, list);
        return header.findViewById(R.id.xlistview_header_progressbar).getVisibility() == View.VISIBLE
                || list.mFooterView.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.VISIBLE;
    }
}
