/*
 * Radio button with its standard check mark replaced by a transparent drawable and its content
 * centred horizontally. It can draw a red badge with a white one-character label near its top. The
 * badge state, the layout attribute and setDigit work as in PopupImageView: showPopup and
 * hidePopup invalidate so onDraw repaints. Only the badge position differs, starting three fifths
 * across the width rather than at the right edge.
 */
package com.solvavex.www.solvavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;

import com.solvavex.www.R;

public class PopupRadioButton extends RadioButton {

    private int popupVisibility;
    private String digit = "0";
    private Paint mPaint;
    private Rect bounds;
    private int digitWidth;
    private int digitHeight;

    public PopupRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public PopupRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PopupRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        popupVisibility = View.GONE;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new Rect();

        // A transparent button drawable leaves no radio circle, so only the text and any compound
        // drawables show.
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        setGravity(Gravity.CENTER_HORIZONTAL);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PopupRadioButton);
            // Index 0 of the PopupRadioButton styleable holds the badge flag; when it is absent
            // the badge starts hidden.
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
            // Measured on each draw so the badge fits the current label; the label's height h
            // becomes the radius.
            mPaint.getTextBounds(digit, 0, digit.length(), bounds);
            digitWidth = bounds.width();
            digitHeight = bounds.height();

            // The badge's left edge sits at three fifths of the width, and its centre sits a
            // quarter of h below h, leaving a gap above it. With a width of 100 and h of 12, cx is
            // 60, the centre is (72, 15) and the radius is 12.
            int cx = getWidth() * 3 / 5;
            int cy = digitHeight * 5 / 4;
            // Drawing is skipped when the text measures zero height or the width is so small that
            // three fifths of it truncates to 0, as with a width of 1.
            if (cx > 0 && cy > 0) {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(cx + digitHeight, cy, digitHeight, mPaint);
                mPaint.setColor(Color.WHITE);
                // The label is centred across the circle's diameter, with its baseline half of h
                // below the centre.
                canvas.drawText(digit, cx + (digitHeight * 2 - digitWidth) / 2, cy + digitHeight / 2, mPaint);
            }
        }
    }

    /**
     * Zero hides the badge; numbers above 9 show as N, so the label keeps one character.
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
     * Scales by scaledDensity and rounds half up: at 3.0, an input of 10 gives 30.5, which
     * truncates to 30.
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
