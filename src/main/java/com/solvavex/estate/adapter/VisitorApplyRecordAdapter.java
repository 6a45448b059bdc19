/*
 * Shows visitor applications as list rows, using the visitor type code to choose an icon and
 * whether to show a plate number, and the validity code to choose the text and color of the QR
 * status. getView reuses rows through a ViewHolder stored on the view's tag and sets every field
 * on each bind. Clicks reaching the adapter are passed to the caller's Callback.
 */
package com.solvavex.estate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvavex.estate.bean.VisitorApplyRecordData;
import com.solvavex.www.R;

import java.util.ArrayList;
import java.util.List;

public class VisitorApplyRecordAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * The constructor swaps this initial list for the caller's list, so the adapter always reads
     * the caller's current items.
     */
    private List<VisitorApplyRecordData> list = new ArrayList<>();
    private Callback mCallback;

    public VisitorApplyRecordAdapter(Activity context, List<VisitorApplyRecordData> list) {
        this.context = context;
        this.list = list;
    }

    public VisitorApplyRecordAdapter(Activity context, List<VisitorApplyRecordData> list, Callback callback) {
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
        // Ids are positions, so they shift when the list changes ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mHolder;
        // Only a null convertView triggers inflation and child lookups; a recycled view brings its
        // holder in its tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_visitor_apply_records, null);
            mHolder = new ViewHolder();
            mHolder.ivType = (ImageView) view.findViewById(R.id.ivType);
            mHolder.tvType = (TextView) view.findViewById(R.id.tvType);
            mHolder.tvName = (TextView) view.findViewById(R.id.tvName);
            mHolder.tvValid = (TextView) view.findViewById(R.id.tvValid);
            mHolder.tvLicensePlateNum = (TextView) view.findViewById(R.id.tvLicensePlateNum);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Type "1" uses the pedestrian icon and hides the plate line; type "2" uses the vehicle
        // icon, shows the plate line and fills it. Any other type changes neither, so a recycled
        // row keeps the icon and plate visibility it had before.
        if (list.get(position).getVisitorType().equals("1")) {
            mHolder.ivType.setImageResource(R.mipmap.pedestrian);
            mHolder.tvLicensePlateNum.setVisibility(View.GONE);
        } else if (list.get(position).getVisitorType().equals("2")) {
            mHolder.ivType.setImageResource(R.mipmap.vehicle);
            mHolder.tvLicensePlateNum.setVisibility(View.VISIBLE);
            mHolder.tvLicensePlateNum.setText("车牌号码  " + list.get(position).getLicensePlateNum());
        }
        // This test is two-way: anything other than "1", including codes the branch above ignored,
        // is labelled as a vehicle.
        mHolder.tvType.setText("访客类型  " + (list.get(position).getVisitorType().equals("1") ? "行人" : "车辆"));
        mHolder.tvName.setText("访客姓名  " + list.get(position).getName());
        // Only "0" counts as valid and gets green text; every other value, for example "1", shows
        // the invalid text in red, with the color resolved from the context's resources.
        if (list.get(position).getValid().equals("0")) {
            mHolder.tvValid.setText("二维码有效");
            mHolder.tvValid.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            mHolder.tvValid.setText("二维码无效");
            mHolder.tvValid.setTextColor(context.getResources().getColor(R.color.red));
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Forwards the view to the callback, which only the three-argument constructor provides.
        mCallback.click(v);
    }

    class ViewHolder {
        ImageView ivType;
        TextView tvType;
        TextView tvName;
        TextView tvValid;
        TextView tvLicensePlateNum;
    }

    public interface Callback {
        void click(View v);
    }
}
