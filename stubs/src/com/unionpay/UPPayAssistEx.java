package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * Stand-in for UnionPay's com.unionpay.UPPayAssistEx (the UnionPay control, on no registry).
 * There is no UnionPay control or server here: startPay answers the calling activity's
 * onActivityResult, on the main thread after the call returns, with the extra pay_result
 * "cancel" (the user cancelled, nothing paid), unless a test has set payResultForTests
 * ("success" or "fail").
 */
public class UPPayAssistEx {

    /**
     * The request code the answer comes with.
     */
    public static final int REQUEST_CODE = 10;

    /**
     * pay_result of the answer to every payment: "cancel". Only test code sets it.
     */
    public static volatile String payResultForTests = "cancel";

    /**
     * Starts the payment of the order number tn in mode ("00" live, "01" test); answers 0 (the
     * control is present).
     */
    public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        final Intent data = new Intent();
        data.putExtra("pay_result", payResultForTests);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, data);
            }
        });
        return 0;
    }

    /**
     * The control is always present here: nothing to install.
     */
    public static void installUPPayPlugin(Context context) {
    }

    private static void deliver(Activity activity, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
