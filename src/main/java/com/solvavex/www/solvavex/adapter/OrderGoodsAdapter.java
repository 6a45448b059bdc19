/*
 * Fills a list of Goods rows for an order or billing screen. getView inflates or reuses an
 * item_order row, shows one goods' name, description, price, picture and count, and opens
 * GoodsDetailActivity for that goods on tap. The type string given at construction picks which
 * count field is shown.
 */
package com.solvavex.www.solvavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvavex.www.R;
import com.solvavex.www.adapter.BaseListAdapter;
import com.solvavex.www.solvavex.activity.GoodsDetailActivity;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.utils.ImageLoader;

import java.util.List;

public class OrderGoodsAdapter extends BaseListAdapter<Goods> {
    /**
     * Compared by exact string: "BillingActivity" shows user_step and "OrderFragment" shows
     * goods_num as the count.
     */
    private String type1 = "";
    public OrderGoodsAdapter(Context context, List<Goods> listData, String type) {
        super(context, listData);
        type1 = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder is stored as the tag. Reused rows get their holder back from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Goods order = listData.get(position);
        holder.goodsTitle.setText(order.getGoods_name());
        holder.goodsDes.setText(order.getGoods_desc());
        // For any other type the count text is left as it was. A reused row therefore keeps the
        // count of the goods it showed before.
        if(type1.equals("BillingActivity")){
            holder.goodsCount.setText("x " + order.getUser_step());
        }
        else if(type1.equals("OrderFragment")){
            holder.goodsCount.setText("x " + order.getGoods_num());
        }
        PriceUtils.formatPrice(holder.goodsPrice, order.getGoods_price());
        ImageLoader.loadImage(order.getGoods_pic(), R.drawable.demo, holder.goodsPic);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on every getView so it opens the goods now shown in
                // this row, passing that goods' order_type to the detail intent.
                context.startActivity(GoodsDetailActivity.intent(context, order, order.getOrder_type()));
            }
        });
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.goods_pic)
        ImageView goodsPic;
        @Bind(R.id.goods_title)
        TextView goodsTitle;
        @Bind(R.id.goods_des)
        TextView goodsDes;
        @Bind(R.id.goods_price)
        TextView goodsPrice;
        @Bind(R.id.goods_count)
        TextView goodsCount;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
