package com.evdevio.ling;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

/** A GIF: its first frame as a bitmap, and the source of its frames. */
public class GifDrawable {

    /**
     * Only this frame counts toward the drawable's size.
     */
    private final Resource<Bitmap> firstFrame;
    private final Resource<GifFrameSource> frameSource;

    /**
     * Either resource may be null; GifDrawableResource checks both before sizing or recycling.
     */
    public GifDrawable(Resource<Bitmap> firstFrame, Resource<GifFrameSource> frameSource) {
        this.firstFrame = firstFrame;
        this.frameSource = frameSource;
    }

    public Resource<Bitmap> getFirstFrameResource() {
        return firstFrame;
    }

    public Resource<GifFrameSource> getFrameSource() {
        return frameSource;
    }
}
