/*
 * Callback for a row tap that hands over the row's position, its item and the tapped view.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.View;

/***
 * item点击回调
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T data, View view);
}
