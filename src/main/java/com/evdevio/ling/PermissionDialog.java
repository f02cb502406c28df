package com.evdevio.ling;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The guide through the special permissions the call show needs, one step at a time. Each step's
 * button opens its settings page; the fragment's onActivityResult moves to the next step.
 */
public class PermissionDialog extends Dialog {

    /**
     * STEPS and REQUEST_CODES pair by index, and request and setStep rely on that order.
     */
    private static final String[] STEPS = {"悬浮窗权限", "修改系统设置权限", "通知权限", "锁屏显示权限", "后台弹出界面权限"};
    /** The request code of each step, as SetCallShowFragment.onActivityResult handles them. */
    private static final int[] REQUEST_CODES = {666, 777, 888, 999, 555};

    private final Fragment fragment;
    private final Button[] buttons;

    /**
     * requireContext throws unless the fragment is attached, so build this only while it is
     * attached.
     */
    public PermissionDialog(Fragment fragment) {
        super(fragment.requireContext());
        this.fragment = fragment;
        // Lock-screen and background pop-up permissions exist on MIUI only.
        int count = TextUtils.equals(PermissionSettingsLauncher.getBrand(), "xiaomi") ? STEPS.length : 3;
        buttons = new Button[count];
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView title = new TextView(getContext());
        title.setText("来电秀需要开启以下权限");
        root.addView(title);
        for (int i = 0; i < count; i++) {
            final int step = i;
            TextView label = new TextView(getContext());
            label.setText((i + 1) + ". " + STEPS[i]);
            buttons[i] = new Button(getContext());
            // step copies i, since the lambda needs a final value.
            buttons[i].setOnClickListener(v -> request(step));
            root.addView(label);
            root.addView(buttons[i]);
        }
        setContentView(root);
    }

    private void request(int step) {
        int code = REQUEST_CODES[step];
        // Index 4 and any higher index fall to the background pop-up request.
        switch (step) {
            case 0:
                PermissionUtils2.requestOverlayPermission(fragment, code);
                break;
            case 1:
                PermissionUtils2.requestWriteSettings(fragment, code);
                break;
            case 2:
                PermissionUtils2.requestNotificationSettings(fragment, code);
                break;
            case 3:
                PermissionUtils2.requestLockScreenPermission(fragment, code);
                break;
            default:
                PermissionUtils2.requestBackgroundPopupPermission(fragment, code);
                break;
        }
    }

    public void setStep(int step) {
        setStep(step, false);
    }

    /** Makes step the current one; with dismissWhenDone the guide closes once past the last step. */
    public void setStep(int step, boolean dismissWhenDone) {
        // Buttons before step read as done and are disabled; e.g. step 2 disables the first two.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(i < step ? "已开启" : "去开启");
            // A step not done yet can always be opened, also when an earlier one was already allowed.
            buttons[i].setEnabled(i >= step);
        }
        // A step past the last button, e.g. 3 with three buttons, closes the guide.
        if (dismissWhenDone && step >= buttons.length) {
            dismiss();
        }
    }
}
