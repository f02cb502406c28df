/*
 * Binds the view with id refreshLayout to the fragment's mRefreshLayout on construction and sets
 * it back to null in unbind. A second unbind call throws IllegalStateException because the target
 * is already cleared.
 */
package com.valsavia.callshow.view.ringtone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.callshow.R;

public class RingToneListFragment_ViewBinding implements Unbinder {
    private RingToneListFragment target;

    @UiThread
    public RingToneListFragment_ViewBinding(RingToneListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RingToneListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
    }
}
