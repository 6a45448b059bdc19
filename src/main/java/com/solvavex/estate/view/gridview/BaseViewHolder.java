/*
 * Looks up child views of a list or grid row once and then serves them from a SparseArray kept in
 * the row's tag, so recycled rows skip findViewById.
 */
package com.solvavex.estate.view.gridview;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder：子视图按id缓存在 convertView 的 tag 中
 */
public class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be unused or already hold this SparseArray; any other tag object
        // makes this cast fail.
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A missing id is cached as null and simply looked up again on the next call.
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
