/*
 * Screen that toggles elder mode, stored by ElderModeSettings as status 1 for on and any other
 * value for off. The button label names the action to take. A click flips the stored status and
 * then offers to restart the app, since MainActivity reads that status when it applies the larger
 * font.
 */
package com.valsavia.callshow.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.evdevio.ling.ElderModeSettings;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.valsavia.callshow.R;

public class OldManModeActivity extends BaseAppCompatActivity implements View.OnClickListener {
    Button changeModeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_man_mode);
        setDisplayHomeAsUpEnabled(true);
        changeModeButton = findViewById(R.id.btn_change_mode);
        changeModeButton.setOnClickListener(this);

        boolean mode;
        if (ElderModeSettings.getStatus() == 1) {
            mode = true;
        } else {
            mode = false;
        }
        // Shows the close label when elder mode is on and the open label otherwise.
        changeModeButton.setText(mode ? "关闭" : "打开");
    }

    @Override
    public void onClick(View v) {
        // The status flips before the dialog appears, so choosing cancel keeps the new value
        // without restarting.
        ElderModeSettings.setStatus(ElderModeSettings.getStatus() == 1 ? 0 : 1);
        new AlertDialog.Builder(this)
                .setMessage("老年关怀模式相关设置需要重启APP才能生效!")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartApp();
                    }
                }).show();
    }

    public void restartApp() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // The welcome screen is requested before killProcess ends this process, so the system
        // starts it in a new process.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
