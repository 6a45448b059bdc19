/*
 * Turns a list of Transaction records into rows that show a payment-method icon, a title, an
 * amount and a date. The list and the optional item click listener come from BaseImageAdapter.
 * onCreateViewHolder inflates a row and wires its click once. onBindViewHolder fills the row from
 * the Transaction at that position each time it is shown.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.PayType;
import com.solvavex.www.solvavex.bean.Transaction;
import com.solvavex.www.solvavex.utils.PriceUtils;

/**
 * 交易记录列表
 */

public class RechargeDetailAdapter extends BaseImageAdapter<Transaction> {

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recharge, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not captured at creation, so a
                // recycled row reports the Transaction it currently shows.
                int position = holder.getIAdapterPosition();
                Transaction transfer = data.get(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, transfer, view);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Transaction transaction = data.get(position);
        // ftype must parse as an integer, or Integer.parseInt throws NumberFormatException and the
        // row cannot bind. The balance type and any unmatched code both end with the mxye icon.
        switch (Integer.parseInt(transaction.getFtype())) {
            case PayType.PAY_TYPE_WEIXIN:
                viewHolder.rechargeType.setImageResource(R.drawable.mxwx);
                break;
            case PayType.PAY_TYPE_ALIPAY:
                viewHolder.rechargeType.setImageResource(R.drawable.mxzfb);
                break;
            case PayType.PAY_TYPE_UNIONPAY:
                viewHolder.rechargeType.setImageResource(R.drawable.mxyl);
                break;
            case PayType.PAY_TYPE_RUIKAPAY:
                viewHolder.rechargeType.setImageResource(R.drawable.mxrk);
                break;
            case PayType.PAY_TYPE_YU_E_PAY:
                viewHolder.rechargeType.setImageResource(R.drawable.mxye);
            default:
                viewHolder.rechargeType.setImageResource(R.drawable.mxye);
                break;
        }
        StringBuilder sb = new StringBuilder();
        // The title joins the business-type name for fbusstype with the pay-type name in
        // full-width parentheses, so a name A and a pay name B give "A（B）". fbusstype must also
        // parse as an integer.
        sb.append(transaction.getTypeNameByFbuss(Integer.parseInt(transaction.getFbusstype()))).append(
                "（").append(
                PayType.getNameByType(Integer.parseInt(transaction.getFtype()))
        ).append("）");

        String type = sb.toString();
        viewHolder.rechargeTitle.setText(type);

        // The amount view and the raw money value are handed to PriceUtils rather than set here.
        PriceUtils.formatPrice(viewHolder.rechargeMoney, transaction.getMoney());

        viewHolder.rechargeTime.setText(transaction.getDate());
    }

    /**
     * The constructor binds through ButterKnife, so item_recharge must contain all five ids.
     */
    static class ViewHolder extends IViewHolder {
        @Bind(R.id.recharge_title)
        TextView rechargeTitle;
        @Bind(R.id.recharge_money)
        TextView rechargeMoney;
        @Bind(R.id.recharge_time)
        TextView rechargeTime;
        @Bind(R.id.recharge_rest_money)
        TextView rechargeRestMoney;
        @Bind(R.id.recharge_type)
        ImageView rechargeType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
