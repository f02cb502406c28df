package com.evdevio.ling;

import com.bumptech.glide.load.engine.Resource;

import java.io.OutputStream;

/** Writes a resource to a stream; true when it was written. */
public interface Encoder<T> {
    boolean encode(Resource<T> resource, OutputStream out);
}
