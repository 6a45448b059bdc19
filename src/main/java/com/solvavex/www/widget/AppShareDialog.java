/*
 * Bottom-anchored, full-width share sheet that offers the app's fixed title, description, icon and
 * download link to a WeChat chat, to QQ or to the clipboard. The constructor builds the Dialog and
 * wires every button to onClick. show and dismiss guard against a finishing activity and repeated
 * calls, and every click dismisses the sheet after acting.
 */
package com.solvavex.www.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prinetix.lib.utils.ClipBoardUtils;
import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.share.IShareManager;
import com.solvavex.www.share.QQShareManager;
import com.solvavex.www.share.ShareContentWebPage;
import com.solvavex.www.share.WechatShareManager;

public class AppShareDialog implements View.OnClickListener {
    private Activity mcontext;
    private Dialog dialog;
    /**
     * Fixed share content used by every action; nothing in this class changes it.
     */
    private String title = "瑞卡";
    private String des = "购物必备工具";
    private String imageUrl = "http://m.share-host.example/views/doutu_icon.png";
    private String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.doutu.www";

    public AppShareDialog(Activity context) {
        mcontext = context;
        dialog = new Dialog(mcontext, R.style.MyDialogStyle);
        init();
    }


    private void init() {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.dialog_app_share, null);
        v.findViewById(R.id.wechat).setOnClickListener(this);
        v.findViewById(R.id.qq).setOnClickListener(this);
        v.findViewById(R.id.weibo).setOnClickListener(this);
        v.findViewById(R.id.share_copy).setOnClickListener(this);
        v.findViewById(R.id.cancelShare).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = mcontext.getWindowManager();
        Display d = m.getDefaultDisplay();
        // Setting the width to the display width, together with bottom gravity, makes the dialog a
        // full-width sheet at the foot of the screen.
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        // Skipped when the activity is finishing, so no window is attached to an activity that is
        // going away, and skipped when the dialog is already visible.
        if (mcontext != null && !mcontext.isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat:
                // A new manager is built on each click and shares the web page to a WeChat chat
                // session.
                WechatShareManager WechatFriendManager = new WechatShareManager(mcontext);
                WechatFriendManager.share(new ShareContentWebPage(title, des,
                                url, imageUrl), WechatShareManager.WECHAT_SHARE_TYPE_TALK,
                        "app");
                break;
            case R.id.qq:
                IShareManager QQFriendManager = new QQShareManager(mcontext);
                QQFriendManager.share(new ShareContentWebPage(title, des,
                                url, imageUrl), QQShareManager.QQ_SHARE_TYPE
                );
                break;
            // Copies only the link, not the title or description, then confirms with a toast.
            case R.id.share_copy:
                ClipBoardUtils.copy(url, mcontext);
                ToastUtils.showLongToast(mcontext, R.string.copy_success);
                break;
            // Weibo and cancel land here and only close the sheet.
            default:
                break;
        }
        // Runs after every branch, so the sheet closes whether or not a share was started.
        dismiss();
    }
}
