/*
 * Shows the same mode-dependent Address rows as AddressAdapter, but on a SwipeMenuAdapter.
 * onCreateContentView supplies the row layout, and onCompatCreateViewHolder wraps the view it is
 * given in a ViewHolder. onBindViewHolder fills the row, sets button visibility and handlers, and
 * hands the adapter's row-click listener to the holder. The holder then handles the row click
 * itself and reports only the position to OnSwipeItemClickListener.
 */
package com.solvavex.www.solvavex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.Address;
import com.solvavex.www.solvavex.utils.AddressOperatorListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class AddressAdapterNew extends SwipeMenuAdapter<AddressAdapterNew.ViewHolder> {

    /**
     * Same rule as AddressAdapter: anything but MODE_ADD or MODE_CHOOSE, including MODE_MANAGE,
     * gets the manage layout.
     */
    private int mode = MODE_ADD;
    private AddressOperatorListener listener;
    /**
     * Stored by reference, not copied, so setDatas only swaps the reference and the list shown
     * changes only when the caller notifies the adapter. A null list counts as empty in
     * getItemCount.
     */
    private List<Address> datas;

    public List<Address> getDatas() {
        return datas;
    }
    
    public void setDatas(List<Address> datas) {
        this.datas = datas;
    }

    public AddressAdapterNew(int mode, AddressOperatorListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    public static final int MODE_ADD = 0;
    public static final int MODE_MANAGE = 1;
    public static final int MODE_CHOOSE = 2;

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Kept here and handed to each holder during binding, so a listener set later reaches rows as
     * they are rebound.
     */
    private OnSwipeItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ViewHolder vh = holder;
        // getItemCount returns 0 while datas is null, so binding only runs once a list is present.
        final Address address = datas.get(position);

        // Each branch gives all four action views an explicit visibility because the holder may be
        // recycled. For example, MODE_CHOOSE leaves only chooseAddress visible.
        if (mode == MODE_ADD) {
            vh.addAddress.setVisibility(View.VISIBLE);
            vh.setDefault.setVisibility(View.GONE);
            vh.chooseAddress.setVisibility(View.GONE);
            vh.defaultAddress.setVisibility(View.GONE);
        } else if (mode == MODE_CHOOSE) {
            vh.addAddress.setVisibility(View.GONE);
            vh.setDefault.setVisibility(View.GONE);
            vh.chooseAddress.setVisibility(View.VISIBLE);
            vh.defaultAddress.setVisibility(View.GONE);
        } else {
            vh.addAddress.setVisibility(View.GONE);
            vh.chooseAddress.setVisibility(View.GONE);
            if (address.isDefault()) {
                vh.setDefault.setVisibility(View.GONE);
                vh.defaultAddress.setVisibility(View.VISIBLE);
            } else {
                vh.setDefault.setVisibility(View.VISIBLE);
                vh.defaultAddress.setVisibility(View.GONE);
            }
        }
        vh.addressTitle.setText(address.getAddress_name());
        vh.addressDes.setText(address.getLocation());
        // Handlers are set again on every bind, so a recycled holder calls back with its current
        // address and the position captured at bind time.
        vh.addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressAdd(address, position);
                }
            }
        });

        vh.setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressSetDefault(address, position);
                }
            }
        });

        vh.chooseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressChoose(address, position);
                }
            }
        });

        // Gives this holder the adapter's current row listener; the holder's own onClick invokes
        // it.
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_address, parent, false);
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.address_title)
        TextView addressTitle;
        @Bind(R.id.address_des)
        TextView addressDes;
        @Bind(R.id.addAddress)
        TextView addAddress;
        @Bind(R.id.setDefault)
        TextView setDefault;
        @Bind(R.id.chooseAddress)
        TextView chooseAddress;
        @Bind(R.id.defaultAddress)
        TextView defaultAddress;
        @Bind(R.id.order)
        RelativeLayout order;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder listens on its whole item view itself, so row clicks go through onClick
            // below rather than through the adapter.
            itemView.setOnClickListener(this);
        }

        OnSwipeItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnSwipeItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }


        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The position is read at tap time rather than captured at bind time. Only the
                // index is passed on, not the Address.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
