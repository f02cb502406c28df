/*
 * One untyped conversion, from one Object to another.
 */
package com.evdevio.ling;

public interface ObjectConverter {
    Object convert(Object value);
}
