/*
 * Shows a list of MyAddress entries in a swipe-menu RecyclerView. The mode given at construction
 * picks which action button each row shows: an add button, a choose button, or a set-default
 * button that gives way to a default label on the default address. Rows are read from the list
 * given to setDatas on every bind. Button clicks pass the address and its bind-time position to
 * the MyAddressOperatorListener. A tap on the whole row goes through the holder to the
 * OnSwipeItemClickListener set on the adapter.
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
import com.solvavex.www.solvavex.bean.MyAddress;
import com.solvavex.www.solvavex.utils.MyAddressOperatorListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * SwipeMenuAdapter splits holder creation in two: onCreateContentView inflates the row, and
 * onCompatCreateViewHolder wraps the view it is handed in a ViewHolder.
 */
public class MyAddressAdapterNew extends SwipeMenuAdapter<MyAddressAdapterNew.ViewHolder> {

    /**
     * Holds one row's views and turns a tap on the whole row into a callback carrying the adapter
     * position.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Replaced on each bind with the adapter's listener; while it is null, row taps are
         * ignored.
         */
        OnSwipeItemClickListener mOnItemClickListener;
        @Bind(R.id.address_title)
        TextView addressTitle;
        @Bind(R.id.phone)
        TextView phone;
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


        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setOnItemClickListener(OnSwipeItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        /**
         * getAdapterPosition is read at tap time, so the reported position follows moves made
         * since binding. It is RecyclerView.NO_POSITION (-1) while the row is being removed.
         */
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * These are the values for the constructor's mode. Any value other than MODE_ADD or
     * MODE_CHOOSE is drawn the MODE_MANAGE way.
     */
    public static final int MODE_ADD = 0;
    public static final int MODE_MANAGE = 1;
    public static final int MODE_CHOOSE = 2;

    private int mode = MODE_ADD;

    private List<MyAddress> datas;
    private MyAddressOperatorListener listener;
    private OnSwipeItemClickListener mOnItemClickListener;


    public MyAddressAdapterNew(int mode, MyAddressOperatorListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    public List<MyAddress> getDatas() {
        return datas;
    }

    public void setDatas(List<MyAddress> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDatas is called.
        return datas == null ? 0 : datas.size();
    }
    public void setOnItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // datas cannot be null here, because getItemCount returned more than zero for this
        // position to be bound.
        final MyAddress myAddress = datas.get(position);
        if(mode == MODE_ADD){
            viewHolder.addAddress.setVisibility(View.VISIBLE);
            viewHolder.setDefault.setVisibility(View.GONE);
            viewHolder.chooseAddress.setVisibility(View.GONE);
            viewHolder.defaultAddress.setVisibility(View.GONE);
        }else if(mode == MODE_CHOOSE){
            viewHolder.addAddress.setVisibility(View.GONE);
            viewHolder.setDefault.setVisibility(View.GONE);
            viewHolder.chooseAddress.setVisibility(View.VISIBLE);
            viewHolder.defaultAddress.setVisibility(View.GONE);
        }else{
            viewHolder.addAddress.setVisibility(View.GONE);
            viewHolder.chooseAddress.setVisibility(View.GONE);
            if(myAddress.isDefault()){
                viewHolder.setDefault.setVisibility(View.GONE);
                viewHolder.defaultAddress.setVisibility(View.VISIBLE);
            }else{
                viewHolder.setDefault.setVisibility(View.VISIBLE);
                viewHolder.defaultAddress.setVisibility(View.GONE);
            }
        }
        viewHolder.addressTitle.setText(myAddress.getName());
        viewHolder.phone.setText(myAddress.getPhone());
        viewHolder.addressDes.setText(myAddress.getDetailAddress());
        // New listeners are made on every bind so each one closes over this row's address and
        // position. The position is fixed at bind time, not read at click time.
        viewHolder.addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAddressAdd(myAddress,position);
                }
            }
        });
        viewHolder.setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAddressSetDefault(myAddress,position);
                }
            }
        });
        viewHolder.chooseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAddressChoose(myAddress,position);
                }
            }
        });
        // The listener is copied on every bind, so a listener set after rows were first drawn
        // reaches them on their next bind.
        viewHolder.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public View onCreateContentView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_address_my, viewGroup, false);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }
}
