/*
 * Shows a fixed tips screen from activity_verification_code_tips whose only action is the back
 * view closing it; the other BaseActivity hooks are empty.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.solvavex.www.R;

public class VerificationCodeTipsActivity extends BaseActivity {

    @Bind(R.id.nav_back)
    TextView navBack;
    @Bind(R.id.tv_not_received_tips)
    TextView tvNotReceivedTips;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_verification_code_tips);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void onViewClick(View v) {

    }


    /**
     * The binder calls this without a view argument, so there is no id check; finish closes this
     * screen.
     */
    @OnClick(R.id.nav_back)
    public void onClick() {
        finish();
    }
}
