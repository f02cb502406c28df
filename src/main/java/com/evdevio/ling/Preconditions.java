/*
 * Fails fast on bad input: null references raise NullPointerException, optionally with a message,
 * and false conditions raise IllegalArgumentException.
 */
package com.evdevio.ling;

/**
 * Static convenience methods that check references and arguments.
 */
public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Checks each element in order and throws on the first null; an empty argument list passes,
     * while a null array itself throws from the for-each loop.
     */
    public static void checkNotNullElements(Object... references) {
        for (Object reference : references) {
            if (reference == null) {
                throw new NullPointerException();
            }
        }
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
