package com.evdevio.ling;

/** Which target types a converter may be asked for: any real type, not void. */
public final class ClassFilter {

    public static boolean accepts(Class<?> targetType) {
        // Null, primitive void and boxed Void are all refused.
        return targetType != null && targetType != void.class && targetType != Void.class;
    }
}
