/*
 * Returns its input unchanged for any target type, and leaves the decision on which types it
 * accepts to ClassFilter.
 */
package com.evdevio.ling;

import java.lang.reflect.Type;

public final class IdentityAdapter implements ObjectConverter, TypeConverter {

	@Override
	public final Object convert(Object firstValue) {
		return firstValue;
	}

	@Override
	public final Object convert(Object firstValue, Type targetType) {
		return firstValue;
	}

	@Override
	public final boolean accepts(Class<?> targetType) {
		return ClassFilter.accepts(targetType);
	}
}
