/*
 * Cross-fades from the drawable a view already shows to the new one, over duration milliseconds,
 * and returns true. When nothing is shown yet, it delegates to the default transition and returns
 * false.
 */
package com.evdevio.ling;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition<T extends Drawable> implements Transition<T> {
    private final Transition<T> defaultTransition;
    private final int duration;

    public CrossFadeTransition(Transition<T> defaultTransition, int duration) {
        this.defaultTransition = defaultTransition;
        this.duration = duration;
    }

    @Override
    public boolean transition(T current, Transition.ViewAdapter adapter) {
        Drawable previous = adapter.getCurrentDrawable();
        if (previous != null) {
            Drawable[] array = new Drawable[]{previous, current};
            TransitionDrawable transitionDrawable = new TransitionDrawable(array);
            // With cross-fade enabled, the old drawable fades out while the new one fades in.
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(duration);
            adapter.setDrawable(transitionDrawable);
            return true;
        } else {
            // The default transition's own return value is discarded.
            defaultTransition.transition(current, adapter);
            return false;
        }
    }
}
