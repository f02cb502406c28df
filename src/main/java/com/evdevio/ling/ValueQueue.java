/*
 * Wraps an RxJava SpscLinkedArrayQueue sized from capacityHint and passes offer, poll and clear
 * straight through. offer adds two values in order, and the queue allows one producing thread and
 * one consuming thread.
 */
package com.evdevio.ling;

import io.reactivex.internal.queue.SpscLinkedArrayQueue;

/** RxJava's single-producer single-consumer queue, which also takes values in pairs. */
public final class ValueQueue<T> {

    private final SpscLinkedArrayQueue<T> queue;

    public ValueQueue(int capacityHint) {
        queue = new SpscLinkedArrayQueue<>(capacityHint);
    }

    public boolean offer(T first, T second) {
        return queue.offer(first, second);
    }

    public T poll() {
        return queue.poll();
    }

    public void clear() {
        queue.clear();
    }
}
