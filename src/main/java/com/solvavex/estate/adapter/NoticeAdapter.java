/*
 * Binds a list of NoticeData to rows showing the title and creation time. Each row is inflated
 * once, and its two TextViews are kept in a ViewHolder stored as the view's tag. The list is the
 * caller's own object, not a copy, so changes the caller makes appear after notifyDataSetChanged.
 */
package com.solvavex.estate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavex.estate.bean.NoticeData;
import com.solvavex.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表适配器：标题、发布时间
 */
public class NoticeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list given here is replaced by the constructor's argument, so the adapter holds
     * the list it was given.
     */
    private List<NoticeData> list = new ArrayList<>();

    public NoticeAdapter(Activity context, List<NoticeData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        View view = convertView;
        ViewHolder mHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_notice, null);
            mHolder = new ViewHolder();
            mHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            mHolder.tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Both fields are set on every bind, so a recycled row never shows the previous notice's
        // text.
        mHolder.tvTitle.setText(list.get(position).getTitle());
        mHolder.tvCreateTime.setText(list.get(position).getCreateTime());

        return view;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvCreateTime;
    }
}
