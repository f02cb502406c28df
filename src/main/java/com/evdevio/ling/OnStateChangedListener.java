/*
 * Declares no methods, so implementing it takes no code.
 */
package com.evdevio.ling;

public interface OnStateChangedListener {
}
