/*
 * Binds the pager with id view_pager and the tab bar with id tab_layout to the activity fields on
 * construction. Unbind sets both fields back to null. The target reference is cleared first, so a
 * repeated unbind call throws IllegalStateException instead of touching the fields twice.
 */
package com.valsavia.callshow.view.ringtone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.valsavia.callshow.R;

public class RingToneRankActivity_ViewBinding implements Unbinder {
    private RingToneRankActivity target;

    @UiThread
    public RingToneRankActivity_ViewBinding(RingToneRankActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SegmentTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RingToneRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
