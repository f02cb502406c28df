package com.evdevio.ling;

import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.VideoView;

public class PlayerUtils {

    /** Takes the player out of the page it was shown in, so it can be added to another. */
    public static void reset(VideoView videoView) {
        // A detached view is left as it is.
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }
}
