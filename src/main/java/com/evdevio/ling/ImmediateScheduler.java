/*
 * Declares a final subclass of BaseScheduler that adds nothing of its own.
 */
package com.evdevio.ling;

public final class ImmediateScheduler extends BaseScheduler {
}
