/*
 * Binds repair orders to list rows for the processed view, filling in order id, status label,
 * name, creation time and problem description. Row views are inflated only when none can be
 * recycled, with their children cached in a ViewHolder on the view's tag, and every field is
 * written again on each bind. The name on every row is the application's current user's owner
 * name, not a field of the record. Clicks that reach the adapter are forwarded to the caller's
 * Callback.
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
 * 已处理列表适配器
 */
public class ProcessedRecordsAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Overwritten by the constructor argument, so the adapter shares the caller's list and counts
     * and reads from it directly.
     */
    private List<RepairRecordsData> list = new ArrayList<>();
    private Callback mCallback;

    public ProcessedRecordsAdapter(Activity context, List<RepairRecordsData> list) {
        this.context = context;
        this.list = list;
    }

    public ProcessedRecordsAdapter(Activity context, List<RepairRecordsData> list, Callback callback) {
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
        // Uses the position as the id; inserting or removing earlier items changes the ids of
        // later ones.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mHolder;
        // With no convertView the row layout is inflated and its five text views are looked up
        // once; reused views get the same holder back from their tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_processed_records, null);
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
        // Each status code from "1" to "6" maps to a fixed label, for example "6" gives the
        // cancelled label. A code outside that range sets nothing, so a reused row keeps its
        // previous label.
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
        // Read from MyApplication's current user for each bind, so all rows show one name no
        // matter which record they hold.
        mHolder.tvRepairName.setText(MyApplication.getInstance().getUser_2().getOwnerName());
        mHolder.tvCreateTime.setText(list.get(position).getCreateTime());
        mHolder.tvProblemDes.setText(list.get(position).getProblemDes());

        return view;
    }

    @Override
    public void onClick(View v) {
        // Hands the view to the callback; only the constructor that takes a Callback sets it.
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
