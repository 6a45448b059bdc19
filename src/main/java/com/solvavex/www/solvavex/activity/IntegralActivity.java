/*
 * Shows the signed-in user's points and embeds an IntegralFragment below them. updateUI fills the
 * navigation bar and the score from the application's user data, then adds the fragment into
 * detail_container.
 */
package com.solvavex.www.solvavex.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.prinetix.lib.activity.BaseActivity;
import com.solvavex.www.R;
import com.solvavex.www.app.MyApplication;
import com.solvavex.www.solvavex.fragment.IntegralFragment;
import com.solvavex.www.solvavex.widget.NavigationBar;

public class IntegralActivity extends BaseActivity {
    @Bind(R.id.navigation)
    NavigationBar navigation;
    @Bind(R.id.tv_integral)
    TextView tvIntegral;
    @Bind(R.id.tv_integral_number)
    TextView tvIntegralNumber;
    @Bind(R.id.detail_container)
    LinearLayout detailContainer;

    @Override
    protected void setContentView() {
        // This layout must contain the four ids bound above, or binding fails.
        setContentView(R.layout.activity_integral);
    }

    @Override
    protected void findViews() {
    
    }

    @Override
    protected void setListener() {
        
    }

    @Override
    protected void updateUI() {
        navigation.setTitle("我的积分");
        navigation.showBack();
        // The score comes from the user data held by MyApplication at the moment updateUI runs,
        // and it is converted to text with String.valueOf.
        tvIntegralNumber.setText(String.valueOf(MyApplication.getInstance().getUserData().getScore()));
        // Added only while the container is empty: a recreated screen keeps its restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.detail_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.detail_container,new IntegralFragment()).commit();
        }
    }

    @Override
    protected void onViewClick(View v) {
        
    }
}
