/*
 * Lists the videos found on the device once read access to external storage is granted. The scan
 * runs on a background thread, and the screen then shows either the list or an empty state.
 * Pull-to-refresh reruns the same load, and a hint icon opens a small popup with import
 * instructions.
 */
package com.valsavia.callshow.view.home;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.Group;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ThreadUtils;
import com.evdevio.ling.LocalVideoLoader;
import com.evdevio.ling.PermissionCallback;
import com.valsavia.callshow.R;
import com.valsavia.callshow.entity.ringtone.VideoRingEntity;

import java.util.ArrayList;

public class HomeLocalFragment extends SetCallShowFragment {
    @BindView(R.id.iv_error) ImageView mIvError;
    @BindView(R.id.tv_error) TextView mTvError;
    @BindView(R.id.group_error) Group mGroupError;
    @BindView(R.id.iv_hint) ImageView mIvHint;

    public HomeLocalFragment() {
        super(R.layout.fragment_local);
    }

    @Override
    protected void initRefresh() {
        // Refresh goes through onLazyLoad, so each refresh passes through the permission step
        // again before rescanning.
        mRefreshLayout.setOnRefreshListener(this::onLazyLoad);
    }

    @Override
    protected boolean isLocalSource() {
        return true;
    }

    @Override
    public void onLazyLoad() {
        doPermissionsRequest(new PermissionCallback() {
            @Override
            public void onGranted() {
                // The loading indicator and the scan start only on the granted path.
                showLoading(9);
                // Scan local videos off the UI thread, then show the result
                ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
                    @Override
                    public Object doInBackground() throws Throwable { return loadLocalVideos(); }

                    @Override
                    public void onSuccess(Object result) { updateList((ArrayList<VideoRingEntity>) result); }
                });
            }

            public ArrayList<VideoRingEntity> loadLocalVideos() { return LocalVideoLoader.getInstance().getLocalVideos(); }

            public void updateList(ArrayList<VideoRingEntity> result) {
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                // Null and empty results are treated alike: old items are dropped and the empty
                // state is shown, so a rescan that finds nothing leaves no stale entries.
                if (null == result || result.size() <= 0) {
                    mVideoList.clear();
                    mAdapter.notifyDataSetChanged();
                    mIvError.setImageResource(R.drawable.ic_empty);
                    mTvError.setText("暂无数据");
                    mGroupError.setVisibility(View.VISIBLE);
                } else {
                    // The list is replaced rather than appended to, so repeated refreshes do not
                    // duplicate entries.
                    mVideoList.clear();
                    mVideoList.addAll(result);
                    mAdapter.notifyDataSetChanged();
                    mGroupError.setVisibility(View.GONE);
                }
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    @OnClick(R.id.iv_hint)
    public void onViewClicked() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.local_hint_view, null);
        // Inflated without a parent because the popup window supplies its own container; the final
        // true makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView textView = view.findViewById(R.id.tvContent);
        textView.setText(R.string.local_callshow_import_hint);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set along with outside-touchable, so a tap outside dismisses
        // the popup on older platform versions too.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mIvHint, Gravity.BOTTOM, 0, 0);
    }
}
