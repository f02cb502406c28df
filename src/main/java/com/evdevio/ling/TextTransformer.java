/*
 * Delegates to CodecUtil.encode and returns its result for the given text.
 */
package com.evdevio.ling;

import android.support.annotation.NonNull;

public class TextTransformer {

    public TextTransformer() {
    }

    @NonNull
    public String transform(@NonNull String text) {
        return CodecUtil.encode(text);
    }
}
