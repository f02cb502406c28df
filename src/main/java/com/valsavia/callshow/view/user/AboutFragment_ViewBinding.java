/*
 * Wires AboutFragment to its inflated layout: the constructor looks up each required view in
 * source, stores the fifteen annotated fields on the fragment, and attaches a debouncing click
 * listener to eleven rows that forwards the clicked view to onViewClicked. Each clickable view is
 * also kept in a field of this class so unbind can detach its listener later. unbind clears the
 * target, nulls the fragment's fields and removes the listeners, and throws if called a second
 * time.
 */
package com.valsavia.callshow.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.callshow.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  private AboutFragment target;

  /**
   * These hold the clickable views so unbind can remove their listeners; rows such as item_kf_qq
   * or item_setting have no field on the fragment, so this is the only reference to them.
   */
  private View itemVipView;
  private View itemFeedBackView;
  private View itemUpdateView;
  private View itemCodeView;
  private View itemKfQqView;
  private View itemPersonalInfoView;
  private View itemShareInfoView;
  private View itemOldManModeView;
  private View itemPrivacyPolicyView;
  private View itemAgreementTitleView;
  private View itemSettingView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemVip' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout before it is stored on the fragment
    // field.
    target.itemVip = Utils.castView(view, R.id.item_vip, "field 'itemVip'", RelativeLayout.class);
    itemVipView = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled; the clicked view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feed_back, "field 'itemFeedBack' and method 'onViewClicked'");
    target.itemFeedBack = Utils.castView(view, R.id.item_feed_back, "field 'itemFeedBack'", RelativeLayout.class);
    itemFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update, "field 'itemUpdate' and method 'onViewClicked'");
    target.itemUpdate = Utils.castView(view, R.id.item_update, "field 'itemUpdate'", RelativeLayout.class);
    itemUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get a field but no listener, so unbind only nulls them and keeps no extra
    // reference here.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivIc = Utils.findRequiredViewAsType(source, R.id.iv_ic, "field 'ivIc'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tv_old_man_toggle = Utils.findRequiredViewAsType(source, R.id.tv_old_man_toggle, "field 'tv_old_man_toggle'", TextView.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_code, "field 'itemCode' and method 'onViewClicked'");
    target.itemCode = Utils.castView(view, R.id.item_code, "field 'itemCode'", RelativeLayout.class);
    itemCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvKfQQ shows the number only; clicks are taken by the surrounding item_kf_qq row bound next.
    target.tvKfQQ = Utils.findRequiredViewAsType(source, R.id.tv_kf_qq, "field 'tvKfQQ'", TextView.class);
    // Only the method is named in the description because this row has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.item_kf_qq, "method 'onViewClicked'");
    itemKfQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_personalinformation, "method 'onViewClicked'");
    itemPersonalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_shareinformation, "method 'onViewClicked'");
    itemShareInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_old_man_mode, "method 'onViewClicked'");
    itemOldManModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_privacy_policy, "method 'onViewClicked'");
    itemPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agreement_title, "method 'onViewClicked'");
    itemAgreementTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting, "method 'onViewClicked'");
    itemSettingView = view;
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
    AboutFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated call is rejected even if a later step throws.
    this.target = null;

    // Nulling the fragment's fields leaves it holding no views once onDestroyView has run.
    target.itemVip = null;
    target.itemFeedBack = null;
    target.itemUpdate = null;
    target.ivBg = null;
    target.ivIc = null;
    target.tvVersion = null;
    target.ivVip = null;
    target.tv_old_man_toggle = null;
    target.ivAbout = null;
    target.ivFeedback = null;
    target.tvFeedback = null;
    target.ivUpdate = null;
    target.ivWarning = null;
    target.itemCode = null;
    target.tvKfQQ = null;

    // Removing each listener drops the anonymous class that keeps a reference to the fragment,
    // then the stored view itself is released.
    itemVipView.setOnClickListener(null);
    itemVipView = null;
    itemFeedBackView.setOnClickListener(null);
    itemFeedBackView = null;
    itemUpdateView.setOnClickListener(null);
    itemUpdateView = null;
    itemCodeView.setOnClickListener(null);
    itemCodeView = null;
    itemKfQqView.setOnClickListener(null);
    itemKfQqView = null;
    itemPersonalInfoView.setOnClickListener(null);
    itemPersonalInfoView = null;
    itemShareInfoView.setOnClickListener(null);
    itemShareInfoView = null;
    itemOldManModeView.setOnClickListener(null);
    itemOldManModeView = null;
    itemPrivacyPolicyView.setOnClickListener(null);
    itemPrivacyPolicyView = null;
    itemAgreementTitleView.setOnClickListener(null);
    itemAgreementTitleView = null;
    itemSettingView.setOnClickListener(null);
    itemSettingView = null;
  }
}
