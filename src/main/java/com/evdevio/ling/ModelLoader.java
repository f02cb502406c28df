package com.evdevio.ling;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/** Decodes a source into a resource of the given size. */
public interface ModelLoader<T, Z> {
    Resource<Z> decode(T source, int width, int height) throws IOException;
}
