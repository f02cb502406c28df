package com.evdevio.ling;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

/**
 * A {@link Resource} wrapping an {@link android.graphics.Bitmap}.
 */
public class BitmapResource implements Resource {
    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;

    @Override
    public Object get() {
        return getBitmap();
    }

    /**
     * Returns a new {@link BitmapResource} wrapping the given {@link Bitmap} if
     * the Bitmap is non-null or null if the given {@link Bitmap} is null.
     *
     * @param bitmap     A Bitmap.
     * @param bitmapPool A non-null {@link BitmapPool} to re-use the {@link Bitmap} when the
     *                   resource is discarded.
     */
    public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
        // Unlike the constructor, a null bitmap yields null here instead of throwing, so callers
        // must check the result.
        if (bitmap == null) return null;
        else return new BitmapResource(bitmap, bitmapPool);
    }

    /**
     * Both arguments are required; recycle() needs the pool and the bitmap.
     */
    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        if (bitmapPool == null) {
            throw new NullPointerException("BitmapPool must not be null");
        }
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public void recycle() {
        // When the pool does not take the bitmap, it is recycled here and must not be drawn again.
        if (!bitmapPool.put(bitmap)) {
            bitmap.recycle();
        }
    }

}
