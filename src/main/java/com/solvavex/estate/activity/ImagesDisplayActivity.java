/*
 * Shows the repair photos passed in the "list" extra in a ViewPager, opening at the "position"
 * extra, and keeps the title as current page out of total. Each page is a plain ImageView that
 * ImageLoader fills and that is removed again when the pager drops it.
 */
package com.solvavex.estate.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvavex.estate.bean.RecordDetailsImageData;
import com.solvavex.estate.util.AppManager;
import com.solvavex.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修图片浏览：显示 extra "list" 中第 "position" 张图片，左右滑动翻看其余图片。
 */
public class ImagesDisplayActivity extends EstateBaseActivity {

    private TextView tvLeft;
    private TextView tvMiddle;
    private ViewPager vpImages;

    private List<RecordDetailsImageData> listImage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_display);

        // A missing extra keeps the empty list, so the pager has no pages.
        List<RecordDetailsImageData> list = (List<RecordDetailsImageData>) getIntent().getSerializableExtra("list");
        if (list != null) {
            listImage = list;
        }

        initViews();
        initEvents(getIntent().getIntExtra("position", 0));
    }

    private void initViews() {
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvMiddle = (TextView) findViewById(R.id.tvMiddle);
        vpImages = (ViewPager) findViewById(R.id.vpImages);
    }

    private void initEvents(int position) {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(this);

        vpImages.setAdapter(new ImagePagerAdapter());
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageTitle(position);
            }
        });
        // setCurrentItem does not report a page that is already current, so the title is also set
        // directly; for example, position 2 of 5 images shows "3/5".
        vpImages.setCurrentItem(position);
        showPageTitle(position);
    }

    /**
     * 标题显示 当前第几张/共几张
     */
    private void showPageTitle(int position) {
        // The position is zero-based, hence the + 1.
        tvMiddle.setText((position + 1) + "/" + listImage.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listImage.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh view, which is both the page and its key object; that is why
            // isViewFromObject compares by identity.
            ImageView imageView = new ImageView(ImagesDisplayActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // ImageLoader loads the url into the view asynchronously, so the page can appear
            // before its picture does.
            ImageLoader.getInstance().displayImage(listImage.get(position).getUrl(), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view leaves only the pages the pager still keeps around the current
            // one.
            container.removeView((View) object);
        }
    }
}
