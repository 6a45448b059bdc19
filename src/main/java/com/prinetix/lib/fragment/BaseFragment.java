package com.prinetix.lib.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.prinetix.lib.dialog.LoadingDialog;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base for the shop's fragments, the twin of BaseActivity. onCreateView inflates
 * getLayoutResId(), binds the ButterKnife fields, then runs the hooks in a fixed order:
 * findViews, setListenter, initViews, getData. The bindings are released in onDestroyView.
 */
public abstract class BaseFragment extends RxFragment {
    /**
     * 加载中的点点点控件
     */
    private LoadingDialog dotDotLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The bound views must exist before the hooks run: initViews uses them.
        ButterKnife.bind(this, view);
        findViews(view);
        setListenter();
        initViews();
        getData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoadingDialog();
        ButterKnife.unbind(this);
    }

    /**
     * 布局文件
     */
    protected abstract int getLayoutResId();

    /**
     * 控件初始化
     */
    protected abstract void findViews(View view);

    /**
     * 设置事件监听
     */
    protected abstract void setListenter();

    /**
     * 初始化界面数据
     */
    protected abstract void initViews();

    /**
     * 获取数据
     */
    protected abstract void getData();

    /**
     * 显示loading对话框
     */
    protected void showLoadingDialog() {
        if (getActivity() == null) {
            return;
        }
        // Created on first use and reused afterwards.
        if (dotDotLoadingDialog == null)
            dotDotLoadingDialog = new LoadingDialog(getActivity());
        dotDotLoadingDialog.show();
    }

    /**
     * 影藏加载中提示框
     */
    protected void dismissLoadingDialog() {
        if (dotDotLoadingDialog != null)
            dotDotLoadingDialog.dismiss();
    }
}
