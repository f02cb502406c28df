/*
 * A dialog built in code with a horizontal bar and a text line. showProgress shows it, setProgress
 * only updates it, and close hides it.
 */
package com.evdevio.ling;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog: a bar and a line of text.
 */
public class LoadingDialog extends Dialog {

    private final ProgressBar bar;
    private final TextView text;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        // The horizontal style makes the bar determinate, and with a max of 100 the progress
        // values act as percentages.
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        text = new TextView(context);
        text.setText("加载中");
        root.addView(bar);
        root.addView(text);
        setContentView(root);
        // Touches outside the dialog do not close it, so it goes away only through close, dismiss
        // or cancel.
        setCanceledOnTouchOutside(false);
    }

    public void showProgress(int progress) {
        bar.setProgress(progress);
        // Calling show again while the dialog is already showing leaves it up and just moves the
        // bar.
        show();
    }

    public void setProgress(int progress, String message) {
        bar.setProgress(progress);
        text.setText(message);
    }

    public void close() {
        // Checks isShowing first, so close is a no-op on a dialog that is not showing.
        if (isShowing()) dismiss();
    }
}
