package com.evdevio.ling;

/**
 * What a player reports to its listener.
 */
public interface PlayerEvents {
    void onError();

    void onCompletion();

    void onInfo(int what, int extra);

    void onSeekComplete();

    void onVideoSizeChanged(int width, int height);
}
