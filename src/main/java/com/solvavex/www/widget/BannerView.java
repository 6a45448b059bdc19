/*
 * Frame that hosts a banner ViewPager and a page indicator, both inflated from bannerview. setData
 * supplies the pages through a BannerAdapter, links the indicator to the pager and then starts the
 * indicator.
 */
package com.solvavex.www.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solvavex.www.R;
import com.solvavex.www.solvavex.adapter.BannerAdapter;
import com.solvavex.www.solvavex.bean.BannerListEntity;
import com.solvavex.www.widget.loopviewpager.ViewGroupIndicator;

import java.util.List;

public class BannerView extends FrameLayout {

    WrapContentHeightViewPager viewpagerDefault;

    ViewGroupIndicator indicatorDefault;


    BannerAdapter defaultPagerAdapter;

    /**
     * Delegates to the two-argument constructor, so this constructor binds the children too.
     */
    public BannerView(Context context) {
        this(context, null);
    }

    /**
     * This constructor and the three-argument one inflate and bind the children; setData needs
     * them.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.bannerview, this);
        viewpagerDefault = (WrapContentHeightViewPager) findViewById(R.id.viewpager_default);
        indicatorDefault = (ViewGroupIndicator) findViewById(R.id.indicator_default);

    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.bannerview, this);
        viewpagerDefault = (WrapContentHeightViewPager) findViewById(R.id.viewpager_default);
        indicatorDefault = (ViewGroupIndicator) findViewById(R.id.indicator_default);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * Each call builds a new adapter from the list and the class type and replaces the previous
     * adapter on the pager.
     */
    public void setData(List<BannerListEntity> datas, int classType) {
         defaultPagerAdapter = new BannerAdapter(getContext(),
                datas, classType);
        viewpagerDefault.setAdapter(defaultPagerAdapter);
        indicatorDefault.setParent(viewpagerDefault);
        // start is posted to the view's message queue, so it runs after this call returns, once
        // the pager has its new adapter and the indicator has its parent.
        post(new Runnable() {
            @Override
            public void run() {
                indicatorDefault.start();
            }
        });
    }
}
