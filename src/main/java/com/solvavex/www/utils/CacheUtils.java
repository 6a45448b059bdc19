package com.solvavex.www.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache directories of the app.
 */
public class CacheUtils {

    /**
     * The folder folderName under the app's cache directory, created when missing. With
     * preferExternal the external cache is used when storage is mounted, else the internal one.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal, String folderName) {
        File base = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = folderName == null ? base : new File(base, folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
