/*
 * Loads bundled TrueType fonts from the app's assets by path, with one named getter per font.
 */
package com.solvavex.www.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
    public final static String heilizhi = "fonts/hyheiyili.ttf";
    public final static String lemiao = "fonts/hylemiao.ttf";
    public final static String xingkai = "fonts/xingkai.ttf";

    /**
     * Loaded by getYahei; each other getter loads the constant of the same name.
     */
    public final static String fzheiti = "fonts/fzheiti.ttf"; // 黑体

    private FontManager() {
    }

    public static Typeface getHeilizhi(Context context) {
        return getTypeFace(context, heilizhi);
    }

    public static Typeface getLemiao(Context context) {
        return getTypeFace(context, lemiao);
    }

    public static Typeface getXingkai(Context context) {
        return getTypeFace(context, xingkai);
    }

    public static Typeface getYahei(Context context) {
        return getTypeFace(context, fzheiti);
    }

    /**
     * Each call builds a new Typeface from the asset; a path missing from assets makes
     * createFromAsset throw.
     */
    public static Typeface getTypeFace(Context context, String fontPath) {
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }
}
