/*
 * Placeholder tag with an atomic counter that starts at zero.
 */
package com.evdevio.ling;

import java.util.concurrent.atomic.AtomicInteger;

class CounterTag extends PlaceholderTag {
    final AtomicInteger counter = new AtomicInteger();
}
