/*
 * Extends the base call-show binding with the local page's empty-state views and hint icon, and
 * wires the icon's click to onViewClicked. The base binding runs first in the constructor. It is
 * unbound last, after this class has cleared its own fields and listener.
 */
package com.valsavia.callshow.view.home;

import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.callshow.R;

public class HomeLocalFragment_ViewBinding extends SetCallShowFragment_ViewBinding {
    private HomeLocalFragment target;

    /**
     * Held so that unbind can detach the click listener from the same view.
     */
    private View hintClickView;

    @UiThread
    public HomeLocalFragment_ViewBinding(HomeLocalFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
        target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
        target.mGroupError = Utils.findRequiredViewAsType(source, R.id.group_error, "field 'mGroupError'", Group.class);
        View view =
                Utils.findRequiredView(source, R.id.iv_hint, "field 'mIvHint' and method 'onViewClicked'");
        target.mIvHint = Utils.castView(view, R.id.iv_hint, "field 'mIvHint'", ImageView.class);
        hintClickView = view;
        // The debouncing listener filters out clicks that follow each other too closely, so rapid
        // taps do not open several popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(); }
        });
    }

    @Override
    public void unbind() {
        HomeLocalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvError = null;
        target.mTvError = null;
        target.mGroupError = null;
        target.mIvHint = null;

        hintClickView.setOnClickListener(null);
        hintClickView = null;

        super.unbind();
    }
}
