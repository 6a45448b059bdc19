/*
 * Shows toasts through one shared Toast, so a new message replaces the one on screen instead of
 * queueing behind it. Every show path goes through showToast, which ignores a null context or an
 * empty message. The resource-id overloads resolve the string first.
 */
package com.prinetix.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Shared by all callers; created on the first shown message and reused after that.
     */
    private static Toast toast;
    
    private static void showToast(Context context, String msg, int duration){
        // A null context or empty text shows nothing, and the previous toast is left as it is.
        if (context != null && !TextUtils.isEmpty(msg)) {
            if (toast == null) {
                // Uses the application context, so the cached Toast does not hold on to an
                // activity.
                toast = Toast.makeText(context.getApplicationContext(), msg, duration);
            } else {
                // Reusing the Toast updates the visible message in place instead of stacking a new
                // toast.
                toast.setText(msg);
                toast.setDuration(duration);
            }
            toast.show();
        }
    }
    
    public static void showLongToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Resolves the string here and passes it on, so an empty resource string is dropped the same
     * way as empty text.
     */
    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            showLongToast(context,context.getResources().getString(resId));
        }
    }
    
    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }
    
    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            showShortToast(context,context.getResources().getString(resId));
        }
    }

    public static void cancelToast() {
        // Only cancels if a toast has ever been created.
        if (toast != null) {
            toast.cancel();
        }
    }
}
