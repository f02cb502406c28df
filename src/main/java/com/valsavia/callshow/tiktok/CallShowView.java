/*
 * A full-screen overlay for a video player, holding a thumbnail, a play button, a like button and
 * two view groups (a normal UI and an example UI). It sorts taps into single and double. A single
 * tap either leaves the example UI at once, or waits 500 ms and then calls
 * PlayerListener.onSingleTap. A second tap inside that window cancels the wait and floats a heart
 * animation instead. onTouchEvent, scheduleSwitch and switchRunnable share tapCount, lastTapTime
 * and isDoubleTap. The player calls onPlayerStateChanged, which toggles the thumbnail and the play
 * button.
 */
package com.valsavia.callshow.tiktok;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.ling.AnimatorHelper;
import com.common.ling.PlayerListener;
import com.common.ling.PlayerView;
import com.dueeeke.videoplayer.player.VideoView;
import com.valsavia.callshow.R;
import com.valsavia.callshow.widget.MyLikeButton;

import java.util.Random;

public class CallShowView extends FrameLayout implements PlayerView {
    private Context context;
    private ImageView thumbView;
    private MyLikeButton likeButton;
    private Group normalGroup;
    private Group exampleGroup;
    private ImageView playButton;
    private PlayerListener listener;

    /**
     * Counts ACTION_UP events in the current tap sequence. The second tap and switchRunnable both
     * reset it to 0, so between events it only holds 0 or 1.
     */
    private int tapCount = 0;
    /**
     * Time of the first tap of a sequence, from System.currentTimeMillis, measured against the 500
     * ms double-tap window.
     */
    private long lastTapTime = 0;
    /**
     * Set by a second tap and cleared by the next first tap; switchRunnable reads it.
     */
    private boolean isDoubleTap;
    //是否显示点赞的心
    private boolean showHeart;

    /**
     * Both shorter constructors delegate here, so initViews runs once per instance.
     */
    public CallShowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CallShowView(@NonNull Context context) {
        this(context, null);
    }

