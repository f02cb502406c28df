/*
 * Holds an enabled flag and a byte array reference, readable through public final fields or the
 * matching getters.
 */
package com.evdevio.ling;

public final class BinaryResult {

    public final boolean enabled;

    public final byte[] data;

    public BinaryResult(boolean enabled, byte[] data) {
        this.enabled = enabled;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
