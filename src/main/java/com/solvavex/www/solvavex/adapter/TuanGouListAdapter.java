package com.solvavex.www.solvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.utils.AddToCart;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.utils.ImageLoader;

/**
 * Goods rows of the group-buy, search and subtype lists: picture, name, description, price. A tap
 * on the row reports the goods to mOnItemClickListener. addToCart is the host that can fly a
 * picture to the cart (null for hosts without a cart view).
 */
public class TuanGouListAdapter extends BaseImageAdapter<Goods> {
    private AddToCart addToCart;

    public TuanGouListAdapter(AddToCart addToCart) {
        this.addToCart = addToCart;
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tuangou, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the holder is reused for other rows.
                int position = holder.getIAdapterPosition();
                if (position < 0 || position >= data.size()) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, data.get(position), v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Goods goods = data.get(position);
        ImageLoader.loadImage(goods.getGoods_pic(), R.drawable.demo, viewHolder.goodsPic);
        viewHolder.goodsTitle.setText(goods.getGoods_name());
        viewHolder.goodsDes.setText(goods.getGoods_desc());
        PriceUtils.formatPrice(viewHolder.goodsPrice, goods.getGoods_price());
    }

    static class ViewHolder extends IViewHolder {
        ImageView goodsPic;
        TextView goodsTitle;
        TextView goodsDes;
        TextView goodsPrice;

        ViewHolder(View view) {
            super(view);
            goodsPic = (ImageView) view.findViewById(R.id.goods_pic);
            goodsTitle = (TextView) view.findViewById(R.id.goods_title);
            goodsDes = (TextView) view.findViewById(R.id.goods_des);
            goodsPrice = (TextView) view.findViewById(R.id.goods_price);
        }
    }
}
