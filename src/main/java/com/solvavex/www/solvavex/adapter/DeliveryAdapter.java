/*
 * Shows deliveries as list rows. Each row shows the ticket code, the order id and the address
 * filled into string resource templates, plus a status label. A click on a row passes its current
 * position and item to the listener held by the base adapter, if one is set.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.Delivery;

import java.util.Locale;

public class DeliveryAdapter extends BaseImageAdapter<Delivery> {

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout relativeLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery, parent, false);
        final ViewHolder holder = new ViewHolder(relativeLayout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read at click time because the holder is reused for other rows;
                // it is used directly as an index into data.
                int position = holder.getIAdapterPosition();
                final Delivery image = data.get(position);

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, image, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Delivery delivery = data.get(position);
        viewHolder.deliveryTitle.setText(delivery.getTicket_code());
        // Locale.US fixes how the template formats its arguments, so numbers come out the same
        // whatever the device locale.
        viewHolder.deliveryCode.setText(String.format(Locale.US, holder.itemView.getContext().getString(R.string.format_order_id), delivery.getOrder_id()));
        viewHolder.deliveryAddress.setText(String.format(Locale.US, holder.itemView.getContext().getString(R.string.format_delivery_address), delivery.getAddress_name()));
        // Invalid takes precedence over used: a delivery that is both invalid and used shows the
        // invalid label. Only a valid one is checked for used or unused.
        if (delivery.isInvalid()) {
            viewHolder.deliveryStatus.setText("已作废");
        } else {
            if (delivery.isUsed()) {
                viewHolder.deliveryStatus.setText("已使用");
            } else {
                viewHolder.deliveryStatus.setText("未使用");
            }
        }
    }

    static class ViewHolder extends IViewHolder {
        @Bind(R.id.solvavex_code)
        TextView deliveryTitle;
        @Bind(R.id.solvavex_name)
        TextView deliveryCode;
        @Bind(R.id.solvavex_date)
        TextView deliveryAddress;
        @Bind(R.id.delivery_status)
        TextView deliveryStatus;
        @Bind(R.id.divider_bottom)
        View dividerBottom;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
