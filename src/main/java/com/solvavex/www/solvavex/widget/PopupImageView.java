/*
 * Image view that can draw a small red circular badge with a white one-character label in its
 * top-right corner. setDigit picks the label and turns the badge on or off through showPopup and
 * hidePopup. Both invalidate, so onDraw repaints with the new state. The starting visibility can
 * come from a boolean layout attribute. Badge size follows the measured height of the label at 10
 * sp, so it scales with the user's font setting.
 */
package com.solvavex.www.solvavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.solvavex.www.R;

public class PopupImageView extends ImageView {

    /**
     * Holds View.VISIBLE or View.GONE; the badge is drawn only when it is VISIBLE.
     */
    private int popupVisibility;
    private String digit = "0";
    private Paint mPaint;
    private Rect bounds;
    private int digitWidth;
    private int digitHeight;

    public PopupImageView(Context context) {
        super(context);
        init(context, null);
    }

    public PopupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PopupImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        popupVisibility = View.GONE;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new Rect();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PopupRadioButton);
            // Reads index 0 of the PopupRadioButton styleable; without the attribute the badge
            // starts hidden.
            boolean isPopupShow = ta.getBoolean(0, false);
            if (isPopupShow) {
                popupVisibility = View.VISIBLE;
            } else {
                popupVisibility = View.GONE;
            }
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (popupVisibility == View.VISIBLE) {
            mPaint.setTextSize(sp2dip(getContext(), 10));
            // The text bounds are measured on every draw because digit may have changed since the
            // last one; their height h sets the badge radius.
            mPaint.getTextBounds(digit, 0, digit.length(), bounds);
            digitWidth = bounds.width();
            digitHeight = bounds.height();

            // The circle has radius h and centre (cx + h, h), so it touches the top and right
            // edges. With a width of 100 and h of 14, the centre is (86, 14) and the circle spans
            // x 72 to 100.
            int cx = getWidth() - digitHeight * 2;
            int cy = digitHeight;
            // Drawing is skipped when the view is no wider than the badge diameter or the text
            // measures zero height.
            if (cx > 0 && cy > 0) {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(cx + digitHeight, cy, digitHeight, mPaint);
                mPaint.setColor(Color.WHITE);
                // The x offset centres the label across the circle's diameter, and a baseline at
                // cy + h/2 puts the label's middle near the circle's centre.
                canvas.drawText(digit, cx + (digitHeight * 2 - digitWidth) / 2, cy + digitHeight / 2, mPaint);
            }
        }
    }

    /**
     * Zero hides the badge; any number above 9 shows as N, so the label stays one character.
     */
    public void setDigit(int number) {
        if (number == 0) {
            hidePopup();
        } else {
            if (number > 9) {
                digit = "N";
            } else {
                digit = String.valueOf(number);
            }
            showPopup();
        }
    }

    /**
     * Multiplies by scaledDensity and rounds half up by truncation: at scaledDensity 2.0, an input
     * of 10 gives 20.5, which becomes 20.
     */
    public static int sp2dip(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue * fontScale + 0.5f);
    }

    public void showPopup() {
        popupVisibility = VISIBLE;
        invalidate();
    }

    public void hidePopup() {
        popupVisibility = GONE;
        invalidate();
    }

}
