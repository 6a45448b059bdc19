/*
 * Wraps Glide requests that put network or drawable-resource images into ImageView widgets, each
 * variant combining a disk cache strategy, an optional transformation, a placeholder and a fade.
 * It also fetches images as files, either blocking or through an RxJava Observable, and clears
 * Glide's disk and memory caches. It reports the disk cache size into a TextView by walking the
 * cache folder on an I/O thread.
 */
package com.solvavex.www.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.format.Formatter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperTransformation;

import java.io.File;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageLoader {

    /**
     * Read once at class load from the first element of BitmapUtils.getScreenSize(); being static
     * final, it and the heights below keep that value after any later rotation or size change.
     */
    public static final int screenWidth = BitmapUtils.getScreenSize()[0];
    public static final float scaleOfChaoZhi = 0.55f;
    public static final float scaleOfDetail = 0.72f;
    public static final float scaleOfTuanGou = 0.35f;
    /**
     * Each height is the width times its scale, truncated: with a width of 1080, heightOfChaozhi
     * is 594, heightOfDetail is (int) 777.6 = 777 and heightOfTuanGou is 378.
     */
    public static final int heightOfChaozhi = (int) (screenWidth * scaleOfChaoZhi);
    public static final int heightOfDetail = (int) (screenWidth * scaleOfDetail);
    public static final int heightOfTuanGou = (int) (screenWidth * scaleOfTuanGou);

    /**
     * 获取图片磁盘缓存路径
     */
    public static File getCacheDir(Context context) {
        // Matches the folder name Glide uses by default for its internal disk cache; getCacheSize
        // measures only this folder.
        return new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    /**
     * 显示网络图片，有圆角
     *
     * @param imgUrl      图片的URL
     * @param placeHolder 默认显示图片
     */
    public static void load(String imgUrl, @DrawableRes int placeHolder, ImageView imageView) {
        // SOURCE caches only the downloaded original, so each transformation is recomputed from
        // that cached file rather than stored itself.
        Glide.with(imageView.getContext())
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .transform(new GlideRoundTransform(imageView.getContext()))
                .placeholder(placeHolder)
                .crossFade()
                .into(imageView);
    }

    /**
     * 显示网络图片，无圆角
     */
    public static void loadNoRoundCorner(String imgUrl, @DrawableRes int placeHolder, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .placeholder(placeHolder)
                .crossFade()
                .into(imageView);
    }

    /**
     * 显示项目本地图片
     *
     * @param localResourceId 本地的id
     * @param placeHolder     默认显示的资源
     */
    public static void loadNoRoundCorner(int localResourceId, @DrawableRes int placeHolder, ImageView imageView) {
        // Delegates with a margin of 0, so a resource shown here still passes through
        // FullBitmapTransformation, unlike the fitCenter used by the URL overload of the same
        // name.
        loadNoRoundCornerAndFull(localResourceId, placeHolder, imageView, 0);
    }


    //显示本地图片，无圆角，全屏显示
    public static void loadNoRoundCornerAndFull(int localResourceId, @DrawableRes int placeHolder, ImageView imageView, int margin) {
        // The bitmap transformation is wrapped in GifBitmapWrapperTransformation because this
        // request decodes to Glide's combined GIF-or-bitmap resource; Glide's bitmap pool lets
        // transformed bitmaps be reused.
        Glide.with(imageView.getContext())
                .load(localResourceId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GifBitmapWrapperTransformation(Glide.get(imageView.getContext()).getBitmapPool(), new FullBitmapTransformation(imageView.getContext(), margin)))
                .placeholder(placeHolder)
                .animate(android.R.anim.fade_in)
                .into(imageView);
    }

    //显示网络图片，无圆角，无全屏显示
    public static void loadImage(String imgUrl, @DrawableRes int placeHolder, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeHolder)
                .animate(android.R.anim.fade_in)
                .into(imageView);
    }

    //显示网络图片，无圆角，全屏显示
    public static void loadNoRoundCornerAndFull(String imgUrl, @DrawableRes int placeHolder, ImageView imageView, int margin) {
        Glide.with(imageView.getContext())
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GifBitmapWrapperTransformation(Glide.get(imageView.getContext()).getBitmapPool(), new FullBitmapTransformation(imageView.getContext(), margin)))
                .placeholder(placeHolder)
                .animate(android.R.anim.fade_in)
                .into(imageView);
    }

    /**
     * 显示网络图片，无圆角且 NONE 缓存
     */
    public static void loadNoRoundNoMemoryCorner(String imgUrl, @DrawableRes int placeHolder, ImageView imageView) {
        // Neither the disk nor the memory cache is read or written, so every call downloads the
        // image again and leaves nothing for getCacheSize to count.
        Glide.with(imageView.getContext())
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .placeholder(placeHolder)
                .crossFade()
                .into(imageView);
    }

    /**
     * 从网络下载文件
     */
    public static File loadFile(Context context, String imgUrl) {
        // get() blocks the calling thread until the download ends, so call this off the main
        // thread; Integer.MIN_VALUE for both sizes asks for the original dimensions, and null
        // comes back if the wait is interrupted or the download fails.
        File imgFile = null;
        try {
            imgFile = Glide.with(context)
                    .load(imgUrl)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return imgFile;
    }

    public static Observable<File> getDownloadFile(Context context, String imgUrl) {
        // Subscribing blocks on the download future in the subscribing thread, so pair it with a
        // background subscribeOn; it emits the cached File once, or errors if the download fails.
        return Observable.from(Glide.with(context)
                .load(imgUrl)
                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE));
    }

    /**
     * 清除图片磁盘缓存
     */
    public static void cleanCache(Context context) {
        // Glide requires clearDiskCache to run on a background thread, while clearMemory below
        // must run on the main thread.
        Glide.get(context.getApplicationContext()).clearDiskCache();
    }

    public static void cleanMemory(Context context) {
        Glide.get(context.getApplicationContext()).clearMemory();
    }


    /**
     * 获得图片缓存的大小
     */
    public static void getCacheSize(final Context context, final TextView textView) {
        // Both map steps run on the io scheduler, so the recursive walk and the formatting stay
        // off the main thread; only setText is moved to the main thread, and any error shows "0M".
        Observable.just(getCacheDir(context))
                .map(new Func1<File, Long>() {
                    @Override
                    public Long call(File file) {
                        return calculateSize(file);
                    }
                })
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long aLong) {
                        return Formatter.formatFileSize(context, aLong);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        textView.setText("0M");
                    }

                    @Override
                    public void onNext(String s) {
                        textView.setText(s);
                    }
                });
    }

    /**
     * 计算文件大小
     */
    private static long calculateSize(File dir) {
        // A null argument gives 0, a plain file its length, a directory the sum over its children;
        // e.g. files of 100 and 200 bytes plus a subfolder holding 50 bytes yield 350, and a
        // directory whose listing is null adds 0.
        long result = 0;

        if (dir == null) {
            return result;
        }

        if (!dir.isDirectory()) {
            result = dir.length();
        } else {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    result += calculateSize(child);
                }
            }
        }
        return result;
    }

}
