/*
 * Connects RingToneSearchActivity to its layout: the constructor looks up the four annotated views
 * into the activity's fields and routes clicks on the back view and both search views to
 * onViewClicked, and unbind undoes all of it. The target reference doubles as the bound flag, so
 * unbind may run only once.
 */
package com.valsavia.callshow.view.ringtone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.callshow.R;

public class RingToneSearchActivity_ViewBinding implements Unbinder {
  private RingToneSearchActivity target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View ivBackView;

  private View tvSearchView;

  private View ivSearchView;

  @UiThread
  public RingToneSearchActivity_ViewBinding(final RingToneSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout and these fields must stay in step.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewKeyword = Utils.findRequiredViewAsType(source, R.id.recyclerView_keyword, "field 'mRecyclerViewKeyword'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RingToneSearchActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRecyclerView = null;
    target.mRecyclerViewKeyword = null;
    target.mRefreshLayout = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
