/*
 * Feeds a grid with MineInfo cells, each showing an icon resource, a title and a count. Cells
 * reuse recycled views through a holder kept in the view's tag. setDatas swaps the whole list and
 * asks the grid to redraw.
 */
package com.solvavex.www.solvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.MineInfo;

import java.util.ArrayList;
import java.util.List;

public class MineGridAdapter extends BaseAdapter{

    Context context;
    List<MineInfo> datas = new ArrayList<>();

    /**
     * The list passed in replaces the initial empty one and is kept by reference, not copied.
     * getCount and getItem read it directly, so it must not be null.
     */
    public MineGridAdapter(Context context, List<MineInfo> list) {
        this.context = context;
        this.datas = list;
    }

    public List<MineInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<MineInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MineInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout parameters on the item layout's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_mine, null, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_mine_pic);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.item_mine_title);
            holder.itemNum = (TextView) convertView.findViewById(R.id.iten_mine_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MineInfo info = getItem(position);
        holder.itemTitle.setText(info.getTitle());
        holder.imageView.setImageResource(info.getIcon());
        // String.valueOf turns the count into text, since a number passed to setText(int) would be
        // looked up as a string resource id.
        holder.itemNum.setText(String.valueOf(info.getCount()));
        return convertView;
    }

    public static class ViewHolder {
        public TextView itemTitle;
        public ImageView imageView;
        public TextView itemNum;
    }
}
