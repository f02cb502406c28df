/*
 * Inflates the about screen, binds its views with ButterKnife, fills in the version name and a QQ
 * contact number, and shows the VIP row only when the VipUtils pay switch is on. Each clickable
 * row is routed through the single onViewClicked handler to feedback, update checks, policy pages,
 * elder mode, the machine-code dialog or the system sound settings. The unbinder obtained in
 * onCreateView is released in onDestroyView, so bound view fields are usable only between those
 * two callbacks. VIP visibility and the elder-mode label are re-read in onResume, so changes made
 * on other screens show up when the user returns.
 */
package com.valsavia.callshow.view.user;

import android.app.ui.WebHtmlUI;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.evdevio.ling.ClipboardUtils;
import com.evdevio.ling.StringUtils;
import com.evdevio.ling.DeviceCodeUtils;
import com.evdevio.ling.BaseFragment;
import com.evdevio.ling.ElderModeSettings;
import com.evdevio.ling.AppVersionUtils;
import com.evdevio.ling.VipUtils;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.valsavia.callshow.R;
import com.valsavia.callshow.view.OldManModeActivity;
import com.valsavia.callshow.view.WebHtmlActivity;
import com.xvx.sdk.payment.utils.PayUtils;

public class AboutFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which nulls
     * every bound view field and detaches the row click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.item_vip)
    RelativeLayout itemVip;
    @BindView(R.id.item_feed_back)
    RelativeLayout itemFeedBack;
    @BindView(R.id.item_update)
    RelativeLayout itemUpdate;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_ic)
    ImageView ivIc;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_old_man_toggle)
    TextView tv_old_man_toggle;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.iv_warning)
    ImageView ivWarning;
    @BindView(R.id.item_code)
    RelativeLayout itemCode;
    @BindView(R.id.tv_kf_qq)
    TextView tvKfQQ;

    /**
     * Fallback QQ number passed as the default to StringUtils.valueOrDefault together with
     * AdSwitchUtils.Vs.kf_qq.value, both for the number shown and the number copied, so the two
     * always use the same expression.
     */
    String kfQqNumber="123456789";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Binding must happen before any view field is used; refreshVipVisibility and the version
        // text below both read bound fields.
        unbinder = ButterKnife.bind(this, view);
        refreshVipVisibility();
        tvVersion.setText(AppVersionUtils.getVersionName(getActivity()));
        // A long press on the version text opens BaseUtils.showVersionInfo; returning false leaves
        // the long click unconsumed.
        tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseUtils.showVersionInfo(getActivity());
                return false;
            }
        });

        // Wraps the number in full-width parentheses, for example "（123456789）" when the fallback
        // is chosen.
        tvKfQQ.setText(String.format("（%s）",StringUtils.valueOrDefault(AdSwitchUtils.Vs.kf_qq.value,kfQqNumber)));

        return view;
    }
    private int vipTapCount=0;
    /**
     * Shows the VIP row when the VipUtils config reports the pay switch on, otherwise sets GONE so
     * the row takes no layout space; on any exception the stack trace is printed and the
     * visibility is left as it was.
     */
    public void refreshVipVisibility() {
        try {
            itemVip.setVisibility(VipUtils.getVipConfig(getActivity()).isPaySwitch() ?  View.VISIBLE: View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the fields and listeners set by AboutFragment_ViewBinding;
        // a second unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only status 1 counts as on; any other value shows the off label, and reading it on each
        // resume reflects changes made in OldManModeActivity.
        boolean isOn = ElderModeSettings.getStatus() == 1;
        tv_old_man_toggle.setText(isOn ? "已打开" : "未打开");
        refreshVipVisibility();
    }

    /**
     * One handler serves eleven row ids; the binding class attaches a listener to each of the same
     * eleven views, and any id not matched by a case is ignored.
     */
    @OnClick({R.id.item_vip, R.id.item_kf_qq, R.id.item_feed_back, R.id.item_update, R.id.item_privacy_policy, R.id.item_agreement_title, R.id.item_personalinformation, R.id.item_shareinformation, R.id.item_old_man_mode, R.id.item_code, R.id.item_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_vip://VIP
                openPersonalData();
                break;
            case R.id.item_kf_qq://客服
                // Uses the same fallback expression as the label set in onCreateView, so the
                // copied number matches the one displayed.
                ClipboardUtils.copyText(StringUtils.valueOrDefault(AdSwitchUtils.Vs.kf_qq.value,kfQqNumber));
                ToastUtils.showShort("已复制QQ号，请打开QQ添加QQ好友");
                break;
            case R.id.item_feed_back://意见反馈
                BaseUtils.openFeedback(getActivity());
                break;
            case R.id.item_update://检查更新
                BaseUtils.checkUpdate(getActivity(), true);
                break;
            case R.id.item_privacy_policy://隐私政策
                WebHtmlUI.openHtml(getActivity(), getString(R.string.privacy_policy_title), getString(R.string.xmta_assets_html_file_name_privacy_policy));
                break;
            case R.id.item_agreement_title://用户协议
                WebHtmlUI.openHtml(getActivity(), getString(R.string.user_agreement_title), getString(R.string.xmta_assets_html_file_name_user_agreement));
                break;
            case R.id.item_personalinformation://个人信息
                WebHtmlActivity.start(getActivity(), true, "个人信息收集清单", "http://www.privacy-docs.example/doublelist/personalinformation_lingsheng.html");
                break;
            case R.id.item_shareinformation://第三方分享
                WebHtmlActivity.start(getActivity(), true, "与第三方共享个人信息清单", "http://www.privacy-docs.example/doublelist/shareinformation_new.html");
                break;
            case R.id.item_old_man_mode:
                openOldManMode();
                break;
            case R.id.item_code:
                showMachineCodeDialog();
                break;
            case R.id.item_setting://系统铃声设置
                openSoundSettings(getActivity());
                break;
        }
    }

    private void openOldManMode() {
        // Started through BaseUtils.startActivity, which takes no context from this fragment.
        BaseUtils.startActivity(OldManModeActivity.class);
    }

    /**
     * 打开系统铃声设置
     *
     * @param ctx
     */
    public static void openSoundSettings(final Context ctx) {
        // If launching Settings.ACTION_SOUND_SETTINGS throws, the trace is printed and a toast is
        // shown on ctx instead; ctx is used only for that toast.
        try {
            Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
            BaseUtils.startIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
            BaseUtils.showToast(ctx, "查看已设置铃声失败，后期将优化，敬请期待！");
        }
    }


    /**
     * The dialog text embeds the machine code; pressing confirm calls
     * DeviceCodeUtils.getMachineCode again and copies that result to the clipboard.
     */
    private void showMachineCodeDialog() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("温馨提示")
                .setContentText("把机器编码发送给客服更方便帮您解决问题:\n"+ DeviceCodeUtils.getMachineCode())
                .setCancelText("取消")
                .setConfirmText("复制机器编码")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    // getActivity() is read when the confirm button is pressed, not when the
                    // dialog is built.
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText("text", DeviceCodeUtils.getMachineCode());
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.showShort("机器编码已经复制");
                        // The dialog is dismissed only after the copy and toast have run.
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    private void openPersonalData() {

        // The VIP row opens the PayUtils personal data screen rather than a page of this fragment.
        PayUtils.gotoPersonalDataUI(getActivity());
    }
}
