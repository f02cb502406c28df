/*
 * Creates, once per factory, the collaborators for turning images into bitmaps: a file loader
 * wrapping a file decoder, a descriptor decoder, an encoder and a rewinder. Both decoders get the
 * bitmap pool and decode format passed to the constructor. Each getter returns the same instance
 * on every call.
 */
package com.evdevio.ling;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.File;

// 处理parceFileDescriptors 转化成 bitmap。
public class BitmapDecoderFactory implements ModelLoaderFactory<ParcelFileDescriptor, Bitmap> {
  private final ModelLoader<File, Bitmap> fileLoader;
  private final BitmapDecoder descriptorLoader;
  private final ResourceEncoder encoder;
  private final Rewinder<ParcelFileDescriptor> rewinder;

  public BitmapDecoderFactory(BitmapPool bitmapPool, DecodeFormat format) {
    fileLoader = new FileModelLoader<>(new FileBitmapDecoder(bitmapPool, format));
    descriptorLoader = new BitmapDecoder(bitmapPool, format);
    encoder = new ResourceEncoder();
    // The rewinder comes from its own factory and does not use the pool or format.
    rewinder = ParcelRewinderFactory.create();
  }

  @Override
  public ModelLoader<File, Bitmap> getFileLoader() {
    return fileLoader;
  }

  @Override
  public ModelLoader<ParcelFileDescriptor, Bitmap> getDescriptorLoader() {
    return descriptorLoader;
  }

  @Override
  public Rewinder<ParcelFileDescriptor> getRewinder() {
    return rewinder;
  }

  @Override
  public Encoder<Bitmap> getEncoder() {
    return encoder;
  }
}
