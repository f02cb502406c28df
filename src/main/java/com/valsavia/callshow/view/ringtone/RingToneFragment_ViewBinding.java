/*
 * Binds RingToneFragment's refresh layout from the source view and clears it on unbind; the
 * carousel field is left alone. unbind works only once, because it nulls target and a second call
 * throws.
 */
package com.valsavia.callshow.view.ringtone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.callshow.R;

public class RingToneFragment_ViewBinding implements Unbinder {
    private RingToneFragment target;

    @UiThread
    public RingToneFragment_ViewBinding(RingToneFragment target, View source) {
        this.target = target;

        // Fails during construction if the refreshLayout id is missing or names a view that is not
        // a SwipeRefreshLayout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RingToneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
    }
}
