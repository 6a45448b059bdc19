/*
 * Shows cart goods stored in Realm as checkable rows with a picture, title, description, price,
 * tag icon and quantity stepper. Each row's controls write straight to Realm. Delete removes the
 * item, the check icon flips its selected flag, and the stepper changes its quantity and total
 * through addToCar. The rows redraw from the changed data through the base adapter, not through
 * notify calls here.
 */
package com.solvavex.www.solvavex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.utils.ImageLoader;
import com.solvavex.www.widget.NumberOperator;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

public class ShopcartNewAdapter extends RealmRecyclerViewAdapter<Goods, ShopcartNewAdapter.MyViewHolder> {

    /**
     * Opened once in the constructor and shared by the check toggle and addToCar.
     */
    private Realm realm;
    protected OnItemClickListener<Goods> mOnItemClickListener;
    private Context activity;

    public ShopcartNewAdapter(Context context, OrderedRealmCollection<Goods> data) {
        // The true flag turns on the base adapter's automatic updates, which is what makes the
        // Realm writes below appear in the list.
        super(context, data, true);
        this.activity = context;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = inflater.inflate(R.layout.item_order_checkable_constrait, parent, false);
        final MyViewHolder holder = new MyViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so recycled rows report the goods they now
                // show.
                int adapterPosition = holder.getAdapterPosition();
                Goods goods = getData().get(adapterPosition);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapterPosition, goods, view);
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        final Goods goods = getData().get(i);

        ImageLoader.loadNoRoundCorner(goods.getGoods_pic(), R.drawable.demo, viewHolder.goodsPic);
        viewHolder.goodsTitle.setText(goods.getGoods_name());
        viewHolder.goodsDes.setText(goods.getGoods_desc());

        PriceUtils.formatPrice(viewHolder.goodsPrice, goods.getGoods_price());

        // The stepper shows the stored quantity, with goods_init_step as its lowest value.
        viewHolder.goodsNumber.setCurrentValue(goods.getUser_step());
        viewHolder.goodsNumber.setMinValue(goods.getGoods_init_step());

        if (goods.isChaoZhi()) {
            viewHolder.goodsTag.setImageResource(R.drawable.chaozhizuhe);
        } else {
            viewHolder.goodsTag.setImageResource(R.drawable.tuangouzhuanxiang);
        }

        // These listeners are set on every bind and capture this row's goods, so a recycled row
        // replaces the old ones.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Every Goods row with this goods_id is removed, so duplicates of the id
                        // are removed as well.
                        realm.where(Goods.class).equalTo("goods_id", goods.getGoods_id())
                                .findAll().deleteAllFromRealm();
                    }
                });
            }
        });

        if (goods.isCheck()) {
            viewHolder.cbChoose.setImageResource(R.drawable.yixuanze);
        } else {
            viewHolder.cbChoose.setImageResource(R.drawable.weixuanze);
        }

        viewHolder.cbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The item is looked up again by goods_id in the adapter's Realm, and its check
                // flag is inverted inside a transaction. findFirst gives null if the item is gone,
                // so the item must still exist when clicked.
                final Goods dbGoods = realm.where(Goods.class).equalTo("goods_id", goods.getGoods_id()).findFirst();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        dbGoods.setCheck(!dbGoods.isCheck());
                    }
                });
            }
        });

        viewHolder.goodsNumber.setOnNumberListener(new NumberOperator.INumberListener() {
            @Override
            public void onIncrease(int amount) {
                // Each step moves the quantity by exactly one, whatever amount the stepper
                // reports.
                addToCar(goods, 1);
            }

            @Override
            public void onDecrease(int amount) {
                addToCar(goods, -1);
            }

            @Override
            public void onReachMinValue(int minValue) {
                // The toast names the lowest allowed quantity, and the max callback does the same
                // for the highest.
                ToastUtils.showLongToast(activity, "至少要购买" + minValue + "件商品");
            }

            @Override
            public void onReachMaxValue(int maxValue) {
                ToastUtils.showLongToast(activity, "最多只能购买" + maxValue + "件商品");
            }
        });
    }


    /**
     * Adds number to the stored quantity and recomputes money as quantity times unit price in one
     * transaction. For example, user_step 2, price 15 and number 1 give user_step 3 and money 45.
     * The item must exist in Realm, since findFirst returns null otherwise.
     */
    private void addToCar(final Goods goods, final int number) {
        final Goods dbGoods = realm.where(Goods.class).equalTo("goods_id", goods.getGoods_id()).findFirst();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                dbGoods.setUser_step(dbGoods.getUser_step() + number);
                // user_step is read after the setter above, so money uses the new quantity.
                dbGoods.setMoney(dbGoods.getUser_step() * dbGoods.getGoods_price());
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener<Goods> listener) {
        this.mOnItemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.goods_tag)
        ImageView goodsTag;
        @Bind(R.id.delete)
        ImageView delete;
        @Bind(R.id.cb_choose)
        ImageView cbChoose;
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

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
