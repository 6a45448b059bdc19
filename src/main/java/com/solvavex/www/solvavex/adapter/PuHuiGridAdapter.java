/*
 * Fills a grid with CELL_COUNT cells that all show the demo drawable. getItem returns that
 * resource id for any position, and getView inflates item_grid_puhui only when no recycled view is
 * given.
 */
package com.solvavex.www.solvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvavex.www.R;

/**
 * Fixed picture cells of the static 瑞卡普惠 page; it has no data of its own, each cell shows the
 * placeholder picture.
 */
public class PuHuiGridAdapter extends BaseAdapter {
    /**
     * The grid size; changing it changes how many placeholder cells appear, since no list backs
     * them.
     */
    private static final int CELL_COUNT = 4;
    private Context context;

    public PuHuiGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return CELL_COUNT;
    }

    @Override
    public Integer getItem(int position) {
        return R.drawable.demo;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_puhui, parent, false);
        }
        // Looked up on every bind instead of through a holder; a recycled view returns the same
        // ImageView.
        ImageView pic = (ImageView) convertView.findViewById(R.id.puhui_pic);
        // getItem's Integer is unboxed back to the drawable resource id.
        pic.setImageResource(getItem(position));
        return convertView;
    }
}
