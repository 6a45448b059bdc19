/*
 * A list row that slides sideways to reveal a button underneath it. ViewDragHelper drags the
 * second child (the row) horizontally between 0 and minus the first child's measured width. On
 * release, the row either animates open or closed. The status changes directly for non-animated
 * moves, and otherwise once the drag helper settles to idle, at which point listeners hear
 * onStatusChanged. computeScroll drives each settle frame, and onLayout re-applies the open offset
 * after every layout pass.
 */
package com.solvavex.estate.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑显示隐藏按钮的列表项。
 * 第一个子视图是藏在右侧的按钮（如“删除”），第二个子视图是列表项本身；
 * 向左滑动列表项露出按钮（Open），向右滑回（Close）。
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    private View hiddenView;
    private View itemView;
    private ViewDragHelper mDragHelper;
    /**
     * Starts closed; only changeStatus writes it, and it reports only real changes.
     */
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Depends on the XML order: child 0 is the hidden button and child 1 the row. A layout
        // with fewer children leaves these null.
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    /**
     * Valid only after measuring; before the first measure it is 0, which makes Open and Close
     * target the same position.
     */
    private int getHiddenWidth() {
        return hiddenView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新布局后保持打开状态
        if (status == Status.Open) {
            // The parent layout puts the row back at its laid-out left, so this shifts it again.
            // For example, with left 0 and a button 160 wide, it moves the row by -160 to stay
            // open.
            itemView.offsetLeftAndRight(-getHiddenWidth() - itemView.getLeft());
        }
    }

    /**
     * 设置打开或关闭，smooth 为 true 时动画滑动
     */
    public void setStatus(Status status, boolean smooth) {
        // Open means the row's left edge sits at minus the button width, and Close means 0.
        int targetLeft = status == Status.Open ? -getHiddenWidth() : 0;
        if (smooth) {
            if (listener != null) {
                if (status == Status.Open) {
                    listener.onStartOpenAnimation();
                } else {
                    listener.onStartCloseAnimation();
                }
            }
            // When the helper starts a slide, frames are driven by computeScroll and the status
            // changes later in onViewDragStateChanged. If the row is already at the target, it
            // falls through to changeStatus at once.
            if (mDragHelper.smoothSlideViewTo(itemView, targetLeft, itemView.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
                return;
            }
        } else {
            // An instant move shifts the row by the difference; from -160 to closed, that is +160.
            itemView.offsetLeftAndRight(targetLeft - itemView.getLeft());
        }
        changeStatus(status);
    }

    private void changeStatus(Status newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (listener != null) {
                listener.onStatusChanged(newStatus);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one frame and schedules the next until the helper reports
        // it is done.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Always returns true, so after ACTION_DOWN this layout keeps receiving the move and up events
     * the drag helper needs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the row can be dragged; touches on the hidden button are left alone.
            return child == itemView;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // 横向拖动时不让列表抢走触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper recognise a horizontal drag on the row even when its
            // children are clickable.
            return getHiddenWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the row between minus the button width and 0. With a width of 200, a request
            // of 30 becomes 0 and -250 becomes -200.
            return Math.max(-getHiddenWidth(), Math.min(0, left));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any leftward fling opens and any rightward fling closes. With no velocity, the row
            // opens only if it is more than half revealed; with a width of 200, a left of -120
            // opens and -80 closes.
            boolean open = xvel < 0 || (xvel == 0 && itemView.getLeft() < -getHiddenWidth() / 2);
            setStatus(open ? Status.Open : Status.Close, true);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // The width check stops a zero-width button, where -0 equals 0, from reporting
                // Open. Positions between the two ends leave the status unchanged.
                if (itemView.getLeft() == -getHiddenWidth() && getHiddenWidth() > 0) {
                    changeStatus(Status.Open);
                } else if (itemView.getLeft() == 0) {
                    changeStatus(Status.Close);
                }
            }
        }
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }
}
