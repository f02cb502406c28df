package com.valsavia.callshow.tiktok;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Controller with no layout of its own: getLayoutId returns 0, and the constructors only forward
 * to BaseVideoController. showNetWarning always returns false, so no mobile-network warning is
 * shown.
 */
public class TikTokController extends BaseVideoController {

    private ImageView cover;
    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }

    /** The cover shows until the video plays. */
    public void setCoverVisible(ImageView cover, boolean visible) {
        this.cover = cover;
        cover.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setPlayState(int playState) {
        if (cover != null && playState == VideoView.STATE_PLAYING) {
            cover.setVisibility(GONE);
        }
    }
}
