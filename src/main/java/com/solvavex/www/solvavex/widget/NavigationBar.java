/*
 * Title bar that inflates its own layout, binds its child views and lets a screen fill the title,
 * the options text and the left, title and right slots. A click on the back view finishes the
 * hosting Activity. A click on the options view goes to the listener stored by
 * setRightViewListener, and is ignored until one is set.
 */
package com.solvavex.www.solvavex.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvavex.www.R;

public class NavigationBar extends FrameLayout {

    @Bind(R.id.nav_back)
    TextView navBack;
    @Bind(R.id.nav_title)
    TextView navTitle;
    @Bind(R.id.nav_options)
    TextView navOptions;
    @Bind(R.id.title_view)
    LinearLayout titleView;
    @Bind(R.id.left_view)
    LinearLayout leftView;
    @Bind(R.id.right_view)
    LinearLayout rightView;
    OnClickListener listener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, because binding looks up the child views by
        // id and fails if they are not yet present.
        inflate(context, R.layout.navigation, this);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.nav_back, R.id.nav_title, R.id.nav_options})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                ((Activity)getContext()).finish();
                break;
            case R.id.nav_options:
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
        }
    }
    public void setTitle(String title) {
        if (navTitle != null) {
            navTitle.setVisibility(VISIBLE);
            navTitle.setText(title);
        }
    }
    public void setRightTitle(String title){
        if (navBack != null){
            navBack.setText("返回物业");
        }
    }
    /**
     * Each slot setter empties its container first, so only the latest view passed in is shown.
     */
    public void setTitleView(View view) {
        titleView.removeAllViews();
        titleView.addView(view);
    }

    public void setNavOptions(String text) {
        if (navOptions != null) {
            navOptions.setVisibility(VISIBLE);
            navOptions.setText(text);
        }
    }

    /**
     * Replaces the right slot's contents in the same way setTitleView does.
     */
    public void setRightView(View view) {
        rightView.removeAllViews();
        rightView.addView(view);
    }

    /**
     * The back view is only made visible here; its visibility in the layout applies until this is
     * called.
     */
    public void showBack() {
        if (navBack != null) {
            navBack.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces the left slot's contents in the same way setTitleView does.
     */
    public void setLeftView(View view) {
        leftView.removeAllViews();
        leftView.addView(view);
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops forwarding
     * options clicks.
     */
    public void setRightViewListener(OnClickListener listener) {
        this.listener = listener;
    }
}
