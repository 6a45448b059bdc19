/*
 * Shows coupons in a list. onCreateViewHolder inflates a row and sends whole-row taps, with the
 * tapped coupon, to the inherited item listener. onBindViewHolder copies each coupon's name, date
 * and money into the row's three text views.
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
import com.solvavex.www.solvavex.bean.Coupon;

public class CouponAdapter extends BaseImageAdapter<Coupon> {
    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        final ViewHolder holder = new ViewHolder(layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time because holders are reused; the coupon is then taken from the
                // inherited data list at that index.
                int position = holder.getIAdapterPosition();
                Coupon image = data.get(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, image, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Coupon image = data.get(position);
        // All three texts are set on every bind, so a recycled row shows only the current coupon.
        vh.couponTitle.setText(image.getName());
        vh.couponTime.setText(image.getDate());
        vh.couponMoney.setText(image.getMoney());
    }

    static class ViewHolder extends IViewHolder {
        @Bind(R.id.coupon_money)
        TextView couponMoney;
        @Bind(R.id.coupon_time)
        TextView couponTime;
        /**
         * couponTitle is bound to the solvavex_code view in item_coupon.
         */
        @Bind(R.id.solvavex_code)
        TextView couponTitle;

        /**
         * Binds the annotated fields once per holder, before any bind call uses them.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
