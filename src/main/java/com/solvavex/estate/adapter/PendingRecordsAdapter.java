/*
 * Binds repair orders to list rows for the pending view, showing order id, a status label, a name,
 * creation time and problem description. getView inflates a row only when there is nothing to
 * recycle, keeps its child views in a ViewHolder on the view's tag, and rewrites every field on
 * each bind. The name comes from the application-wide current user rather than from the record.
 * Clicks reaching the adapter go to the caller's Callback.
 */
package com.solvavex.estate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvavex.estate.bean.RepairRecordsData;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 待处理列表适配器
 */
public class PendingRecordsAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * The constructor replaces this initial list with the caller's list, so row count and contents
     * follow that list directly.
     */
    private List<RepairRecordsData> list = new ArrayList<>();
    private Callback mCallback;

    public PendingRecordsAdapter(Activity context, List<RepairRecordsData> list) {
        this.context = context;
        this.list = list;
    }

    public PendingRecordsAdapter(Activity context, List<RepairRecordsData> list, Callback callback) {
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
        // Row ids are positions, so they are not stable when the list changes order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mHolder;
        // Inflation and findViewById run once per new row view; recycled rows come back with their
        // holder already in the tag, which keeps scrolling from repeating the lookups.
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_pending_records, null);
            mHolder = new ViewHolder();
            mHolder.tvRepairId = (TextView) view.findViewById(R.id.tvRepairId);
            mHolder.tvRepairStatus = (TextView) view.findViewById(R.id.tvRepairStatus);
            mHolder.tvRepairName = (TextView) view.findViewById(R.id.tvRepairName);
            mHolder.tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
            mHolder.tvProblemDes = (TextView) view.findViewById(R.id.tvProblemDes);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        mHolder.tvRepairId.setText(list.get(position).getRepairOrderId());
        // Status codes "1" through "6" each pick one fixed label, for example "4" shows the
        // completed label. Other codes match no case, so the label a recycled row already had is
        // left unchanged.
        switch (list.get(position).getStatus()) {
            case "1": {
                mHolder.tvRepairStatus.setText("已提交");
                break;
            }
            case "2": {
                mHolder.tvRepairStatus.setText("已受理");
                break;
            }
            case "3": {
                mHolder.tvRepairStatus.setText("已派工");
                break;
            }
            case "4": {
                mHolder.tvRepairStatus.setText("已完成");
                break;
            }
            case "5": {
                mHolder.tvRepairStatus.setText("已评价");
                break;
            }
            case "6": {
                mHolder.tvRepairStatus.setText("已取消");
                break;
            }
            default:
                break;
        }
        // Every row shows the same name, read from the current user held by MyApplication instead
        // of from the repair record at this position.
        mHolder.tvRepairName.setText(MyApplication.getInstance().getUser_2().getOwnerName());
        mHolder.tvCreateTime.setText(list.get(position).getCreateTime());
        mHolder.tvProblemDes.setText(list.get(position).getProblemDes());

        return view;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view to the callback, which is set only by the three-argument
        // constructor.
        mCallback.click(v);
    }

    class ViewHolder {
        TextView tvRepairId;
        TextView tvRepairStatus;
        TextView tvRepairName;
        TextView tvCreateTime;
        TextView tvProblemDes;
    }

    public interface Callback {
        void click(View v);
    }
}
