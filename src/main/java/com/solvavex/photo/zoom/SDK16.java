/*
 * Wraps View.postOnAnimation, which needs API level 16, in one annotated static helper; callers
 * must check the running level before calling it.
 */
package com.solvavex.photo.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }

}
