/*
 * Per-image drawable resource ids and the key used for caching.
 */
package com.evdevio.ling;

import android.support.annotation.DrawableRes;

public interface ResourceOptions {

    @DrawableRes
    int getPlaceholderId();
    @DrawableRes
    int getErrorId();

    String getCacheKey();
}
