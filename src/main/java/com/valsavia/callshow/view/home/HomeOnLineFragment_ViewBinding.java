/*
 * Adds the online page's empty-state image, text and group to the base call-show binding, whose
 * constructor binds its own views first. unbind clears these three fields, throws if called twice,
 * and then hands over to the base unbind.
 */
package com.valsavia.callshow.view.home;

import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valsavia.callshow.R;

public class HomeOnLineFragment_ViewBinding extends SetCallShowFragment_ViewBinding {
    private HomeOnLineFragment target;

    @UiThread
    public HomeOnLineFragment_ViewBinding(HomeOnLineFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        target.mGroupError = Utils.findRequiredViewAsType(source, R.id.group_error, "field 'mGroupError'", Group.class);
    }

    @Override
    public void unbind() {
        HomeOnLineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvError = null;
        target.mTvError = null;
        target.mGroupError = null;

        // Called last, so the base class clears its fields only after this binding has released
        // its own.
        super.unbind();
    }
}
