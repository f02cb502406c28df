/*
 * A LinearLayoutManager with a PagerSnapHelper, so scrolling settles on one item at a time and
 * page events go to an OnPageChangeListener. The scroll methods record the latest delta. When a
 * child detaches, that delta decides the direction flag passed to onPageRelease. When scrolling
 * goes idle, the snapped item is reported as selected, but only if a single child is laid out.
 * onPageAttached fires when a child attaches while the child count is 1.
 */
package com.valsavia.callshow.tiktok;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.ling.OnPageChangeListener;

public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int scrollDelta;

    private OnPageChangeListener listener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper makes a drag or fling stop on a whole item.
        snapHelper.attachToRecyclerView(view);
        // Removed first, so attaching again does not register this listener twice.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {

            case RecyclerView.SCROLL_STATE_IDLE:
                View viewIdle = snapHelper.findSnapView(this);
                // Nothing is reported when there is no view to snap to, as with an empty list.
                if (viewIdle == null) return;
                int positionIdle = getPosition(viewIdle);
                if (listener != null) {
                    // The second argument is true only for the last item, for example position 9
                    // of 10 items.
                    if (getChildCount() == 1) {
                        listener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Kept so that a child detaching after this scroll can tell which way the list moved.
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (listener != null) {
            // Fires only when the child count is 1 at the moment of attaching.
            if (getChildCount() == 1) {
                listener.onPageAttached();
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // A non-negative delta (toward later positions, or no movement) passes true and a negative
        // one passes false: dy=+40 gives true, dy=-40 gives false. scrollDelta is never reset, so
        // a detach with no scroll uses the last value.
        if (scrollDelta >= 0) {
            if (listener != null) {
                listener.onPageRelease(true, getPosition(view));
            }
        } else {
            if (listener != null) {
                listener.onPageRelease(false, getPosition(view));
            }
        }
    }

}
