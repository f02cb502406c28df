package com.evdevio.ling;

import android.util.Property;

public abstract class IntProperty<T> extends Property<T, Integer> {

    public IntProperty(String name) {
        // Boxed values are exposed as Integer for the Property API.
        super(Integer.class, name);
    }

    @Override
    public final void set(T object, Integer value) {
        // Unboxes; a null value throws NullPointerException.
        setValue(object, value.intValue());
    }

    /**
     * A type-specific variant of {@link #set(Object, Integer)} for fields
     * of type {@code int}.
     */
    public abstract void setValue(T object, int value);
}
