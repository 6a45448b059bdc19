/*
 * Static screen with no data loading. After the binder fills the three view fields, initViews sets
 * a fixed title, loads a drawable into the banner, sizes the banner from ImageLoader's dimensions
 * and fills the grid from PuHuiGridAdapter. Both the banner tap and grid item taps do nothing.
 */
package com.solvavex.www.solvavex.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinetix.lib.fragment.BaseFragment;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.adapter.PuHuiGridAdapter;
import com.solvavex.www.solvavex.widget.NavigationBar;
import com.solvavex.www.utils.ImageLoader;
import com.solvavex.www.widget.MyGridView;

public class PuHuiFragment extends BaseFragment {
    @Bind(R.id.navigation)
    NavigationBar navigationBar;
    @Bind(R.id.header_pic)
    ImageView headerPic;
    @Bind(R.id.ph_grid_header)
    MyGridView gridHeader;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_puhui;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void initViews() {
        //初始化导航
        navigationBar.setTitle("瑞卡普惠");
        ImageLoader.loadNoRoundCorner(R.drawable.xiaobanner2, R.drawable.demo, headerPic);

        // The banner's existing layout params are changed to absolute pixel sizes: the full screen
        // width by ImageLoader.heightOfTuanGou. setLayoutParams is called to apply the change.
        ViewGroup.LayoutParams headerParams = headerPic.getLayoutParams();
        headerParams.width = ImageLoader.screenWidth;
        headerParams.height = ImageLoader.heightOfTuanGou;
        headerPic.setLayoutParams(headerParams);

        gridHeader.setAdapter(new PuHuiGridAdapter(getActivity()));
        gridHeader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    @Override
    protected void getData() {

    }

    @OnClick(R.id.header_pic)
    public void onClick() {
    }
}
