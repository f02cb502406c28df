package com.evdevio.ling;

import java.util.concurrent.atomic.AtomicInteger;

/** Holds the work-in-progress counter that serializes an observer's drain loop. */
public abstract class BaseObserver {
    /**
     * Starts at zero, which means no drain is in progress.
     */
    final AtomicInteger wip = new AtomicInteger();
}
