/*
 * Turns a resource id into its android.resource URI and hands it, with the same size, to the
 * wrapped URI loader.
 */
package com.evdevio.ling;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

/** Loads an Android resource id by turning it into its android.resource Uri. */
public class BaseStreamLoader<T> implements ResourceLoader<Integer, T> {

    private final Resources resources;
    private final ResourceLoader<Uri, T> uriLoader;

    public BaseStreamLoader(Context context, ResourceLoader<Uri, T> uriLoader) {
        this.resources = context.getResources();
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<T> load(Integer model, int width, int height) {
        try {
            Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(model)
                    + '/' + resources.getResourceTypeName(model) + '/' + resources.getResourceEntryName(model));
            return uriLoader.load(uri, width, height);
        } catch (Resources.NotFoundException e) {
            // An id that does not exist yields null instead of a fetcher, so callers must handle
            // null.
            return null;
        }
    }
}
