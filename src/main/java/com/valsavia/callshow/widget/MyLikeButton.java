package com.valsavia.callshow.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.valsavia.callshow.R;

/**
 * The heart of a video page: liked once the user double-taps the video.
 */
public class MyLikeButton extends AppCompatImageView {

    public MyLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.love);
    }

    /** isLiked: the heart shows as liked. */
    public void onVisibilityChanged(boolean isLiked) {
        // The liked look comes from the selected state. The drawable set in the constructor
        // decides how each state appears.
        setSelected(isLiked);
    }
}
