package com.evdevio.ling;

import java.io.IOException;

/** Puts data back at its start so it can be read again. */
public interface Rewinder<T> {
    /**
     * Returns the data ready to read from its start; throws when it can't be rewound.
     */
    T rewind(T data) throws IOException;
}
