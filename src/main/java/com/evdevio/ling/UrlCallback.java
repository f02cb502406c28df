/*
 * Callback that hands a selected URL string to its implementer.
 */
package com.evdevio.ling;

public interface UrlCallback {
    void onUrlSelected(String url);
}
