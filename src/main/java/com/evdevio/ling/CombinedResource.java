/*
 * Holds one image resource that is either a bitmap or gif data, never both and never neither.
 * Callers check which getter returns non-null.
 */
package com.evdevio.ling;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

public class CombinedResource {

    private final Resource<Bitmap> bitmapResource;
    private final Resource<GifData> gifResource;

    /**
     * Exactly one argument must be non-null. Two nulls or two non-null values throw
     * IllegalArgumentException, so getSize can rely on one field being set.
     */
    public CombinedResource(Resource<Bitmap> bitmapResource, Resource<GifData> gifResource) {
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif"
                    + " resource, not both");
        }

        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif"
                    + " resource");
        }

        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    public int getSize() {
        // The constructor guarantees gifResource is non-null whenever bitmapResource is null.
        return bitmapResource != null ? bitmapResource.getSize() : gifResource.getSize();
    }

    public Resource<Bitmap> getBitmapResource() {
        return bitmapResource;
    }

    public Resource<GifData> getGifResource() {
        return gifResource;
    }
}
