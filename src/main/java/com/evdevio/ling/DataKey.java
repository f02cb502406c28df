package com.evdevio.ling;

import java.io.InputStream;

/** A loader whose data is an InputStream. */
public interface DataKey<T> extends ResourceLoader<T, InputStream> {
}
