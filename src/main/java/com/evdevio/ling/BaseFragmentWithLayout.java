/*
 * Runs the lazy load at most once per fragment instance by testing one gate from three lifecycle
 * hooks, so whichever of them fires last, once the fragment is resumed, has a view, is marked
 * visible and is not hidden, triggers it. The loading dialog is made on the first showLoading and
 * closed, with the view bindings released, when the view is destroyed.
 */
package com.evdevio.ling;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsavia.callshow.base.BaseActivity;
import com.valsavia.callshow.entity.ringtone.ResItemSimpleEntity;

import java.util.HashMap;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates the layout given to the constructor, binds its views,
 * calls initViews, and onLazyLoad the first time the fragment is visible to the user. The list and
 * ringtone helpers are the host BaseActivity's.
 */
public abstract class BaseFragmentWithLayout extends Fragment {

    /**
     * Zero means no view: onCreateView returns null, and neither binding nor initViews runs.
     */
    private final int layoutId;
    private Unbinder unbinder;
    /**
     * Set before onLazyLoad runs and never reset, so a view recreated from the back stack does not
     * load again.
     */
    private boolean loaded;
    private LoadingDialog loadingDialog;

    public BaseFragmentWithLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public void initViews(View view) {
    }

    public void onLazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    private void lazyLoad() {
        // Example: in a ViewPager, a page off screen is resumed with a view but has its visible
        // hint false, so it waits until setUserVisibleHint(true) runs this check again.
        if (!loaded && isResumed() && getView() != null && getUserVisibleHint() && !isHidden()) {
            loaded = true;
            onLazyLoad();
        }
    }

    public void showLoading(int progress) {
        // getContext is null once the fragment is detached; then no dialog is made and the call
        // does nothing.
        if (loadingDialog == null && getContext() != null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (loadingDialog != null) {
            loadingDialog.showProgress(progress);
        }
    }

    public void setDownloadLoadingProgress(int progress) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Progress is ignored until showLoading has put the dialog on screen.
            loadingDialog.setProgress(progress, "下载中" + progress + "%");
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    public String getUrl(String baseUrl, HashMap<String, String> params) {
        // These helpers cast the host to BaseActivity, so they throw unless the fragment is
        // attached to one.
        return ((BaseActivity) getActivity()).buildUrl(baseUrl, params);
    }

    public View getEmptyView(@DrawableRes int resId, String text) {
        return ((BaseActivity) getActivity()).createEmptyView(resId, text);
    }

    public void doPermissionsRequest(PermissionCallback callback, String[] permissions) {
        ((BaseActivity) getActivity()).requestPermissions(callback, permissions);
    }

    public void showSetRingToneDialog(ResItemSimpleEntity entity) {
        ((BaseActivity) getActivity()).setRingtone(entity);
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
