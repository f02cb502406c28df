package com.evdevio.ling;

/**
 * Loads a resource of type Y from a model of type T at the given size.
 */
public interface ResourceLoader<T, Y> {
    /**
     * Width and height give the size the caller wants loaded.
     */
    DataFetcher<Y> load(T model, int width, int height);
}
