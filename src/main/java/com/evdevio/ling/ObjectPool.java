/*
 * Recycles Poolable objects. acquire takes one from a queue or asks the subclass's create for a
 * new one. release keeps an instance only while fewer than 20 are stored and otherwise drops it.
 */
package com.evdevio.ling;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * 通用对象池
 */
abstract class ObjectPool<T extends Poolable> {

    // 最大池大小
    private static final int MAX_POOL_SIZE = 20;
    private final Queue<T> pool = Util.createQueue(MAX_POOL_SIZE);

    protected T acquire() {
        T instance = pool.poll();
        return (instance != null) ? instance : create();
    }

    public void release(T instance) {
        if (pool.size() < MAX_POOL_SIZE) {
            pool.offer(instance);
        }
    }

    protected abstract T create();


}
