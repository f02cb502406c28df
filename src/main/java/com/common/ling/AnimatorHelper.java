/*
 * Builds ObjectAnimator instances that animate one float property of a view, each returned
 * unstarted with its duration and start delay already set, so the caller decides when to play
 * them. The alpha and translationY helpers go through createPropertyAnimator; rotation takes a
 * list of keyframes instead of a from and to pair.
 */
package com.common.ling;

import android.animation.ObjectAnimator;
import android.view.View;

/** Animators with the given values, duration and start delay, in milliseconds. */
public class AnimatorHelper {

    public static ObjectAnimator createPropertyAnimator(View view, String property, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        return animator;
    }

    /**
     * The values are keyframes in degrees: (0, 15, -15, 0) rocks the view one way, then the other,
     * and back to rest.
     */
    public static ObjectAnimator createRotation(View view, long duration, long delay, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", values);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        return animator;
    }

    public static ObjectAnimator createAlpha(View view, float from, float to, long duration, long delay) {
        return createPropertyAnimator(view, "alpha", from, to, duration, delay);
    }

    public static ObjectAnimator createTranslation(View view, float from, float to, long duration, long delay) {
        return createPropertyAnimator(view, "translationY", from, to, duration, delay);
    }
}
