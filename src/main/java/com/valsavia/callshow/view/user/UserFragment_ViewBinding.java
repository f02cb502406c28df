/*
 * Attaches a debouncing click listener to tv_test that calls UserFragment's empty onViewClicked,
 * without storing any view field on the fragment; unbind removes that listener, releases the view
 * and throws if the bindings were already cleared.
 */
package com.valsavia.callshow.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.callshow.R;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  private View tvTestView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'onViewClicked'");
    tvTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view is not forwarded.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // A repeated unbind throws IllegalStateException because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvTestView.setOnClickListener(null);
    tvTestView = null;
  }
}
