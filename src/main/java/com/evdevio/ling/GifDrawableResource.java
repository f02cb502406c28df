/*
 * Wraps a GifDrawable as a Resource, measuring and recycling it through the drawable's two parts.
 */
package com.evdevio.ling;

import com.bumptech.glide.load.engine.Resource;

public class GifDrawableResource implements Resource<GifDrawable> {

    private final GifDrawable drawable;

    public GifDrawableResource(GifDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public GifDrawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        // Only the first frame counts toward the size, and a missing first frame counts as 0.
        return drawable.getFirstFrameResource() != null ? drawable.getFirstFrameResource().getSize() : 0;
    }

    @Override
    public void recycle() {
        // Recycles each part that is present, so a drawable with either part null can still be
        // recycled.
        if (drawable.getFirstFrameResource() != null) drawable.getFirstFrameResource().recycle();
        if (drawable.getFrameSource() != null) drawable.getFrameSource().recycle();
    }
}
