/*
 * dp-to-pixel conversion by display density.
 */
package com.solvavex.www.utils;

import android.content.Context;

/**
 * dp to px.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds: 3dp at density 1.5 is 4.5, and adding 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
