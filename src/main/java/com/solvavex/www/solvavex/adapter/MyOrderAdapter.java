/*
 * Draws a list of Order rows, each with its order id, a formatted total, a nested list of its
 * goods and two action buttons. The text and meaning of the buttons depend on the type passed in
 * from OrderFragment. Rows come from the inherited data list. A tap on the whole row goes to the
 * item-click listener, and button taps go to the OrderOperateListener together with the order. For
 * uncompleted orders the buttons cancel or pay. Otherwise the ticket button is hidden, and the pay
 * button shows the order status and acts only for paid orders.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.Order;
import com.solvavex.www.solvavex.fragment.OrderFragment;
import com.solvavex.www.solvavex.utils.OrderOperateListener;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.solvavex.widget.AdapterLinearLayout;

/***
 * 订单适配器
 */
public class MyOrderAdapter extends BaseImageAdapter<Order>{
   /**
    * Compared against OrderFragment.TYPE_UNCOMPLETED on each bind; every other value takes the
    * second branch.
    */
   private int type = OrderFragment.TYPE_UNCOMPLETED;
     /**
      * May be null, in which case the action buttons do nothing when tapped.
      */
     OrderOperateListener listener;

    public MyOrderAdapter(int type,OrderOperateListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of item_billing_order to be a LinearLayout. The row is
        // inflated with the parent for its layout params but is not attached, because RecyclerView
        // attaches it itself.
        final LinearLayout relativeLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billing_order, parent, false);
        final IViewHolder holder = new ViewHolder(relativeLayout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position indexes data, so the order passed is the one now
                // at that row. A row being removed or redrawn has no position and ignores the tap.
                int position = holder.getIAdapterPosition();
                if (position < 0) {
                    return;
                }
                Order order = data.get(position);
                if (mOnItemClickListener != null) {
                    /*如果设置了回调，则回调点击事件*/
                    mOnItemClickListener.onItemClick(position, order, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final IViewHolder holder, final int position){
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The order is looked up by the holder's current position rather than the position
        // argument, while most click handlers below pass the position argument.
        final Order order = data.get(holder.getIAdapterPosition());
        // A new goods adapter is built on every bind. The "OrderFragment" tag makes it show each
        // goods' goods_num as the count.
        OrderGoodsAdapter adapter =
                new OrderGoodsAdapter(holder.itemView.getContext(),order.getGoods_list(),"OrderFragment");
        viewHolder.GoodsInOrderList.setAdapter(adapter);
        if(type == OrderFragment.TYPE_UNCOMPLETED){
            viewHolder.deliveryTicket.setText("取消订单");
            viewHolder.deliveryTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        // Unlike the other handlers, this one reads the position at click time.
                        listener.onConfirDeleteOrder(holder.getAdapterPosition(),order);
                    }
                }
            });
            viewHolder.goPay.setText("去结算");
            viewHolder.goPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onGoBuy(position,order);
                    }
                }
            });
        }
        else {
            viewHolder.deliveryTicket.setVisibility(View.GONE);
            viewHolder.deliveryTicket.setText("提货券");
            viewHolder.deliveryTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onGoDelivery(position,order);
                    }
                }
            });
            // The button text is the order's status for its own type.
            viewHolder.goPay.setText(order.getStatusByType(order.getType()));
            viewHolder.goPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only TYPE_PAID orders react; a tap on any other status does nothing.
                    if(order.getType() == Order.TYPE_PAID)
                        if(listener != null){
                            listener.onConfirReturnGoods(position,order);
                        }
                }
            });
        }
        PriceUtils.formatPrice(viewHolder.totalMoney, order.getPrice());
        viewHolder.orderCode.setText(order.getOrder_id());
    }

    /**
     * Holds one order row's views, bound by ButterKnife in the constructor. total and bottomOrder
     * are bound but are not changed in onBindViewHolder.
     */
    static class ViewHolder extends IViewHolder{
        @Bind(R.id.orderCode)
        TextView orderCode;
        @Bind(R.id.deliveryTicket)
        TextView deliveryTicket;
        @Bind(R.id.GoodsInOrderList)
        AdapterLinearLayout GoodsInOrderList;
        @Bind(R.id.total)
        TextView total;
        @Bind(R.id.total_money)
        TextView totalMoney;
        @Bind(R.id.goPay)
        TextView goPay;
        @Bind(R.id.bottom_order)
        RelativeLayout bottomOrder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
