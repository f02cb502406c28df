/*
 * Converts values to target types; accepts tells which target classes it handles.
 */
package com.evdevio.ling;

import java.lang.reflect.Type;

public interface TypeConverter {
    Object convert(Object value, Type targetType);

    boolean accepts(Class<?> targetType);
}
