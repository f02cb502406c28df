/*
 * Wraps a bitmap transformation so it can run on a GifFrameSource. It takes the GIF's first frame,
 * passes it through the wrapped transformation, and builds a new frame source from the result.
 * Only the first frame is transformed; the resource it returns sizes and recycles itself through
 * the transformed bitmap.
 */
package com.evdevio.ling;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Applies a bitmap transformation to the frames of a GIF. */
public class GifBitmapTransformation implements Transformation<GifFrameSource> {

    private final Transformation<Bitmap> wrapped;
    private final BitmapPool bitmapPool;

    public GifBitmapTransformation(Transformation<Bitmap> wrapped, BitmapPool bitmapPool) {
        this.wrapped = wrapped;
        this.bitmapPool = bitmapPool;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Resource<GifFrameSource> transform(Resource<GifFrameSource> resource, int outWidth, int outHeight) {
        // The frame goes into a BitmapResource backed by the shared pool, so the wrapped
        // transformation gets the Resource<Bitmap> it expects.
        Resource<Bitmap> frame = new BitmapResource(resource.get().getFirstFrame(), bitmapPool);
        Resource<Bitmap> transformed = wrapped.transform(frame, outWidth, outHeight);
        // The wrapped transformation returned the very frame it was given, so nothing changed and
        // the caller's resource is handed back as it is.
        if (transformed.equals(frame)) {
            return resource;
        }
        final GifFrameSource source = new GifFrameSource(transformed.get());
        // The returned resource reports the transformed bitmap's size and recycles only that
        // bitmap.
        return new Resource<GifFrameSource>() {
            @Override
            public GifFrameSource get() {
                return source;
            }

            @Override
            public int getSize() {
                return transformed.getSize();
            }

            @Override
            public void recycle() {
                transformed.recycle();
            }
        };
    }

    @Override
    public String getId() {
        // Reuses the wrapped transformation's id, so this wrapper and the plain bitmap
        // transformation share one id.
        return wrapped.getId();
    }
}
