/*
 * Feeds a ViewPager with one image page per banner entry. instantiateItem inflates a page, adds it
 * to the container and returns the page view itself as the key. isViewFromObject matches that key
 * by identity, and destroyItem removes it. The type sets the image height and whether taps do
 * anything: only TYPE_TUANGOU banners open a goods detail, a goods list or a web page.
 */
package com.solvavex.www.solvavex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.activity.GoodsDetailActivity;
import com.solvavex.www.solvavex.activity.GoodsListActivity;
import com.solvavex.www.solvavex.activity.RKWebViewActivity;
import com.solvavex.www.solvavex.bean.BannerListEntity;
import com.solvavex.www.solvavex.bean.Goods;
import com.solvavex.www.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    public static final int TYPE_TUANGOU = 0;
    public static final int TYPE_DETAIL = 1;

    private int type = TYPE_TUANGOU;
    /**
     * The constructor replaces this empty list with the caller's list, which is stored as is.
     */
    private List<BannerListEntity> banners = new ArrayList<>();
    private Context context;

    public BannerAdapter(Context context, List<BannerListEntity> banners, int type) {
        this.banners = banners;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.banner, null);
        // The page is added to the container before it is returned, since the pager displays what
        // the container holds and later passes the returned view back to destroyItem.
        container.addView(view);
        ImageView image = (ImageView) view.findViewById(R.id.bannerPic);
        final BannerListEntity item = banners.get(position);
        ImageLoader.loadImage(item.getBanner_pic(), R.drawable.demo, image);
        // Width is the screen width. TYPE_DETAIL makes the image square, for example 1080 by 1080
        // on a 1080-pixel-wide screen, while other types use ImageLoader.heightOfTuanGou.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = ImageLoader.screenWidth;
        if (type == TYPE_DETAIL) {
            params.height = ImageLoader.screenWidth;
        } else {
            params.height = ImageLoader.heightOfTuanGou;
        }
        image.setLayoutParams(params);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first match. An id banner opens the detail
                // screen with a Goods holding only that id. A sub type opens a goods list titled
                // by the banner. A URL opens the web view only when its value is not empty.
                // TYPE_DETAIL pages ignore taps.
                if (type == TYPE_TUANGOU) {
                    if (item.isId()) {
                        Goods goods = new Goods();
                        goods.setGoods_id(item.getBanner_value());
                        context.startActivity(GoodsDetailActivity.intent(context, goods, GoodsDetailActivity.SOURCE_TUANGOU));
                    } else if (item.isSubType()) {
                        context.startActivity(GoodsListActivity.intent(context, item.getBanner_title(), item.getBanner_value()));
                    } else if (item.isUrl() && !item.getBanner_value().equals("")) {
                        RKWebViewActivity.startWebView(context, item.getBanner_title(), item.getBanner_value());
                    }
                }
            }
        });
        return view;
    }

}
