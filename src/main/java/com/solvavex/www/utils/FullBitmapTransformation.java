/*
 * Glide transformation that resizes each loaded bitmap to the screen width minus a dp margin,
 * keeping its aspect ratio. The target bitmap is taken from Glide's BitmapPool when one fits, and
 * the source is drawn stretched into it. The result is then wrapped so it goes back to the pool.
 * getId puts the margin into the cache key.
 */
package com.solvavex.www.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

public class FullBitmapTransformation implements Transformation<Bitmap> {

    public static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;
    public static final String TAG = FullBitmapTransformation.class.getSimpleName();
    private Context context;
    private int margin = 0;
    private BitmapPool bitmapPool;

    /**
     * transform needs this constructor: the pool-only one leaves context null, and transform
     * passes context to DensityUtils.dip2px.
     */
    public FullBitmapTransformation(Context context, int margin) {
        this(Glide.get(context).getBitmapPool());
        this.context = context;
        this.margin = margin;
    }

    public FullBitmapTransformation(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        Bitmap source = resource.get();

        // scale to the screen width minus the margin, keeping the aspect ratio
        int width = BitmapUtils.getScreenSize()[0] - DensityUtils.dip2px(context, margin);
        // Example: if width is 1000 and the source is 500 by 250, scaleFactor is 2.0 and height is
        // 500; outWidth and outHeight are only validated, not used.
        float scaleFactor = (float) width / source.getWidth();
        int height = (int) (source.getHeight() * scaleFactor);

        // The source config is kept when known; otherwise ARGB_8888 is used.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;

        Bitmap result = bitmapPool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }

        float left = 0;
        float top = 0;
        RectF targetRect = new RectF(left, top, left + width, top + height);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, null, targetRect, null);
        // If the pool handed back the source bitmap itself, the original resource is returned;
        // otherwise the new bitmap is wrapped so it goes back to the pool when released.
        return source.equals(result) ? resource : BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so the output for a given id must stay the same:
        // the margin, which changes the output size, is part of it.
        return "FullBitmapTransformation.com.bumptech.glide.load.resource.bitmap" + margin;
    }
}
