package com.evdevio.ling;

import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * A queue that can negotiate a fusion mode.
 *
 * @param <T> the element type
 */
public interface FusedQueue<T> extends SimpleQueue<T> {
    /**
     * 试图向队列设置融合模式。
     *
     * @param requestMode 请求的融合模式
     * @return 授予的融合模式
     */
    int requestFusion(int requestMode);
}
