/*
 * Gets a square avatar picture from the camera or the gallery, cropped by the system crop
 * activity. getAvatarFromCamera or getAvatarFromAlbum starts the first activity, and the caller
 * must forward its onActivityResult here. That method sends camera or album results to crop, and
 * passes the crop result to the listener as a file path. The static cropUri and captionUri carry
 * state between these calls, so only one pick flow should run at a time.
 */
package com.solvavex.www.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtils {

    public static final int REQUEST_CODE_GET_ALBUM = 2;
    public static final int REQUEST_CODE_GET_CAMERA = 1;
    public static final int REQUEST_CODE_GET_ZOOM = 3;
    public static final String TAG = "CameraUtils";

    /**
     * cropUri is where crop writes its output; captionUri is the last camera capture file.
     */
    private static Uri cropUri, captionUri;

    public interface GetPhotoListener {
        void onGetPhoto(String path);
    }

    /**
     * 选择照片
     */
    public static void getAvatarFromAlbum(Activity context) {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(i, REQUEST_CODE_GET_ALBUM);
    }

    /**
     * createTempFile adds a unique part between prefix and suffix, placing the file in the app's
     * external pictures folder.
     */
    private static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
                );
        return image;
    }

    public static void getAvatarFromCamera(Activity context) {

        Intent i;
        try {

            i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Because EXTRA_OUTPUT is set, the camera writes the full picture to this file; if
            // creating the file throws, the camera is not started.
            captionUri = Uri.fromFile(createImageFile(context));
            i.putExtra(MediaStore.EXTRA_OUTPUT, captionUri);
            context.startActivityForResult(i, REQUEST_CODE_GET_CAMERA);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void onActivityResult(Activity context, int requestCode, int resultCode, Intent data, GetPhotoListener listenter) {
        // Results other than RESULT_OK, a cancel included, are ignored and the listener is not
        // called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GET_CAMERA:
                    if (captionUri != null) {
                        crop(captionUri, context);
                    }
                    break;
                case REQUEST_CODE_GET_ALBUM:
                    if (data != null && data.getData() != null) {
                        crop(data.getData(), context);
                    }
                    break;
                case REQUEST_CODE_GET_ZOOM:
                    if (cropUri != null) {
                        String avtPath = UriToPathConverter.getPath(context, cropUri);

                        // delete the uncropped camera picture
                        if (captionUri != null) {
                            String maxPicPath = UriToPathConverter.getPath(context, captionUri);
                            if (maxPicPath != null) {
                                File maxPicFile = new File(maxPicPath);
                                if (maxPicFile.exists()) {
                                    if (maxPicFile.delete()) {
                                    }
                                }
                            }
                        }

                        // The listener gets the cropped file's path only when the URI resolves to
                        // a path.
                        if (avtPath != null && listenter != null) {
                            listenter.onGetPhoto(avtPath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     */
    public static void crop(Uri paramUri, Activity context) {
        Intent localIntent = new Intent("com.android.camera.action.CROP");
        localIntent.setDataAndType(paramUri, "image/*");

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // The crop output name has one-second resolution and is held in cropUri for the
        // REQUEST_CODE_GET_ZOOM result.
        cropUri = Uri.fromFile(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName + ".jpg"));

        // Sets a 1:1 aspect and a 360 by 360 output; return-data false makes the crop activity
        // write to EXTRA_OUTPUT instead of returning the bitmap in the intent.
        localIntent.putExtra("aspectX", 1);
        localIntent.putExtra("aspectY", 1);
        localIntent.putExtra("outputX", 360);
        localIntent.putExtra("outputY", 360);

        localIntent.putExtra("return-data", false);

        localIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

        localIntent.putExtra("scale", true);

        localIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        context.startActivityForResult(localIntent, REQUEST_CODE_GET_ZOOM);
    }
}
