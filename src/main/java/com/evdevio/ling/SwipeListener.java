/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.evdevio.ling;

public interface SwipeListener {
}
