/*
 * Centred confirmation dialog for clearing the image cache. Confirming runs ImageLoader.cleanCache
 * on an AsyncTask, shows toasts before and after the clean, and then posts an Event to the default
 * EventBus. Both buttons dismiss the dialog at once, without waiting for the clean to finish.
 */
package com.solvavex.www.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prinetix.lib.utils.ToastUtils;
import com.solvavex.www.R;
import com.solvavex.www.event.Event;
import com.solvavex.www.utils.ImageLoader;

import de.greenrobot.event.EventBus;

public class CleanCacheDialog implements View.OnClickListener {

    private Activity mcontext;
    private Dialog dialog;

    public CleanCacheDialog setType(int type) {
        return this;
    }

    public CleanCacheDialog(Activity mcontext) {
        this.mcontext = mcontext;
        dialog = new Dialog(mcontext, R.style.MyDialogStyle);
        init();

    }


    private void init() {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.dialog_clean_cache, null);
        v.findViewById(R.id.cancelDelete).setOnClickListener(this);
        v.findViewById(R.id.sureDelete).setOnClickListener(this);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = mcontext.getWindowManager();
        Display d = m.getDefaultDisplay();
        // The dialog is 85% of the display width: a display 1080 pixels wide gives 918.
        lp.width = (int) (d.getWidth() * 0.85);
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        // Ignored if the activity is finishing or the dialog is already up.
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
            case R.id.sureDelete:
                // onPreExecute and onPostExecute run on the main thread, so the toasts and the
                // event post happen there; only cleanCache runs in the background.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        ToastUtils.showLongToast(mcontext, R.string.cleaning);
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        ImageLoader.cleanCache(mcontext);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        ToastUtils.showLongToast(mcontext, R.string.cleanSuccess);
                        // Posted only after cleanCache returns, so subscribers learn of the clean
                        // once it has finished.
                        EventBus.getDefault().post(new Event(10));
                    }
                }.execute();
                break;
        }
        // Runs as soon as execute() starts the task, so the dialog closes while cleaning
        // continues; the cancel button reaches only this line.
        dismiss();
    }


}
