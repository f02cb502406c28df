/*
 * Abstract base for screens. A subclass passes its layout id to the constructor, and onCreate
 * attaches that layout, binds views with ButterKnife and then calls initData. The class also
 * supplies shared helpers: a permission request that reports only full grants, a lazily built
 * progress dialog, an empty-state view, a query-string builder, and a ringtone flow. That flow
 * chains the permission check, a write-settings check and a ringtone dialog whose download
 * progress drives the progress dialog. onDestroy dismisses both dialogs and drops them.
 */
package com.valsavia.callshow.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdevio.ling.LoadingDialog;
import com.evdevio.ling.PermissionCallback;
import com.evdevio.ling.PermissionUtils2;
import com.evdevio.ling.Permissions;
import com.evdevio.ling.RingtoneCallback;
import com.evdevio.ling.RingtoneDialog;
import com.evdevio.ling.RingtoneListener;
import com.evdevio.ling.RingtoneSetter;
import com.evdevio.ling.StatusBarHelper;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.valsavia.callshow.R;
import com.valsavia.callshow.entity.ringtone.ResItemSimpleEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends BaseAppCompatActivity {

    private int layoutId;
    /**
     * Created on the first showProgressDialog call and reused after that; nulled in onDestroy.
     */
    private LoadingDialog progressDialog;
    /**
     * Built on the first setRingtone call and reused for every later model.
     */
    private RingtoneDialog ringtoneDialog;

    public BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //设置沉浸式状态栏
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.transparent));

        super.onCreate(savedInstanceState);

        setContentView(layoutId);
        ButterKnife.bind(this);

        // Called last, so subclasses can already use the bound views inside initData.
        initData();
    }

    /**
     * 动态申请权限
     */
    @SuppressLint("WrongConstant")
    public void requestPermissions(final PermissionCallback callback, String[] permissions) {
        // When everything is already granted, the callback runs at once and no request is made.
        if (PermissionUtils.isGranted(permissions)) {
            callback.onGranted();
            return;
        }

        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        callback.onGranted();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // The callback is never told about a denial. The user sees a toast only
                        // when at least one permission was denied permanently.
                        if (permissionsDeniedForever.size() > 0) {
                            ToastUtils.showShort("检测到有权限未开启,部分功能可能无法使用");
                        }
                    }
                })
                .request();
    }

    protected void showProgressDialog(int progress) {
        // Any exception while creating or showing the dialog is printed and swallowed.
        try {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
            progressDialog.showProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateProgress(int progress) {
        try {
            // Progress arriving before the dialog is shown, or after it is closed, is dropped. For
            // example, 45 sets the label to "下载中45%".
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(progress, "下载中" + progress + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                // close keeps the instance for reuse; only onDestroy dismisses it and clears the
                // field.
                progressDialog.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View createEmptyView(@DrawableRes int resId, String txt) {
        // Inflated without a parent, so the caller must attach the returned view.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.view_empty, null, false);

        ImageView icon = view.findViewById(R.id.icon);
        TextView text = view.findViewById(R.id.text);
        icon.setImageResource(resId);
        text.setText(txt);

        return view;
    }

    public String buildUrl(String baseUrl, HashMap<String, String> param) {
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        if (param != null) {
            urlBuilder.append("?");
            boolean has = false;
            for (Map.Entry<String, String> item : param.entrySet()) {
                if (has) {
                    urlBuilder.append("&");
                }
                urlBuilder.append(item.getKey())
                        .append("=")
                        .append(item.getValue());
                has = true;
            }
        }
        Log.d("url", "url=" + urlBuilder.toString());
        return urlBuilder.toString();
    }

    //回调铃声设置
    public void setRingtone(final ResItemSimpleEntity model) {

        requestPermissions(new PermissionCallback() {

            @Override
            public void onGranted() {

                // Setting the system ringtone also needs the write-settings grant. If it is
                // missing, the grant screen opens with request code 546 and this call ends without
                // showing the dialog.
                if (!PermissionUtils2.canWriteSettings(BaseActivity.this)) {
                    PermissionUtils2.requestWriteSettingsFromActivity(BaseActivity.this, 546);
                    return;
                }

                // The listener is created only once, so every later call reuses it. Only the
                // entity changes between calls.
                if (ringtoneDialog == null) {
                    ringtoneDialog = new RingtoneDialog(
                            BaseActivity.this,
                            new RingtoneListener() {

                                @Override
                                public void onPlay(String url, String title) {

                                    // RingtoneSetter reports start, progress and completion back
                                    // into this activity's progress dialog, which opens at 9.
                                    RingtoneSetter.getInstance().setRingtone(
                                            BaseActivity.this,
                                            url,
                                            title,
                                            new RingtoneCallback() {
                                                @Override
                                                public void onStart() {
                                                    showProgressDialog(9);
                                                }

                                                @Override
                                                public void onComplete() {
                                                    dismissProgress();
                                                }

                                                @Override
                                                public void onProgress(int progress) {
                                                    updateProgress(progress);
                                                }
                                            });
                                }

                                @Override
                                public void onSelect(String id) {
                                    // The selected id is passed as the wno query parameter of the
                                    // ringtone web page.
                                    RingtoneSetter.getInstance().openRingtoneSetting(
                                            BaseActivity.this,
                                            "https://iring.diyring.cc/friend/YOUR_APP_ID?wno=" + id + "#login");
                                }
                            });
                }

                ringtoneDialog.setEntity(model);
                ringtoneDialog.show();
            }
        }, Permissions.forRingtone());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialogs and clearing both fields releases the dialogs tied to this
        // destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (ringtoneDialog != null) {
            ringtoneDialog.dismiss();
            ringtoneDialog = null;
        }
    }
}
