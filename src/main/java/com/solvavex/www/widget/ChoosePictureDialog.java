/*
 * Bottom sheet that lets the user pick a picture from the album or the camera. Each of those
 * buttons hands the activity to CameraUtils to start that source, and every click, including
 * cancel, then dismisses the sheet. The picked image is not returned through this class.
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

import com.solvavex.www.R;
import com.solvavex.www.utils.CameraUtils;

import java.io.File;

public class ChoosePictureDialog implements View.OnClickListener {
    private Activity mcontext;
    private Dialog dialog;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private int shareType = 0;
    private String mainPicFilePath;
    private File file;

    public ChoosePictureDialog(Activity mcontext) {
        this.mcontext = mcontext;
        dialog = new Dialog(mcontext, R.style.MyDialogStyle);
        init();
    }


    private void init() {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.dialog_choose_picture, null);
        v.findViewById(R.id.fromalbum).setOnClickListener(this);
        v.findViewById(R.id.fromCamera).setOnClickListener(this);
        v.findViewById(R.id.cancelShare).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = mcontext.getWindowManager();
        Display d = m.getDefaultDisplay();
        // The display width, together with bottom gravity, makes the sheet span the screen at its
        // foot.
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        // Ignored if the activity is finishing or the sheet is already up, so repeated calls show
        // at most one dialog.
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
            case R.id.fromCamera:
                // The activity is passed to CameraUtils, and the dialog closes right after the
                // call returns.
                CameraUtils.getAvatarFromCamera(mcontext);
                break;
            case R.id.fromalbum:
                CameraUtils.getAvatarFromAlbum(mcontext);
                break;
        }
        // Cancel has no case of its own and only reaches this dismiss.
        dismiss();
    }


}
