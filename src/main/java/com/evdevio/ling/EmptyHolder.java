/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.evdevio.ling;

public final class EmptyHolder {
}
