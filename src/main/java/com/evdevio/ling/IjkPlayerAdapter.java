/*
 * Each native callback registered in prepare() is relayed to the inherited listener, except
 * buffering updates, which are only stored for getBufferPercentage(). Most control calls catch
 * IllegalStateException or any exception and report it through listener.onError() instead of
 * throwing. reset() keeps the same native player, while release() detaches every callback and
 * frees the native player on a background thread.
 */
package com.evdevio.ling;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Adapts IjkMediaPlayer to AbstractPlayer and sends every player failure to listener.onError().
 * prepare() creates the player, so it must run before any other method.
 */
public class IjkPlayerAdapter extends AbstractPlayer {
    /**
     * Replaced by a new instance on every prepare(); it is protected so subclasses can set options
     * on it from initOptions().
     */
    protected IjkMediaPlayer player;
    private Context context;
    /**
     * Holds the last percentage from the buffering callback and stays 0 until the first update
     * arrives.
     */
    private int bufferPercentage;

    public IjkPlayerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void prepare() {
        player = new IjkMediaPlayer();
        // The native log level comes from the shared debug flag: info logging when it is on,
        // silent otherwise.
        IjkMediaPlayer.native_setLogLevel(PlayerConfig.getInstance().debug ? IjkMediaPlayer.IJK_LOG_INFO : IjkMediaPlayer.IJK_LOG_SILENT);
        // Runs before any listener is attached or data source set, so options a subclass sets here
        // apply to the first source.
        initOptions();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
        player.setOnInfoListener(infoListener);
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        player.setOnVideoSizeChangedListener(videoSizeListener);
        // Every native invoke request is answered with true without looking at its arguments.
        player.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
            @Override
            public boolean onNativeInvoke(int what, Bundle args) {
                return true;
            }
        });
    }

    // 子类可以覆盖这个方法来初始化 options
    public void initOptions() {

    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) {
        try {
            Uri uri = Uri.parse(url);
            // android.resource URIs are opened through AndroidResourceDataSource using the stored
            // context; every other scheme goes to the player together with the headers.
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                AndroidResourceDataSource dataSource = AndroidResourceDataSource.create(context, uri);
                player.setDataSource(dataSource);
            } else {
                // A non-empty User-Agent header is also set as the player's user_agent format
                // option, in addition to being passed in the header map.
                if (headers != null && !TextUtils.isEmpty(headers.get("User-Agent"))) {
                    player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                            "user_agent", headers.get("User-Agent"));
                }
                player.setDataSource(context, uri, headers);
            }
        } catch (Exception e) {
            listener.onError();
        }
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        try {
            AndroidResourceDataSource dataSource = new AndroidResourceDataSource(fd);
            player.setDataSource(dataSource);
        } catch (Exception e) {
            listener.onError();
        }
    }

    @Override
    public void start() {
        try {
            player.start();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    @Override
    public void pause() {
        try {
            player.pause();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    @Override
    public void stop() {
        try {
            player.stop();
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    @Override
    public void reset() {
        player.reset();
        // After the reset the video size listener is set again and initOptions() runs again, so
        // the same player is ready for a new data source.
        player.setOnVideoSizeChangedListener(videoSizeListener);
        initOptions();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        try {
            // The long position is narrowed to int, so it keeps its value only up to
            // Integer.MAX_VALUE.
            player.seekTo((int) time);
        } catch (IllegalStateException e) {
            listener.onError();
        }
    }

    @Override
    public void release() {
        // Callbacks are detached before the background release, so no event from the dying player
        // reaches the listener.
        player.setOnErrorListener(null);
        player.setOnCompletionListener(null);
        player.setOnInfoListener(null);
        player.setOnBufferingUpdateListener(null);
        player.setOnSeekCompleteListener(null);
        player.setOnVideoSizeChangedListener(null);
        // The native release runs on its own thread so the caller does not wait for it. The player
        // must be prepared again before any further use; the thread keeps the player it was given.
        final IjkMediaPlayer released = player;
        new Thread() {
            @Override
            public void run() {
                try {
                    released.release();
                } catch (Exception e) {
                    // A failure during the native release is only printed; nothing is reported to
                    // the listener.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setVolume(float v1, float v2) {
        player.setVolume(v1, v2);
    }

    @Override
    public void setLooping(boolean isLooping) {
        player.setLooping(isLooping);
    }

    @Override
    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    @Override
    public long getTcpSpeed() {
        return player.getTcpSpeed();
    }


    /**
     * Created with the adapter, so all these callback objects exist before prepare() registers
     * them.
     */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            listener.onError();
            // Returning true reports the error as handled by this adapter.
            return true;
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            listener.onCompletion();
        }
    };

    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // The info codes are passed through unchanged, with no filtering.
            listener.onInfo(what, extra);
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Only stored; no listener is told, and getBufferPercentage() returns this last value.
            bufferPercentage = percent;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            listener.onSeekComplete();
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        // The width, height and aspect ratio arguments are ignored; the size is read back from the
        // player itself.
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // 宽高为 0 时不回调
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                listener.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    };
}
