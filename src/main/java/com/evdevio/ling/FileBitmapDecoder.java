/*
 * Decodes a whole image file by its path into a bitmap, with the pixel config
 * BitmapDecoder.options picks, and wraps it with the pool; the width and height asked for are not
 * used.
 */
package com.evdevio.ling;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.File;

/** Decodes a bitmap from a file, in the format asked for. */
public class FileBitmapDecoder implements ModelLoader<File, Bitmap> {

    private final BitmapPool bitmapPool;
    private final DecodeFormat format;

    public FileBitmapDecoder(BitmapPool bitmapPool, DecodeFormat format) {
        this.bitmapPool = bitmapPool;
        this.format = format;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Resource<Bitmap> decode(File source, int width, int height) {
        return BitmapResource.obtain(BitmapFactory.decodeFile(source.getPath(), BitmapDecoder.options(format)), bitmapPool);
    }
}
