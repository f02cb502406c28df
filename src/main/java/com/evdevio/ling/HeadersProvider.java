package com.evdevio.ling;

import java.util.Map;

/** The HTTP headers to send with a URL. */
public interface HeadersProvider {
    /**
     * Called once per URL, so each URL may get its own headers.
     */
    Map<String, String> headers(String url);
}
