/*
 * Adapts AbstractStreamLoader to app assets: the manager and path go to the base constructor,
 * openStream opens the path with AssetManager.open, and closeStream closes that stream.
 */
package com.evdevio.ling;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamLoader extends AbstractStreamLoader<InputStream> {
    public AssetStreamLoader(AssetManager mgr, String assetPath) {
        super(mgr, assetPath);
    }

    @Override
    protected InputStream openStream(AssetManager mgr, String path) throws IOException {
        return mgr.open(path);
    }

    @Override
    protected void closeStream(InputStream stream) throws IOException {
        stream.close();
    }
}
