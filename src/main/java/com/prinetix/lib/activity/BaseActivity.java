/*
 * Gives subclass activities a fixed creation order and undoes it on teardown. onCreate names the
 * logger after the concrete class and registers the activity with AppManager. It then starts
 * listening for connectivity broadcasts, sets the content, binds ButterKnife, and calls the hooks
 * findViews, setListener and updateUI in that order; onDestroy reverses the dialog, receiver and
 * AppManager steps. Clicks on views that use this activity as their listener are forwarded to
 * onViewClick. Helpers cover a lazily built loading dialog, null-safe visibility changes, window
 * and orientation setup, and a two-press exit.
 */
package com.prinetix.lib.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.prinetix.lib.R;
import com.prinetix.lib.dialog.LoadingDialog;
import com.prinetix.lib.receiver.NetworkReceiver;
import com.prinetix.lib.utils.AppManager;
import com.prinetix.lib.utils.ToastUtils;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    /**
     * Set from the runtime class's simple name, so each subclass logs under its own name rather
     * than "BaseActivity".
     */
    protected String TAG;
    /**
     * 加载中的点点点控件
     */
    private LoadingDialog dotDotLoadingDialog;
    /**
     * 网络状态监听类
     */
    NetworkReceiver receiver;
    /**
     * Millisecond time of the last exit prompt; starting at 0 makes the first doubleClickExitApp
     * call always show the prompt.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        // Level NONE makes the Logger.i lifecycle calls in this class print nothing.
        Logger.init(TAG).setLogLevel(LogLevel.NONE);
        Logger.i("onCreate()");
        // Paired with finishActivity in onDestroy, so the manager only holds activities that are
        // still alive.
        AppManager.getInstance().addActivity(this);
        //注册网络监听
        receiver = new NetworkReceiver();
        // The receiver object is created just above, because the registration needs a non-null
        // instance; onDestroy unregisters the same instance.
        registerReceiver();

        // The layout must be in place before ButterKnife.bind and findViews, which look views up
        // in it.
        setContentView();
        ButterKnife.bind(this);
        // Subclass hooks run in a fixed order: find views, attach listeners, then fill the UI, so
        // updateUI can rely on the views and listeners already being set.
        findViews();
        setListener();
        updateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i("onDestroy()");
        // Closing the dialog before the window goes away; it is a no-op if the dialog was never
        // created.
        dismissLoadingDialog();
        // Must match the registerReceiver in onCreate, or the system reports a leaked receiver.
        unregisterReceiver();
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i("onPause()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("onResume()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i("onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i("onStop()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.i("onRestart()");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i("onNewIntent()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.i("onSaveInstanceState()");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.i("onRestoreInstanceState()");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenOrientation = newConfig.orientation;
        // Only portrait and landscape are logged; any other orientation value falls through
        // silently.
        switch (screenOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Logger.i("screenOrientation:portait");
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Logger.i("screenOrientation:landscape");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Returning true consumes the menu key so the default menu handling never runs; every
        // other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Subclasses handle clicks in onViewClick instead of overriding onClick.
        this.onViewClick(v);
    }

    /**
     * 注册网络状态改变事件
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver gets CONNECTIVITY_ACTION broadcasts from here until unregisterReceiver in
        // onDestroy.
        registerReceiver(receiver, filter);
    }

    /**
     * 解除网络状态改变事件
     */
    private void unregisterReceiver() {
        unregisterReceiver(receiver);
    }

    public void setNoTitle() {
        // Android accepts a window feature request only before content is added, and this class
        // adds content inside onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setFullScreen() {
        // Hides the status bar for this activity's window only.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置竖屏
     */
    public void setScreenPortait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 设置横屏
     */
    public void setScreenLandScape() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 设置contentView，设置布局文件
     */
    protected abstract void setContentView();

    /**
     * 控件初始化
     */
    protected abstract void findViews();

    /**
     * 设置事件监听
     */
    protected abstract void setListener();

    /**
     * 初始化界面数据
     */
    protected abstract void updateUI();

    /**
     * 控件的点击事件
     *
     * @param v
     */
    protected abstract void onViewClick(View v);

    /**
     * 查找控件
     *
     * @param value
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int value) {
        // T is inferred from the assignment target, so a wrong view type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) findViewById(value);
    }

    /**
     * 显示loading对话框
     */
    protected void showLoadingDialog() {
        // Built once on first use and reused for every later show.
        if (dotDotLoadingDialog == null)
            dotDotLoadingDialog = new LoadingDialog(this);
        dotDotLoadingDialog.show();
    }

    /**
     * 影藏加载中提示框
     */
    protected void dismissLoadingDialog() {
        // Does nothing if showLoadingDialog was never called.
        if (dotDotLoadingDialog != null)
            dotDotLoadingDialog.dismiss();
    }

    /**
     * 设置一个view显示
     *
     * @param v
     */
    protected void show(View v) {
        // Null views are ignored, and visibility is only written when it actually changes.
        if (v != null && v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏一个view
     *
     * @param v
     */
    protected void hide(View v) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        if (v != null && v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 双击退出程序
     */
    public void doubleClickExitApp() {
        // A second call within 2000 ms exits. Example: a press at 10,000 ms toasts and records it;
        // a press at 11,500 ms (1,500 apart) exits; a press at 12,500 ms (2,500 apart) only toasts
        // again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showLongToast(BaseActivity.this, R.string.double_click_exit_app);
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // Finishing this activity alone would leave others on the stack, so AppManager is
            // asked to close the app.
            AppManager.getInstance().onAppExit(); // 退出应用
        }
    }

}
