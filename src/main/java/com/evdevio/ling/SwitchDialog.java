/*
 * Builds a dialog holding a message and a labeled switch; Builder collects the texts, width,
 * checked value and listener, and build() assembles the views in code. The switch starts opposite
 * to the configured checked value. When the user flips it to that value, onSwitchOn runs and the
 * dialog closes.
 */
package com.evdevio.ling;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Asks whether the user has turned a setting on, with a switch; turning it on reports back and
 * closes the dialog.
 */
public class SwitchDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.build().
     */
    private SwitchDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * The switch state that counts as turning the setting on, not the starting state.
         */
        private boolean checked;
        private String offText;
        private String onText;
        /**
         * Passed through DensityUtil.dp2px before use.
         */
        private int switchWidth;
        private OnSwitchChangeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setOffText(String offText) {
            this.offText = offText;
            return this;
        }

        public Builder setOnText(String onText) {
            this.onText = onText;
            return this;
        }

        public Builder setSwitchWidth(int switchWidth) {
            this.switchWidth = switchWidth;
            return this;
        }

        public Builder setOnSwitchChangeListener(OnSwitchChangeListener listener) {
            this.listener = listener;
            return this;
        }

        public SwitchDialog build() {
            SwitchDialog dialog = new SwitchDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // This padding is in raw pixels, unlike the switch width.
            root.setPadding(48, 48, 48, 48);
            TextView text = new TextView(context);
            text.setText(message);
            Switch toggle = new Switch(context);
            toggle.setTextOff(offText);
            toggle.setTextOn(onText);
            toggle.setShowText(true);
            toggle.setSwitchMinWidth(DensityUtil.dp2px(switchWidth));
            // The switch starts away from the checked position that means "on".
            toggle.setChecked(!checked);
            // Set after the initial setChecked, so that call doesn't fire it. Example: with
            // checked true the switch starts off; turning it on gives isChecked true, which equals
            // checked, so onSwitchOn runs and the dialog dismisses. Without a listener the switch
            // only toggles.
            toggle.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked == checked && listener != null) {
                    listener.onSwitchOn();
                    dialog.dismiss();
                }
            });
            root.addView(text);
            root.addView(toggle);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
