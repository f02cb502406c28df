package com.evdevio.ling;

import android.graphics.Bitmap;

/** The frames of a GIF as far as a transformation goes: its first frame. */
public class GifFrameSource {

    /**
     * This one bitmap is all a transformation reads or replaces.
     */
    private final Bitmap firstFrame;

    public GifFrameSource(Bitmap firstFrame) {
        this.firstFrame = firstFrame;
    }

    public Bitmap getFirstFrame() {
        return firstFrame;
    }
}
