package com.evdevio.ling;

/**
 * Empty interface that declares no members.
 */
public interface PlayerEvents {
}
