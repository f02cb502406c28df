/*
 * Maps the open and close hooks of AssetDataFetcher onto stream naming: openData and closeData
 * forward unchanged to openStream and closeStream, which subclasses implement for their own stream
 * type T.
 */
package com.evdevio.ling;

import android.content.res.AssetManager;

import java.io.IOException;

/** An asset fetcher whose data is a stream. */
public abstract class AbstractStreamLoader<T> extends AssetDataFetcher<T> {

    public AbstractStreamLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    protected T openData(AssetManager assetManager, String assetPath) throws IOException {
        return openStream(assetManager, assetPath);
    }

    @Override
    protected void closeData(T data) throws IOException {
        closeStream(data);
    }

    protected abstract T openStream(AssetManager assetManager, String path) throws IOException;

    protected abstract void closeStream(T stream) throws IOException;
}
