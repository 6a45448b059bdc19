package com.solvavex.www.solvavex.fragment;

import android.view.View;

import butterknife.Bind;

import com.prinetix.lib.fragment.BaseFragment;
import com.solvavex.www.R;
import com.solvavex.www.solvavex.widget.NavigationBar;

/**
 * 购物车
 */
public class CarFragment extends BaseFragment {
    @Bind(R.id.navigation)
    NavigationBar navigation;

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }


    /**
     * showBack is stored before the fragment is attached and is read later in initViews.
     */
    public static CarFragment newInstance(boolean showBack) {
        CarFragment fragment = new CarFragment();
        fragment.setShowBack(showBack);
        return fragment;
    }


    private boolean showBack;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_car_main;
    }

    @Override
    protected void initViews() {
        navigation.showBack();
        navigation.setRightTitle("返回物业");
        navigation.setTitle("购物车");
        if (showBack) {
            navigation.showBack();
        }
        // The goods list sits in car_container as a child fragment, so it follows this fragment's
        // lifecycle. It is added only while there is none: a recreated view keeps the restored one.
        if (getChildFragmentManager().findFragmentById(R.id.car_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.car_container, new CarGoodsFragmentNew()).commit();
        }

    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void setListenter() {

    }

    @Override
    protected void getData() {

    }
}
