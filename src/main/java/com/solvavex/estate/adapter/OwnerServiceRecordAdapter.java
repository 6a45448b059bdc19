/*
 * Binds a list of owner service records to list rows, filling each row with the record's owner
 * name, creation time, title and status. getView inflates the row layout only when the list has no
 * view to reuse, caches its child views in a ViewHolder stored as the view's tag, and refills
 * those cached views on every bind. Clicks that reach the adapter are handed to the nested
 * Callback supplied by its creator.
 */
package com.solvavex.estate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavex.estate.bean.OwnerServiceData;
import com.solvavex.www.R;

import java.util.ArrayList;
import java.util.List;

public class OwnerServiceRecordAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * The initializer is always replaced by the constructor argument, so the adapter reads the
     * caller's list itself; items the caller adds or removes show up the next time the list asks
     * for rows.
     */
    private List<OwnerServiceData> list = new ArrayList<>();
    private Callback mCallback;

    public OwnerServiceRecordAdapter(Activity context, List<OwnerServiceData> list) {
        this.context = context;
        this.list = list;
    }

    public OwnerServiceRecordAdapter(Activity context, List<OwnerServiceData> list, Callback callback) {
        this.context = context;
        this.list = list;
        this.mCallback = callback;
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
        // The position doubles as the id, so a record's id shifts when items are inserted or
        // removed ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children looked up once; reused rows skip both and take the holder from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_owner_service_record, null);
            mHolder = new ViewHolder();
            mHolder.ivType = (ImageView) view.findViewById(R.id.ivType);
            mHolder.tvOwnerName = (TextView) view.findViewById(R.id.tvOwnerName);
            mHolder.tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
            mHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            mHolder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // The text is set on every bind, whether the view is new or reused, because a recycled row
        // still shows the values of whatever position it last displayed.
        mHolder.tvOwnerName.setText(list.get(position).getOwnerName());
        mHolder.tvCreateTime.setText(list.get(position).getCreateTime());
        mHolder.tvTitle.setText(list.get(position).getTitle());
        mHolder.tvStatus.setText(list.get(position).getStatus());

        return view;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view straight to the callback, which only the three-argument
        // constructor sets.
        mCallback.click(v);
    }

    class ViewHolder {
        ImageView ivType;
        TextView tvOwnerName;
        TextView tvCreateTime;
        TextView tvTitle;
        TextView tvStatus;
    }

    public interface Callback {
        void click(View v);
    }
}
