package com.evdevio.ling;

import com.bumptech.glide.Priority;

/** Fetches the data of one asset. */
public interface DataFetcher<T> {

    T loadData(Priority priority) throws Exception;

    /**
     * Called when the data is no longer needed, to release it.
     */
    void cleanup();

    String getAssetPath();

    void cancel();
}
