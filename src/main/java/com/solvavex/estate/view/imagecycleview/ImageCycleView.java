/*
 * Shows a list of ADInfo images in a ViewPager with a row of dots at the bottom, one per image.
 * setImageResources builds the dots and a new adapter. The listener loads each page's image and
 * receives taps on it. Page changes re-colour the dots through selectDot. A self-reposting
 * Runnable advances the page every three seconds between startImageCycle and pushImageCycle, and
 * detaching from the window also cancels it.
 */
package com.solvavex.estate.view.imagecycleview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvavex.www.R;

import java.util.ArrayList;

/**
 * 广告图片轮播：ViewPager 加底部圆点，startImageCycle 后每隔几秒翻到下一张，pushImageCycle 暂停
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 3000;

    private ViewPager mViewPager;
    private LinearLayout mIndicator;
    private ArrayList<ADInfo> mInfos = new ArrayList<>();
    private ImageCycleViewListener mListener;

    /**
     * Runs once per CYCLE_DELAY for as long as it is posted.
     */
    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last: with 3 images, page 2 goes to (2 + 1) % 3 =
            // 0. With one image or none, it only reposts itself.
            if (mInfos.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mInfos.size());
            }
            // Reposts unconditionally, so the cycle keeps running until removeCallbacks cancels
            // it.
            postDelayed(mCycleTask, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        // The dot margin also pads the whole dot row away from the carousel edges.
        int padding = getResources().getDimensionPixelSize(R.dimen.image_cycle_dot_margin);
        mIndicator.setPadding(padding, padding, padding, padding);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Keeps the dots in step with the current page, whether it was swiped or turned by the
        // cycle.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * 设置图片：每项一页，由 listener.displayImage 加载图片，点击回调 onImageClick
     */
    public void setImageResources(ArrayList<ADInfo> infoList, ImageCycleViewListener listener) {
        // infoList must not be null, since its size is read next. This stored list backs the
        // adapter.
        mInfos = infoList;
        mListener = listener;
        mIndicator.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.image_cycle_dot_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.image_cycle_dot_margin);
        for (int i = 0; i < mInfos.size(); i++) {
            // Dots have no background until selectDot gives each one a drawable.
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            mIndicator.addView(dot, lp);
        }
        mViewPager.setAdapter(new ImageCycleAdapter());
        // Marks the first dot directly, because the pager starts on page 0 with the new adapter.
        selectDot(0);
    }

    /**
     * Resets every dot, so only the one at position gets the selected drawable; an out-of-range
     * position leaves all dots normal.
     */
    private void selectDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            mIndicator.getChildAt(i).setBackgroundResource(i == position
                    ? R.drawable.image_cycle_dot_selected : R.drawable.image_cycle_dot_normal);
        }
    }

    /**
     * 开始轮播
     */
    public void startImageCycle() {
        // Removes any pending run first, so repeated calls restart the delay instead of stacking
        // several cycles.
        removeCallbacks(mCycleTask);
        postDelayed(mCycleTask, CYCLE_DELAY);
    }

    /**
     * 暂停轮播
     */
    public void pushImageCycle() {
        removeCallbacks(mCycleTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repost loop so it does not keep running after the view has left the window.
        removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }

    private class ImageCycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Built anew for each page; the placeholder colour shows until displayImage fills it.
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(R.color.image_cycle_placeholder);
            final ADInfo info = mInfos.get(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(info, position, imageView);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The image is loaded only after the view is in the container, and only if a listener
            // was supplied.
            if (mListener != null) {
                mListener.displayImage(info.getUrl(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view, so removing it tears down the page.
            container.removeView((View) object);
        }
    }

    /**
     * 轮播回调：加载图片、点击图片
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);
    }
}
