/*
 * Binds the view with id tv_title to the activity's mTvTitle on construction and sets it back to
 * null in unbind. The target is cleared before the field, so a second unbind call throws
 * IllegalStateException.
 */
package com.valsavia.callshow.view.ringtone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.callshow.R;

public class RingToneListActivity_ViewBinding implements Unbinder {
    private RingToneListActivity target;

    @UiThread
    public RingToneListActivity_ViewBinding(RingToneListActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RingToneListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
    }
}
