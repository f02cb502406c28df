/*
 * Declares the operations each playback backend implements, from choosing a source (a URL with
 * headers, or an asset descriptor) through preparing, playing, seeking and stopping, to release.
 * The listener is kept for subclasses to report to; it stays null until setPlayerEventListener is
 * called, so a backend that reports before then has no one to tell.
 */
package com.evdevio.ling;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;

import java.util.Map;

/**
 * A media player behind one interface; it reports to its PlayerEvents listener.
 */
public abstract class AbstractPlayer {

    protected PlayerEvents listener;

    public void setPlayerEventListener(PlayerEvents listener) {
        this.listener = listener;
    }

    public abstract void prepare();

    public abstract void setDataSource(String url, Map<String, String> headers);

    public abstract void setDataSource(AssetFileDescriptor fd);

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferPercentage();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float v1, float v2);

    public abstract void setLooping(boolean isLooping);

    public abstract void setSpeed(float speed);

    public abstract long getTcpSpeed();
}
