/*
 * Single-argument function whose apply may throw any checked exception.
 */
package com.evdevio.ling;

public interface ThrowingFunction<T, R> {
    R apply(T type) throws Exception;
}
