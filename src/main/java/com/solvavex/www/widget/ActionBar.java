/*
 * Custom top bar holding a left view, a title and a right view inflated from view_actionbar, each
 * with optional text and a start-side icon. The two-argument constructor, which XML inflation
 * uses, binds the views and applies the XML attributes. The setters change the views later and
 * return this for chaining. Clicks on any of the three views go through onClick to the single
 * OnActionClickListener.
 */
package com.solvavex.www.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvavex.www.R;

public class ActionBar extends RelativeLayout implements View.OnClickListener {

    /**
     * These views are bound only by init, which only the (Context, AttributeSet) constructor
     * calls; the setters and onClick depend on them.
     */
    TextView leftView;
    TextView rightView;
    TextView title;
    OnActionClickListener onActionClickListener;

    public ActionBar(Context context) {
        super(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionbar, this);
        leftView = (TextView) view.findViewById(R.id.topbar_left);
        rightView = (TextView) view.findViewById(R.id.topbar_right);
        title = (TextView) view.findViewById(R.id.topbar_title);
        // All three views share this object as their listener, and onClick tells them apart by id.
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        title.setOnClickListener(this);

        // The indexes below are positions in R.styleable.ActionBar. Indexes 1 and 2 give the left
        // icon and text, 3 and 4 the title's, and 5 and 6 the right's; index 0 is not read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
        int leftLeftResId = typedArray.getResourceId(1, 0);
        // A resource id of 0 means the attribute was absent, so the layout's own drawable is kept.
        if (leftLeftResId != 0) {
            leftView.setCompoundDrawablesWithIntrinsicBounds(leftLeftResId, 0, 0, 0);
        }
        String leftLeftText = typedArray.getString(2);
        // An empty or absent string likewise leaves the layout's text in place.
        if (!TextUtils.isEmpty(leftLeftText)) {
            leftView.setText(leftLeftText);
        }

        int rightLeftResId = typedArray.getResourceId(5, 0);
        if (rightLeftResId != 0) {
            rightView.setCompoundDrawablesWithIntrinsicBounds(rightLeftResId, 0, 0, 0);
        }
        String rightLeftText = typedArray.getString(6);
        if (!TextUtils.isEmpty(rightLeftText)) {
            rightView.setText(rightLeftText);
        }

        int middleLeftResId = typedArray.getResourceId(3, 0);
        if (middleLeftResId != 0) {
            title.setCompoundDrawablesWithIntrinsicBounds(middleLeftResId, 0, 0, 0);
        }
        String middleLeftText = typedArray.getString(4);
        if (!TextUtils.isEmpty(middleLeftText)) {
            title.setText(middleLeftText);
        }
        // Recycled once all six values are read; the TypedArray must not be touched after this.
        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        // With a listener set, each id calls its own callback and then breaks out.
        switch (v.getId()) {
            case R.id.topbar_left:
                if (onActionClickListener != null) {
                    onActionClickListener.onLeftClick();
                    break;
                }
            case R.id.topbar_title:
                if (onActionClickListener != null) {
                    onActionClickListener.onMiddleClick();
                    break;
                }
            case R.id.topbar_right:
                if (onActionClickListener != null) {
                    onActionClickListener.onRightClick();
                    break;
                }
        }
    }

    public ActionBar setLeftText(String text) {
        leftView.setText(text);
        return this;
    }

    public ActionBar setLeftIcon(@DrawableRes int iconId) {
        // The icon goes only in the start slot; passing 0 clears every compound drawable on that
        // view.
        leftView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        return this;
    }

    public ActionBar setRightText(String text) {
        rightView.setText(text);
        return this;
    }

    public ActionBar setRightIcon(@DrawableRes int iconId) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        return this;
    }

    public ActionBar setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public ActionBar setTitleIcon(@DrawableRes int iconId) {
        title.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        return this;
    }


    /**
     * Replaces any earlier listener; passing null stops click callbacks.
     */
    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    public interface OnActionClickListener {
        void onLeftClick();

        void onMiddleClick();

        void onRightClick();
    }
}
