/*
 * The receiving side of a stream: values, then an error or a completion.
 */
package com.evdevio.ling;

public interface DownstreamObserver<T> {
    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
