package com.evdevio.ling;

import io.reactivex.internal.fuseable.SimpleQueue;

/** RxJava's simple queue. */
public interface Queue2<T> extends SimpleQueue<T> {
}
