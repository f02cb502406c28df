package com.evdevio.ling;

import android.content.Context;

import java.io.File;

/**
 * Makes the loaders of a model: either a loader built from the registered ones (build, teardown),
 * or the set of decoders and encoder of a cached model. An implementation overrides its shape.
 */
public interface ModelLoaderFactory<T, Y> {

    /**
     * The null defaults mean "not provided", so callers must check before use.
     */
    default ResourceLoader<T, Y> build(Context context, MultiModelLoaderFactory factories) {
        return null;
    }

    /**
     * There is nothing to release by default.
     */
    default void teardown() {
    }

    default ModelLoader<File, Y> getFileLoader() {
        return null;
    }

    default ModelLoader<T, Y> getDescriptorLoader() {
        return null;
    }

    default Rewinder<T> getRewinder() {
        return null;
    }

    default Encoder<Y> getEncoder() {
        return null;
    }
}
