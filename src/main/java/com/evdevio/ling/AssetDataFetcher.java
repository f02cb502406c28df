/*
 * Opens an asset's data through the subclass's openData and keeps it until cleanup passes it to
 * closeData. Subclasses decide the data type and how to open and close it. loadData must run
 * before cleanup, or there is nothing to close.
 */
package com.evdevio.ling;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;

import java.io.IOException;

/**
 * A base class for loading resources from an AssetManager.
 *
 * @param <T> The type of data returned for the asset.
 */
public abstract class AssetDataFetcher<T> implements DataFetcher<T> {
  private static final String TAG = "AssetUriFetcher";
  private final AssetManager assetManager;
  private final String assetPath;
  /**
   * Set by loadData; cleanup returns early while it is still null.
   */
  private T data;

  public AssetDataFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public T loadData(Priority priority) throws Exception {
    data = openData(assetManager, assetPath);
    return data;
  }

  @Override
  public void cleanup() {
    if (data == null) {
      return;
    }
    try {
      closeData(data);
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, "Failed to close data", e);
      }
    }
  }

  @Override
  public String getAssetPath() {
    return assetPath;
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

protected abstract T openData(AssetManager assetManager, String assetPath) throws IOException;

protected abstract void closeData(T data) throws IOException;
}
