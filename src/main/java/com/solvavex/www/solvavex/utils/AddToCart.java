/*
 * Declares one callback that takes an ImageView and a float px value.
 */
package com.solvavex.www.solvavex.utils;

import android.widget.ImageView;

public interface AddToCart {
    void onAddToCart(ImageView imageView, float px);
}
