/*
 * Model loader for Integer models that reads data as an InputStream. It is built around a loader
 * for Uri to InputStream.
 */
package com.evdevio.ling;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriStreamLoader extends BaseStreamLoader<InputStream> implements DataKey<Integer> {

    public UriStreamLoader(Context context, ResourceLoader<Uri, InputStream> uriResourceLoader) {
        super(context, uriResourceLoader);
    }

    public static class Factory implements ModelLoaderFactory<Integer, InputStream> {

        @Override
        public ResourceLoader<Integer, InputStream> build(Context context, MultiModelLoaderFactory multiModelLoaderFactory) {
            // Gets the Uri to InputStream loader from Glide's multi-model factory, so loading is
            // delegated to whichever loader is registered for Uri.
            return new UriStreamLoader(context, multiModelLoaderFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
