/*
 * Encodes a Glide bitmap resource to a stream as PNG, returning whatever Bitmap.compress reports
 * as success.
 */
package com.evdevio.ling;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.io.OutputStream;

/** Writes a bitmap as PNG. */
public class ResourceEncoder implements Encoder<Bitmap> {

    @Override
    public boolean encode(Resource<Bitmap> resource, OutputStream out) {
        return resource.get().compress(Bitmap.CompressFormat.PNG, 100, out);
    }
}
