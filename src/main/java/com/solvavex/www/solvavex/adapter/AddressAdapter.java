/*
 * Shows a list of Address rows whose action buttons depend on a mode fixed at construction.
 * onCreateViewHolder inflates a row and sends whole-row clicks to the inherited item listener.
 * onBindViewHolder fills in the name and location, picks which of the add, set-default, choose or
 * default views are visible, and routes button taps to the AddressOperatorListener. The mode has
 * no setter, so a different mode needs a new adapter.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.Address;
import com.solvavex.www.solvavex.utils.AddressOperatorListener;

public class AddressAdapter extends BaseImageAdapter<Address> {

    /**
     * Starts as MODE_ADD but is always overwritten by the constructor. Any value other than
     * MODE_ADD or MODE_CHOOSE, including MODE_MANAGE, takes the manage branch in onBindViewHolder.
     */
    private int mode = MODE_ADD;
    /**
     * May be null; each button handler checks it before calling, so taps are then ignored.
     */
    private AddressOperatorListener listener;

    public AddressAdapter(int mode, AddressOperatorListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    public static final int MODE_ADD = 0;
    public static final int MODE_MANAGE = 1;
    public static final int MODE_CHOOSE = 2;

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        final ViewHolder holder = new ViewHolder(layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created,
                // because one holder is reused for different rows. data and mOnItemClickListener
                // are inherited from BaseImageAdapter.
                int position = holder.getIAdapterPosition();
                Address image = data.get(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, image, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        final Address address = data.get(position);

        // All four action views get a visibility in every branch because a recycled holder keeps
        // whatever its previous row left. Example: in MODE_MANAGE a default address shows
        // defaultAddress and hides setDefault, while a non-default one shows setDefault instead.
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
        // Listeners are replaced on each bind so a recycled holder reports the address it now
        // shows. They capture the bind-time position, unlike the row click, which reads the
        // position at tap time.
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
    }

    static class ViewHolder extends IViewHolder {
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

        /**
         * Binding the annotated fields in the constructor means every holder has its views set
         * before onBindViewHolder runs.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
