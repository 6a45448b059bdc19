/*
 * Shows payment records as swipeable list rows, turning numeric order-type and status codes into
 * fixed labels. getView reuses rows through a ViewHolder kept in the view's tag. When a row is
 * inflated, it attaches a MyOnSlipStatusListener to the row's SwipeListLayout. That listener keeps
 * the shared set of open swipe rows, closing the others whenever one opens. Clicks on a row body
 * or its delete button come back to this adapter with the row position in the view's tag, and the
 * adapter passes them on to the caller's Callback.
 */
package com.solvavex.estate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvavex.estate.bean.PaymentRecordsData;
import com.solvavex.estate.view.SwipeListLayout;
import com.solvavex.www.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PaymentRecordsAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<PaymentRecordsData> list = new ArrayList<>();
    /**
     * Holds the swipe layouts the listeners are tracking as open; with the four-argument
     * constructor this is the caller's own set, so the caller sees and can act on the same open
     * rows.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();
    private Callback mCallback;

    public PaymentRecordsAdapter(Activity context, List<PaymentRecordsData> list) {
        this.context = context;
        this.list = list;
    }

    public PaymentRecordsAdapter(Activity context, List<PaymentRecordsData> list, Set<SwipeListLayout> sets, Callback callback) {
        this.context = context;
        this.list = list;
        this.sets = sets;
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
        // Ids are plain positions and change whenever earlier items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_payment_records, null);
            mHolder = new ViewHolder();
            mHolder.rlItem = (RelativeLayout) view.findViewById(R.id.rlItem);
            // The swipe listener is attached only here, at inflation, and stays bound to this
            // layout for as long as the row view is recycled across positions.
            SwipeListLayout sll_main = (SwipeListLayout) view.findViewById(R.id.sllRecords);
            sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main));
            mHolder.tvOrderType = (TextView) view.findViewById(R.id.tvOrderType);
            mHolder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            mHolder.tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
            mHolder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            mHolder.tvDelete = (TextView) view.findViewById(R.id.tvDelete);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Codes "1" and "2" select the two payment labels; any other code matches no case, so a
        // reused row keeps the label from the position it showed before.
        switch (list.get(position).getOrderType()) {
            case "1": {
                mHolder.tvOrderType.setText("线上支付");
                break;
            }
            case "2": {
                mHolder.tvOrderType.setText("线下支付");
                break;
            }
            default:
                break;
        }
        mHolder.tvAmount.setText(list.get(position).getAmount());
        mHolder.tvCreateTime.setText(list.get(position).getCreateTime());
        // Status codes "0" through "8" each map to one fixed label; for example "3" shows the
        // refund-in-progress text. An unmatched code leaves the previous text in place, as with
        // the order type.
        switch (list.get(position).getStatus()) {
            case "0": {
                mHolder.tvStatus.setText("已缴费");
                break;
            }
            case "1": {
                mHolder.tvStatus.setText("未缴费");
                break;
            }
            case "2": {
                mHolder.tvStatus.setText("已失效");
                break;
            }
            case "3": {
                mHolder.tvStatus.setText("退款申请中");
                break;
            }
            case "4": {
                mHolder.tvStatus.setText("退款被驳回");
                break;
            }
            case "5": {
                mHolder.tvStatus.setText("退款已审批");
                break;
            }
            case "6": {
                mHolder.tvStatus.setText("被退款中");
                break;
            }
            case "7": {
                mHolder.tvStatus.setText("已被退款");
                break;
            }
            case "8": {
                mHolder.tvStatus.setText("退款确认完成");
                break;
            }
            default:
                break;
        }
        // The row body and the delete button both route clicks through this adapter and carry the
        // current position in their tags, so the callback can read getTag() to know which record
        // was tapped; the tags are set on every bind because reused views arrive holding another
        // row's position.
        mHolder.rlItem.setOnClickListener(this);
        mHolder.rlItem.setTag(position);
        mHolder.tvDelete.setOnClickListener(this);
        mHolder.tvDelete.setTag(position);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click unchanged; only the four-argument constructor supplies mCallback.
        mCallback.click(v);
    }

    class ViewHolder {
        RelativeLayout rlItem;
        TextView tvDelete;
        TextView tvOrderType;
        TextView tvAmount;
        TextView tvCreateTime;
        TextView tvStatus;
    }

    public interface Callback {
        void click(View v);
    }

    /**
     * Tracks one row's swipe layout so that, when its state changes, the adapter's shared set can
     * be updated with that exact layout.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // On opening, every layout already in the set is told to close and dropped from it,
            // and then this layout is added, so the set ends up tracking this row as the open one.
            if (status == SwipeListLayout.Status.Open) {
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        /**
         * Only the final status change matters for tracking, so the two animation-start hooks are
         * left empty.
         */
        @Override
        public void onStartCloseAnimation() {
        }

        @Override
        public void onStartOpenAnimation() {
        }
    }
}
