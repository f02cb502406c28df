package com.evdevio.ling;

/**
 * Marker interface parameterized by a type.
 * @param <T>
 */
public interface TypedSource<T> {

}
