/*
 * Callback that reports a click on a view with its data item and position.
 */
package com.solvavex.estate.view.MarqueeViewLibrary;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V view, E data, int position);
}
