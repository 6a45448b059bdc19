package com.prinetix.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.prinetix.lib.widget.indicator.BaseIndicatorController;
import com.prinetix.lib.widget.indicator.SemiCircleSpinIndicator;

/**
 * Loading indicator view (R.layout.loading, view av). setIndicatorId chooses the indicator,
 * setIndicatorColor its colour; the indicator's animation runs while the view is attached and
 * visible.
 */
public class AVLoadingIndicatorView extends View {

    /**
     * The indicator of this library: a half circle turning round (SemiCircleSpinIndicator).
     * It is also the one drawn for any other id, since the library has no other indicator.
     */
    public static final int SemiCircleSpin = 22;

    /**
     * Size used when the layout leaves it to the view (wrap_content).
     */
    private static final int DEFAULT_SIZE_DP = 30;

    private int mIndicatorId = SemiCircleSpin;
    private int mIndicatorColor = Color.WHITE;
    private final Paint mPaint = new Paint();
    private BaseIndicatorController mIndicatorController;
    private boolean mHasAnimation;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(mIndicatorColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        applyIndicator();
    }

    /**
     * Chooses the indicator; see SemiCircleSpin.
     */
    public void setIndicatorId(int indicatorId) {
        if (mIndicatorId == indicatorId && mIndicatorController != null) {
            return;
        }
        if (mIndicatorController != null) {
            mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
        }
        mIndicatorId = indicatorId;
        mHasAnimation = false;
        applyIndicator();
        if (isAttachedToWindow() && getVisibility() == VISIBLE) {
            startAnimation();
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    private void applyIndicator() {
        switch (mIndicatorId) {
            case SemiCircleSpin:
            default:
                mIndicatorController = new SemiCircleSpinIndicator();
                break;
        }
        mIndicatorController.setTarget(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mIndicatorController.draw(canvas, mPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
    }

    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (mIndicatorController == null) {
                return;
            }
            if (visibility == GONE || visibility == INVISIBLE) {
                mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
            } else if (isAttachedToWindow()) {
                startAnimation();
            }
        }
    }

    private void startAnimation() {
        // createAnimation builds and starts the animators the first time; later starts restart them.
        if (!mHasAnimation) {
            mHasAnimation = true;
            mIndicatorController.initAnimation();
        } else {
            mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
        }
    }
}
