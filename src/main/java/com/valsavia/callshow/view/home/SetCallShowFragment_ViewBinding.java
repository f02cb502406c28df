/*
 * Connects SetCallShowFragment's recycler and refresh-layout fields to views found in the given
 * source view, and clears both on unbind. The constructor must run before unbind, and unbind works
 * only once: it nulls target, so a second call finds null and throws.
 */
package com.valsavia.callshow.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.callshow.R;

public class SetCallShowFragment_ViewBinding implements Unbinder {
    private SetCallShowFragment target;

    @UiThread
    public SetCallShowFragment_ViewBinding(SetCallShowFragment target, View source) {
        this.target = target;

        // Each lookup fails during construction if the id is absent or the view is of another
        // class, so a layout without these ids cannot be bound.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetCallShowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
