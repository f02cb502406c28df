package com.evdevio.ling;

/** An object an ObjectPool keeps for reuse. */
public interface Poolable {
}
