/*
 * Feeds a grid with repair-order pictures, one ImageView per RecordDetailsImageData, whose url is
 * loaded through the shared Universal Image Loader instance.
 */
package com.solvavex.estate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvavex.estate.bean.RecordDetailsImageData;
import com.solvavex.www.R;

import java.util.List;

/**
 * 报修详情的图片九宫格；没有图片时列表可为 null
 */
public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private List<RecordDetailsImageData> list;

    public ImageGridAdapter(Activity context, List<RecordDetailsImageData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid shows no pictures instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView ivImage;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_image, null);
        }
        // With no holder, the ImageView is looked up on every bind, for new and recycled cells
        // alike, and this item's url is then displayed in it.
        ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
        ImageLoader.getInstance().displayImage(list.get(position).getUrl(), ivImage);
        return convertView;
    }
}
