/*
 * Supplies no extra headers: each call returns a new empty mutable map, whatever the URL.
 */
package com.evdevio.ling;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeadersProvider implements HeadersProvider {

    @Override
    public Map<String, String> headers(String url) {
        return new HashMap<>();
    }
}
