/*
 * Bitmap and screen-size helpers. One saves a bitmap as a file in a cache folder. The others
 * compute display sizes that fill a share of the screen width while keeping the bitmap's
 * height-to-width ratio. Screen width comes from either an Activity's window or the application's
 * resources.
 */
package com.solvavex.www.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.solvavex.www.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** 保存bitmap到SD卡 **/
    public static String saveToSdCard(Context context, Bitmap bitmap, String folderName, String fileName, Bitmap.CompressFormat format) {
        File file = new File(CacheUtils.getCacheDirectory(context, true, folderName), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bitmap.compress(format, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * 根据屏幕大小大小修改图片的大小和比例
     * 
     * @param screemWidth
     *            屏幕宽度的除数
     */
    public static float[] getBitmapConfiguration(Activity context, Bitmap bitmap, float screemWidth) {
        int screem = getScreenSize(context)[0];
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float widthHeightRatio = height / width;
        float realHeight;
        float realWidth;

        // Example: screen width 1080 and divisor 2 give 540; a 200x100 bitmap has ratio 0.5, so
        // the height is 270.
        realWidth = screem / screemWidth;
        realHeight = realWidth * widthHeightRatio;

        float[] sizes = { realWidth, realHeight };
        return sizes;
    }

    public static float[] getBitmapSize(float width, float height, float screemWidth, float paddingLR) {

        // A zero width or divisor is replaced by 1 to avoid dividing by zero.
        width = width == 0 ? 1 : width;
        screemWidth = screemWidth == 0 ? 1 : screemWidth;

        int screem = getScreenSize()[0];
        float widthHeightRatio = height / width;
        float realHeight;
        float realWidth = screem;

        // The division binds first: screen 1080, padding 20 and divisor 2 give 1080 - 20 = 1060,
        // and the height is then 1060 times height/width.
        realWidth = realWidth - 2 * paddingLR / screemWidth;
        realHeight = realWidth * widthHeightRatio;

        float[] sizes = { realWidth, realHeight };
        return sizes;
    }

    /**
     * 获取手机屏幕大小
     */
    @SuppressWarnings("deprecation")
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        int[] screenSize = { mScreenWidth, mScreenHeight };
        return screenSize;
    }

    public static int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the application's resources, so no Activity is needed.
        dm = MyApplication.getInstance().getResources().getDisplayMetrics();
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        int[] screenSize = { mScreenWidth, mScreenHeight };
        return screenSize;
    }
}
