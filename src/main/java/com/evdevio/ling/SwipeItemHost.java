/*
 * Declares the operations a swipeable item host must provide: it reports swipe state, expansion
 * and the maximum offset, and sets offsets within a range. It also moves immediately or smoothly
 * to a target offset, lays out and attaches child views, forwards touch events, and holds a swipe
 * listener and an enable switch.
 */
package com.evdevio.ling;

import android.animation.ValueAnimator;
import android.support.annotation.RestrictTo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

@RestrictTo({ RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES }) public interface SwipeItemHost {

    void resetState();

    int getSwipeState();

    View getContentView();

    int getMaxOffset();

    ValueAnimator.AnimatorUpdateListener createOffsetListener(int maxOffset);

    void setOffset(int offset);

    void setOffsetRange(int minOffset, int maxOffset);

    boolean isExpanded();

    void smoothScrollTo(int targetOffset);

    void moveTo(int state, int targetOffset);

    void layoutChild(int l, int t, int r, int b);

    void handleTouch(MotionEvent ev);

    void setSwipeListener(SwipeListener swipeListener);

    void attachChild(RefreshKernel child, View content, View target);

    void setSwipeEnabled(boolean enabled);

    boolean canSwipe();

    View getTargetView();

    ViewGroup.LayoutParams getChildLayoutParams();
}
