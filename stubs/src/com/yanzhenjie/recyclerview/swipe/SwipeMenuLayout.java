// Stand-in for com.yanzhenjie:recyclerview-swipe's SwipeMenuLayout (the library is not served
// here): the row that SwipeMenuAdapter wraps around each content view.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * The content view at the row's full width, with the right menu laid out just beyond its right
 * edge. Swiping the row to the left scrolls the menu into view; let go past half the menu's width
 * it stays open, else it closes. A tap on the content of an open row closes it.
 */
public class SwipeMenuLayout extends ViewGroup implements Closeable {

    private final View contentView;
    private final View rightMenuView;
    private final int touchSlop;

    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private int dragStartScrollX;

    SwipeMenuLayout(Context context, View contentView, View rightMenuView) {
        super(context);
        this.contentView = contentView;
        this.rightMenuView = rightMenuView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        int width = contentParams != null ? contentParams.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addView(rightMenuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Opens the right menu. */
    public void smoothOpenRightMenu() {
        open = true;
        // The menu opens at once here with scrollTo, unlike the library, whose smoothOpenRightMenu
        // animates the scroll with a Scroller over a duration.
        scrollTo(menuWidth(), 0);
        ViewParent parent = getParent();
        if (parent instanceof SwipeMenuRecyclerView) {
            ((SwipeMenuRecyclerView) parent).onMenuOpened(this);
        }
    }

    @Override
    public void smoothCloseMenu() {
        open = false;
        // The row snaps shut here with no animation, unlike the library, which scrolls it closed
        // smoothly.
        scrollTo(0, 0);
    }

    private int menuWidth() {
        return rightMenuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams contentParams = contentView.getLayoutParams();
        contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, contentParams.width),
                getChildMeasureSpec(heightMeasureSpec, 0, contentParams.height));
        int width = resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(contentView.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (contentView.getMeasuredWidth() != width || contentView.getMeasuredHeight() != height) {
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        rightMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        contentView.layout(0, 0, width, height);
        rightMenuView.layout(width, 0, width + rightMenuView.getMeasuredWidth(), height);
        if (!dragging) {
            scrollTo(open ? menuWidth() : 0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                dragStartScrollX = getScrollX();
                // A tap on the content of an open row closes the row instead of reaching the content.
                return open && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDragIfSwiped(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                dragStartScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfSwiped(ev)) {
                    int scrollX = (int) (dragStartScrollX - (ev.getX() - downX));
                    scrollTo(Math.max(0, Math.min(scrollX, menuWidth())), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (getScrollX() > menuWidth() / 2) {
                        smoothOpenRightMenu();
                    } else {
                        smoothCloseMenu();
                    }
                } else if (open && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    smoothCloseMenu();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfSwiped(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && menuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }
}
