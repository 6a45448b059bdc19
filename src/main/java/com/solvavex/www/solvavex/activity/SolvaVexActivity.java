/*
 * Hosts a SolvaVexFragment in detail_container under a titled navigation bar with a back button,
 * plus a button that opens BindSolvaVexActivity.
 */
package com.solvavex.www.solvavex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.activity.BaseActivity;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.fragment.SolvaVexFragment;
import com.solvavex.www.solvavex.widget.NavigationBar;

/**
 * 文件描述：我的瑞卡页面
 */
public class SolvaVexActivity extends BaseActivity {
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.detail_container)
    LinearLayout detailContainer;
    @Bind(R.id.bind_solvavex)
    TextView bindSolvavex;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_rui_ka);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void updateUI() {
        navigation.setTitle("我的瑞卡");
        navigation.showBack();

        // A SolvaVexFragment is added to detail_container only while it holds none; a recreated
        // screen keeps its restored one.
        SolvaVexFragment solvaVexFragment=new SolvaVexFragment();
        if (getSupportFragmentManager().findFragmentById(R.id.detail_container) == null) {
            // commit schedules the add rather than running it at once, so the fragment may not yet
            // be findable by id right after this call.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail_container,solvaVexFragment)
                    .commit();
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Opens the binding screen on each tap, and this activity stays on the back stack.
     */
    @OnClick(R.id.bind_solvavex)
    public void onClick() {
        startActivity(new Intent(this,BindSolvaVexActivity.class));
    }
}
