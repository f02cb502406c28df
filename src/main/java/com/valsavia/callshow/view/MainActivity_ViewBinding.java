/*
 * Butter Knife binding for MainActivity. The constructor finds the container and the three tab
 * labels in the source view, stores them in the activity's fields and wires each tab to
 * onViewClicked through a debouncing click listener. The tab views are also kept here so that
 * unbind can remove those listeners. unbind may run only once; it clears the activity's fields and
 * the listeners.
 */
package com.valsavia.callshow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.callshow.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View callshowView;
  private View ringtoneView;
  private View userView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_callshow, "field 'mTvCallshow' and method 'onViewClicked'");
    target.mTvCallshow = Utils.castView(view, R.id.tv_callshow, "field 'mTvCallshow'", TextView.class);
    callshowView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // run onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ringtone, "field 'mTvRingTone' and method 'onViewClicked'");
    target.mTvRingTone = Utils.castView(view, R.id.tv_ringtone, "field 'mTvRingTone'", TextView.class);
    ringtoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'mTvUser' and method 'onViewClicked'");
    target.mTvUser = Utils.castView(view, R.id.tv_user, "field 'mTvUser'", TextView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mTvCallshow = null;
    target.mTvRingTone = null;
    target.mTvUser = null;

    callshowView.setOnClickListener(null);
    callshowView = null;
    ringtoneView.setOnClickListener(null);
    ringtoneView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
