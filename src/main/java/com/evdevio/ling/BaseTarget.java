/*
 * Base for Glide targets that keeps the request Glide assigns and gives every lifecycle and load
 * callback an empty body. Subclasses still implement the remaining Target methods, such as
 * receiving the resource.
 */
package com.evdevio.ling;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

public abstract class BaseTarget<Z> implements Target<Z> {

    /**
     * Set and read by Glide through setRequest and getRequest. It is null until Glide assigns a
     * request.
     */
    private Request request;

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request getRequest() {
        return this.request;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {

    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
