/*
 * Plays one audio source at a time through a single shared MediaPlayer, which callers reach
 * through getInstance. playUrl creates the player if needed, resets it, loads the url and prepares
 * it asynchronously. Once the player is prepared it starts playback, can start a Timer that
 * reports progress as a percentage, and calls the PlayCallback. The preparing flag is shared by
 * playUrl, the failure path and getProgress, and it keeps progress at 0 until playback starts.
 * Completion and player errors go to the stored callback, and stop, release and completion each
 * cancel the progress timer.
 */
package com.evdevio.ling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.valsavia.callshow.application.StartApplication;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/** 控制播放(单例) */
public class RingPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Created lazily by getMediaPlayer or playUrl; release sets it back to null, so the next of
     * those calls builds a new player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds the last non-null callback given to playUrl; a null argument keeps the earlier one, so
     * completion and error may be reported to a previous caller.
     */
    private PlayCallback listener;
    /**
     * At most one timer exists: startProgressTimer builds one only when this is null, and
     * cancelTimer cancels it and sets it to null.
     */
    private Timer timer;
    /**
     * True from the start of playUrl until the prepared callback runs or setup fails; while it is
     * true, getProgress returns 0 without reading position or duration.
     */
    private boolean preparing;

    public MediaPlayer getMediaPlayer (){
        if(mediaPlayer == null){
            mediaPlayer = createMediaPlayer(StartApplication.instance);
        }
        return mediaPlayer;
    }

    /** 获取实例 */
    public static RingPlayer getInstance() {
        // The first access loads InstanceHolder, which builds its single RingPlayer; the volatile
        // field then caches that object for later calls.
        if (instance == null) {
            synchronized (RingPlayer.class) {
                if (instance == null) {
                    instance = InstanceHolder.INSTANCE;
                }
            }
        }
        return instance;
    }

    /**
     * 播放音频
     *
     * @param url 音频文件路径
     */
    public void playUrl(String url, PlayCallback listener, final ProgressListener progressListener,
                        final int updateTime) {
        if(mediaPlayer == null) {
            mediaPlayer = createMediaPlayer(StartApplication.instance);
        }
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        if (listener != null) {
            this.listener = listener;
        }
        try {
            preparing = true;
            // reset puts the player back in the idle state, which setDataSource needs when a
            // previous url was loaded or playing.
            mediaPlayer.reset();//切换之前重置播放器
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // Starts playback first, then clears preparing so progress readings begin. It then
            // starts the timer and reports success; this uses the listener parameter, so a null
            // argument skips onSuccess even when a callback is stored.
            mediaPlayer.setOnPreparedListener(mPlayer -> {
                mediaPlayer.start();
                preparing = false;
                if (progressListener != null) {
                    startProgressTimer(progressListener, updateTime);
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            onPlayFailed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onPlayFailed();
        } catch (IOException  e) {
            e.printStackTrace();
            onPlayFailed();
        } catch (Exception e) {
            e.printStackTrace();
            onPlayFailed();
        }
    }

    /** A source that can't be opened ends the preparing and tells the listener. */
    private void onPlayFailed() {
        preparing = false;
        if (listener != null) {
            listener.onError();
        }
    }

    /** 是否播放 */
    public boolean isPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    /** 停止播放 */
    public void stop() {
        // If the player is in a state where stop is not allowed, the exception is caught here;
        // cancelTimer comes after stop, so the timer is not cancelled in that case.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                cancelTimer();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 释放播放器 */
    public void release() {
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            // Because the field is cleared, the next playUrl or getMediaPlayer call creates a
            // fresh player.
            mediaPlayer = null;
        }
        cancelTimer();
    }

    /**
     * 定时按百分比回调播放进度
     *
     * @param progressListener 进度回调
     * @param updateTime 回调间隔(毫秒)
     */
    private void startProgressTimer(final ProgressListener progressListener, final int updateTime) {
        // A second call while a timer is running keeps the old timer, listener and interval; the
        // new ones have no effect until cancelTimer runs.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @SuppressLint("SwitchIntDef") @Override public void run() {
                    if (progressListener != null) {
                        progressListener.setProgress(getProgress());
                    }
                }
            }, 0, updateTime);
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * @return 百分比
     */
    private int getProgress() {
        try {
            if (!preparing) {
                // The value MathUtils.round returns for position, duration and 2 is multiplied by
                // 100 and truncated to an int.
                return Double.valueOf(
                    MathUtils.round(mediaPlayer == null ? 0.0 : mediaPlayer.getCurrentPosition(),
                        mediaPlayer == null ? 0.0 : mediaPlayer.getDuration(), 2)
                        * 100)
                    .intValue();
            } else {
                return 0;
            }
        } catch (Exception e) {
            // Any exception while reading the player gives 0, so the timer task never throws.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 创建播放器，并通过反射为其设置 SubtitleController 锚点。
     */
    private MediaPlayer createMediaPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // The framework classes are looked up by name; if any class, constructor, field or
            // method is missing, the outer catch logs it and the plain player is still returned.
            Class mediatimeprovider = Class.forName("android.media.MediaTimeProvider");
            Class subtitlecontroller = Class.forName("android.media.SubtitleController");
            Class anchor = Class.forName("android.media.SubtitleController$Anchor");
            Class listener = Class.forName("android.media.SubtitleController$Listener");
            Constructor constructor = subtitlecontroller.getConstructor(Context.class, mediatimeprovider, listener);
            Object subtitleInstance = constructor.newInstance(context, null, null);

            Field field = subtitlecontroller.getDeclaredField("mHandler");
            field.setAccessible(true);
            try {
                // new Handler() binds to the calling thread's Looper; if that thread has none, the
                // constructor throws and the outer catch logs it.
                field.set(subtitleInstance, new Handler());
            } catch (IllegalAccessException e) {
                return mediaPlayer;
            } finally {
                // Accessibility is restored whether or not the assignment succeeded.
                field.setAccessible(false);
            }
            Method setAnchorMethod = mediaPlayer.getClass().getMethod("setSubtitleAnchor", subtitlecontroller, anchor);
            setAnchorMethod.invoke(mediaPlayer, subtitleInstance, null);
        } catch (Exception exa) {
            LogUtils.log("getMediaPlayer crash ,exception = " + exa);
        }
        return mediaPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Progress updates stop at the end of playback, before the callback is told.
        cancelTimer();
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /**
     * Returning true marks the error as handled; when no callback is stored it returns false, and
     * MediaPlayer then also calls onCompletion.
     */
    @Override public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError();
            return true;
        }
        return false;
    }

    /**
     * Set once by getInstance from InstanceHolder.
     */
    private static volatile RingPlayer instance = null;

    static class InstanceHolder {
        private final static RingPlayer INSTANCE = new RingPlayer();
    }
}
