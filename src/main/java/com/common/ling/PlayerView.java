package com.common.ling;

import android.view.View;
import android.view.animation.Animation;

/** A view shown over a video player that follows its state. */
public interface PlayerView {
    void setPlayerListener(PlayerListener playerListener);

    /**
     * The view that is laid over the player.
     */
    View getView();

    void onVisibilityChanged(boolean isVisible);

    /**
     * Like onVisibilityChanged, but it also carries the animation for the change.
     */
    void onVisibilityAnimated(boolean isVisible, Animation anim);

    void onPlayerStateChanged(int playerState);

    void onPlayProgress(int currentPosition);

    void onProgressUpdate(int progress, int secProgress);
}
