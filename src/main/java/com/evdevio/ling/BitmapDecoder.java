/*
 * Decodes the whole image behind a file descriptor into a bitmap and wraps it with the pool; the
 * width and height asked for are not used. options is shared with FileBitmapDecoder.
 */
package com.evdevio.ling;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Decodes a bitmap from a file descriptor, in the format asked for. */
public class BitmapDecoder implements ModelLoader<ParcelFileDescriptor, Bitmap> {

    private final BitmapPool bitmapPool;
    private final DecodeFormat format;

    public BitmapDecoder(BitmapPool bitmapPool, DecodeFormat format) {
        this.bitmapPool = bitmapPool;
        this.format = format;
    }

    static BitmapFactory.Options options(DecodeFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only PREFER_RGB_565 gives the two-byte RGB_565 config; every other format gets four-byte
        // ARGB_8888.
        options.inPreferredConfig = format == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return options;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Resource<Bitmap> decode(ParcelFileDescriptor source, int width, int height) {
        return BitmapResource.obtain(BitmapFactory.decodeFileDescriptor(source.getFileDescriptor(), null, options(format)), bitmapPool);
    }
}