    public CallShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.tiktok_show_view, this, true);
        thumbView = findViewById(R.id.iv_thumb);
        likeButton = findViewById(R.id.like_btn);
        // The like button stays hidden until setIsShowHeart shows it.
        likeButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.preview_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the group fields only when clicked, so assigning them below
                // it works; switchRunnable later undoes this switch.
                exampleGroup.setVisibility(VISIBLE);
                normalGroup.setVisibility(GONE);
                likeButton.setVisibility(GONE);
            }
        });
        normalGroup = findViewById(R.id.gp_normal);
        exampleGroup = findViewById(R.id.gp_example);
        playButton = findViewById(R.id.iv_play);
    }

    /**
     * 设置是否显示点赞的心
     */
    public void setIsShowHeart(boolean isShowHeart) {
        this.showHeart = isShowHeart;
        likeButton.setVisibility(isShowHeart ? VISIBLE : GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is what lets this view receive the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                tapCount++;
                if (tapCount == 1) {
                    isDoubleTap = false;
                    scheduleSwitch();
                    lastTapTime = System.currentTimeMillis();
                    break;
                }
                // A first tap at t=0 and a second at t=300 gives 300 < 500, a double tap; a second
                // tap at t=700 only resets the count. If nothing was scheduled, because the normal
                // UI was showing and listener was null, tapCount stayed 1, so the next tap after
                // any delay reaches here.
                if (System.currentTimeMillis() - lastTapTime < 500) {
                    // Drops the pending switchRunnable and makes one already running return
                    // without acting, so a double tap is never also handled as a single tap.
                    removeCallbacks(switchRunnable);
                    isDoubleTap = true;
                    showLikeAnimation(event);
                }
                tapCount = 0;
                break;
            default:
                break;
        }
        return false;
    }

    private void scheduleSwitch() {
        // The example UI is left on the next message loop, without the 500 ms wait used for the
        // normal UI, where that delay matches the double-tap window.
        if (exampleGroup.getVisibility() == VISIBLE) {
            //当前是案例UI,单机消失
            post(switchRunnable);
        } else if (listener != null) {
            //当前是常态UI,单击消失
            postDelayed(switchRunnable, 500);
        }
    }

    private Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDoubleTap) {
                return;
            }
            tapCount = 0;
            // Going back to the normal UI shows the like button again only when showHeart is set,
            // in line with setIsShowHeart.
            if (exampleGroup.getVisibility() == View.VISIBLE) {
                exampleGroup.setVisibility(GONE);
                normalGroup.setVisibility(VISIBLE);
                if (showHeart){
                    likeButton.setVisibility(View.VISIBLE);
                }
            } else {
                // A single tap on the normal UI goes to the player listener.
                if (listener != null) listener.onSingleTap();
            }
        }
    };

    /**
     * Zero appears three times among the seven values, so about three in seven hearts are not
     * tilted.
     */
    private float[] angles = {-30, 0, -20, 0, 20, 0, 30};

    private void showLikeAnimation(final MotionEvent event) {
        // When showHeart is false the double tap has still cancelled the pending single tap, but
        // no heart appears.
        if (!showHeart){
            return;
        }
        likeButton.onVisibilityChanged(true);
        final ImageView imageView = new ImageView(context);
        // The 250 x 250 px heart is offset from the touch point: a tap at (400, 900) gives a left
        // margin of 250 and a top margin of 600.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(250, 250);
        params.leftMargin = (int) event.getX() - 150;
        params.topMargin = (int) event.getY() - 300;
        Drawable drawable = getResources().getDrawable(R.drawable.love);
        imageView.setImageDrawable(drawable);
        imageView.setLayoutParams(params);
        // Each double tap adds its own ImageView, so several hearts can animate at once, and each
        // is removed when its own set ends.
        addView(imageView);
        AnimatorSet like = new AnimatorSet();
        AnimatorSet.Builder builder = like.play(AnimatorHelper.createPropertyAnimator(imageView, "scaleX", 2, 0.9f, 100, 0))
                .with(AnimatorHelper.createPropertyAnimator(imageView, "scaleY", 2, 0.9f, 100, 0));
        // Any of the angles may be chosen, so the heart tilts left, right or not at all.
        builder.with(AnimatorHelper.createRotation(imageView, 0, 0, new float[]{angles[new Random().nextInt(angles.length)]}))
                .with(AnimatorHelper.createAlpha(imageView, 0, 1, 100, 0))
                .with(AnimatorHelper.createPropertyAnimator(imageView, "scaleX", 0.9f, 1, 50, 150))
                .with(AnimatorHelper.createPropertyAnimator(imageView, "scaleY", 0.9f, 1, 50, 150))
                .with(AnimatorHelper.createTranslation(imageView, 0, -600, 800, 400))
                .with(AnimatorHelper.createAlpha(imageView, 1, 0, 300, 400))
                .with(AnimatorHelper.createPropertyAnimator(imageView, "scaleX", 1, 3, 700, 400))
                .with(AnimatorHelper.createPropertyAnimator(imageView, "scaleY", 1, 3, 700, 400));
        like.start();
        like.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd( Animator animation) {
                super.onAnimationEnd(animation);
                // removeViewInLayout removes the heart without requesting a new layout pass.
                removeViewInLayout(imageView);
            }
        });
    }

    @Override
    public void setPlayerListener(@NonNull PlayerListener playerListener) {
        // A null listener also stops single taps on the normal UI from being scheduled at all.
        this.listener = playerListener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    @Override
    public void onVisibilityAnimated(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Only these four states change the UI: idle shows the thumbnail, playing hides it and the
        // play button, and paused keeps the thumbnail hidden but shows the play button.
        switch (playerState) {
            case VideoView.STATE_ERROR:
                Toast.makeText(getContext(), R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show();
                break;
            case VideoView.STATE_IDLE:
                thumbView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                thumbView.setVisibility(GONE);
                playButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                thumbView.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayProgress(int currentPosition) {

    }

    @Override
    public void onProgressUpdate(int progress, int secProgress) {

    }




}
