/*
 * Wraps a bitmap transformation so it can be applied to an animated drawable built from a
 * first-frame bitmap and a frame source. transform() tries the first frame first: when that frame
 * and the bitmap transformation are both present, only the first frame is transformed and the
 * original frame source is reused. The frame-source transformation runs only when that first
 * branch is skipped. A new drawable is built only when a transformation returns a different
 * resource than it was given.
 */
package com.evdevio.ling;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapAndGifTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> bitmapTransformation;
    private final Transformation<GifFrameSource> gifTransformation;

    public BitmapAndGifTransformation(BitmapPool bitmapPool, Transformation<Bitmap> bitmapTransformation) {
        // The frame-source transformation is built from the same bitmap transformation and pool,
        // so both branches of transform() apply the same change.
        this(bitmapTransformation, new GifBitmapTransformation(bitmapTransformation, bitmapPool));
    }

    BitmapAndGifTransformation(Transformation<Bitmap> bitmapTransformation, Transformation<GifFrameSource> gifTransformation) {
        this.bitmapTransformation = bitmapTransformation;
        this.gifTransformation = gifTransformation;
    }

    @Override
    public Resource<GifDrawable> transform(Resource<GifDrawable> resource, int outWidth, int outHeight) {
        Resource<Bitmap> bitmapResource = resource.get().getFirstFrameResource();
        Resource<GifFrameSource> gifSourceResource = resource.get().getFrameSource();
        // 处理第一帧
        if (bitmapResource != null && bitmapTransformation != null) {
            Resource<Bitmap> newBitmapResource = bitmapTransformation.transform(bitmapResource, outWidth, outHeight);
            // When the transformation hands back the same resource, the original drawable is
            // returned and no new one is built; the frame-source branch below is not tried either.
            if (!bitmapResource.equals(newBitmapResource)) {
                GifDrawable transformedGif = new GifDrawable(newBitmapResource, resource.get().getFrameSource());
                return new GifDrawableResource(transformedGif);
            }
            return resource;
        }
        // 处理后续帧
        if (gifSourceResource != null && gifTransformation != null) {
            Resource<GifFrameSource> newGifSourceResource = gifTransformation.transform(gifSourceResource, outWidth, outHeight);
            if (!gifSourceResource.equals(newGifSourceResource)) {
                GifDrawable transformedGif = new GifDrawable(resource.get().getFirstFrameResource(), newGifSourceResource);
                return new GifDrawableResource(transformedGif);
            }
        }
        return resource;
    }

    @Override
    public String getId() {
        // The id comes from the bitmap transformation alone, so two wrappers around the same
        // bitmap transformation report the same id.
        return bitmapTransformation.getId();
    }
}
