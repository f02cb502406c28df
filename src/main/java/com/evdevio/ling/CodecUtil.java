/*
 * URL-encodes text as UTF-8 in form style, so a space becomes + and not %20.
 */
package com.evdevio.ling;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class CodecUtil {

    /** URL encoding in UTF-8. */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not reached.
            throw new IllegalStateException(e);
        }
    }
}
