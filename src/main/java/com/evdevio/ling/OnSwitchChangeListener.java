/*
 * A single callback, onSwitchOn, with no matching off event.
 */
package com.evdevio.ling;

public interface OnSwitchChangeListener {
    void onSwitchOn();
}
