package com.evdevio.ling;

/** The encoded bytes of a GIF. */
public class GifData {

    private final byte[] data;

    public GifData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
