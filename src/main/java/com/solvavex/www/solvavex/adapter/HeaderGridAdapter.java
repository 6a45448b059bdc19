/*
 * Binds a list of subtypes to grid cells. item_grid_header is inflated only when no recycled view
 * is offered, and its picture and name views are cached in a ViewHolder stored as the view's tag.
 * getView reads the row through getItem, sets the name, and passes the picture URL to ImageLoader
 * with the demo drawable as the fallback.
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
import com.solvavex.www.solvavex.bean.SubtypeListEntity;
import com.solvavex.www.utils.ImageLoader;

import java.util.List;

/**
 * Subtype cells of the group-buy header grid: the subtype's picture and name. Cell i is
 * subtypes.get(i).
 */
public class HeaderGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and not copied, and it may be null; getCount then reports 0, so the grid
     * asks for no rows.
     */
    private List<SubtypeListEntity> subtypes;

    public HeaderGridAdapter(Context context, List<SubtypeListEntity> subtypes) {
        this.context = context;
        this.subtypes = subtypes;
    }

    @Override
    public int getCount() {
        return subtypes == null ? 0 : subtypes.size();
    }

    @Override
    public SubtypeListEntity getItem(int position) {
        // There is no null check here, because the grid only asks for positions below getCount,
        // which is 0 when subtypes is null.
        return subtypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_header, parent, false);
            holder = new ViewHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.subtype_pic);
            holder.name = (TextView) convertView.findViewById(R.id.subtype_name);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, which skips both findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        SubtypeListEntity entity = getItem(position);
        holder.name.setText(entity.getSubtype_name());
        ImageLoader.loadImage(entity.getSubtype_pic(), R.drawable.demo, holder.pic);
        return convertView;
    }

    static class ViewHolder {
        ImageView pic;
        TextView name;
    }
}
