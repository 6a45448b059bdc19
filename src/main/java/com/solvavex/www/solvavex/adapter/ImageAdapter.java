/*
 * Shows goods as full-width picture rows with a title and a formatted price. Only a tap on the
 * picture itself, not on the whole row, passes the position and goods item to the listener kept by
 * the base adapter. Each bind loads the big picture with a fallback drawable and sets the picture
 * to a fixed size.
 */
package com.solvavex.www.solvavex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IViewHolder;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.solvavex.utils.PriceUtils;
import com.solvavex.www.utils.ImageLoader;

public class ImageAdapter extends BaseImageAdapter<Goods> {

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_item, parent, false);
        // The listener goes on this view, so taps elsewhere in the row are not reported; it is the
        // same view the holder binds as goodPic.
        ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.goodPic);
        final ViewHolder holder = new ViewHolder(relativeLayout);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = holder.getIAdapterPosition();
                Goods goods = data.get(position);

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, goods, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        final Goods goods = data.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoader.loadImage(goods.getGoods_bigpic(),R.drawable.demo, viewHolder.goodPic);
        // Width and height come from ImageLoader fields and are set on every bind, so a recycled
        // row never keeps the size from an earlier item. setLayoutParams makes the view lay out
        // again with the changed values.
        ViewGroup.LayoutParams layoutParams = ((ViewHolder) holder).goodPic.getLayoutParams();
        layoutParams.width = ImageLoader.screenWidth;
        layoutParams.height = ImageLoader.heightOfChaozhi;
        ((ViewHolder) holder).goodPic.setLayoutParams(layoutParams);
        viewHolder.goodTitle.setText(goods.getGoods_name());
        PriceUtils.formatPrice(viewHolder.goodPrice,goods.getGoods_price());
    }

    static class ViewHolder extends IViewHolder {
        @Bind(R.id.goodPic)
        ImageView goodPic;
        @Bind(R.id.goodTitle)
        TextView goodTitle;
        @Bind(R.id.goodPrice)
        TextView goodPrice;
        @Bind(R.id.goodsDes)
        LinearLayout goodsDes;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
