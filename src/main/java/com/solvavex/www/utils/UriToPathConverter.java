/*
 * Resolves a Uri to a path string: file and scheme-less Uris use their path directly, content Uris
 * are queried for the media DATA column, and every other case ends in null.
 */
package com.solvavex.www.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File path of a content or file Uri.
 */
public class UriToPathConverter {

    /**
     * The path of a file:// Uri, or the DATA column of a content:// Uri; null when unknown.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex gives -1 when the provider has no DATA column, which ends in
                    // null.
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                // A provider that throws, for example on a missing permission, yields null rather
                // than an error.
                return null;
            } finally {
                // The finally block closes the cursor even when the try returns the path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
