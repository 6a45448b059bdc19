package com.solvavex.www.solvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.IViewHolder;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.utils.ImageLoader;
import com.solvavex.www.widget.NumberOperator;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * Lists Goods stored in Realm. Check state and deletions are written back through the default
 * Realm instance opened in the constructor.
 */
public class GoodsAdapter extends BaseImageAdapter<Goods> {
    Realm realm;
    RealmResults<Goods> goods;
    IRecyclerView recyclerView;

    public GoodsAdapter() {
        // A Realm instance is confined to the thread that opened it, so this adapter must be built
        // and used on one thread.
        realm = Realm.getDefaultInstance();
        goods = realm.where(Goods.class).findAll();
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_checkable, parent, false);
        final ViewHolder holder = new ViewHolder(relativeLayout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the position at click time, because the holder is reused for other rows. A
                // row being removed or redrawn has no position and ignores the tap.
                int position = holder.getIAdapterPosition();
                if (position < 0) {
                    return;
                }
                Goods image = data.get(position);

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, image, v);
                }
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getIAdapterPosition();
                if (position < 0) {
                    return;
                }
                Goods image = data.get(position);
                // Deletion goes by goods_id, so every stored Goods with that id is removed, not
                // only this row's object.
                removeItem(position, image.getGoods_id());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        final Goods image = data.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoader.loadNoRoundCorner(image.getGoods_pic(),R.drawable.demo,viewHolder.goodsPic);
        viewHolder.goodsTitle.setText(image.getGoods_name());
        viewHolder.goodsDes.setText(image.getGoods_desc());
        PriceUtils.formatPrice(viewHolder.goodsPrice, image.getGoods_price());
        // The quantity starts at the item's init step, and the same value is set as the lower
        // bound.
        viewHolder.goodsNumber.setCurrentValue(image.getGoods_init_step());
        viewHolder.goodsNumber.setMinValue(image.getGoods_init_step());
        // drop the listener of a recycled row so it does not fire for its previous item
        viewHolder.cbChoose.setOnCheckedChangeListener(null);
        // No listener is attached while the saved state is restored, so this call writes nothing
        // to Realm.
        viewHolder.cbChoose.setChecked(image.isCheck());
        viewHolder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // executeTransaction runs synchronously on the calling thread for every toggle.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Re-queries by goods_id inside the transaction. If no match is found,
                        // nothing changes; if several match, only the first is updated.
                        RealmResults<Goods> goods = realm.where(Goods.class).equalTo("goods_id", image.getGoods_id()).findAll();
                        if (goods.size() > 0) {
                            goods.get(0).setCheck(isChecked);
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes all stored Goods with goodsId, then removes position from the in-memory list (unless
     * a Realm change listener has already rebuilt it) and redraws the rows. Both arguments must
     * refer to the same row.
     */
    public void removeItem(int position, final String goodsId) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final RealmResults<Goods> goods = realm.where(Goods.class)
                        .equalTo("goods_id", goodsId)
                        .findAll();
                // Deleting from an empty result does nothing.
                goods.deleteAllFromRealm();
            }
        });
        // A change listener of the host may already have rebuilt the list without the deleted
        // row; the row is taken out here only while it still holds the deleted object.
        if (position < data.size() && !RealmObject.isValid(data.get(position))) {
            data.remove(position);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends IViewHolder {
        @Bind(R.id.goods_tag)
        ImageView goodsTag;
        @Bind(R.id.delete)
        ImageView delete;
        @Bind(R.id.cb_choose)
        CheckBox cbChoose;
        @Bind(R.id.goods_pic)
        ImageView goodsPic;
        @Bind(R.id.goods_title)
        TextView goodsTitle;
        @Bind(R.id.goods_des)
        TextView goodsDes;
        @Bind(R.id.goods_price)
        TextView goodsPrice;
        @Bind(R.id.goodsNumber)
        NumberOperator goodsNumber;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
