package com.evdevio.ling;

/** The data of a GIF that a CombinedResource may hold. */
public class GifData {
}
