/*
 * Shows a vertically paged, full-screen list of videos and lets the user set a video's sound as
 * the phone ringtone. A single VideoView is moved into whichever page is visible, and the
 * page-change callbacks release it, replay it or report the end of the list. Choosing "set as
 * ringtone" first requests runtime permissions, then downloads the video if it is remote, extracts
 * its audio track, hands the audio to RingtoneHelper and records the source video path. Returns
 * from system settings arrive in onActivityResult, which moves a step-based PermissionDialog
 * forward through delayed SwitchDialog questions, and onResume runs one deferred permission
 * re-check. Subclasses decide the source (isLocalSource), add pull-to-refresh (initRefresh) and
 * react to reaching the last page (onSelectionChanged).
 */
package com.valsavia.callshow.view.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.evdevio.ling.AudioConverter;
import com.evdevio.ling.BaseFragmentWithLayout;
import com.evdevio.ling.CallShowAdapter;
import com.evdevio.ling.FileUtils;
import com.evdevio.ling.LogUtils;
import com.evdevio.ling.NetworkUtils;
import com.evdevio.ling.OnSwitchChangeListener;
import com.evdevio.ling.PermissionCallback;
import com.evdevio.ling.PermissionDialog;
import com.evdevio.ling.PermissionUtils2;
import com.evdevio.ling.Permissions;
import com.evdevio.ling.PlayerUtils;
import com.evdevio.ling.ProgressListener;
import com.evdevio.ling.ProxyCacheManager;
import com.evdevio.ling.RingtoneDownloader;
import com.evdevio.ling.RingtoneHelper;
import com.evdevio.ling.SetRingtoneCallback;
import com.evdevio.ling.SettingsGuideDialog;
import com.evdevio.ling.SharedPrefsHelper;
import com.evdevio.ling.StoragePaths;
import com.evdevio.ling.SwitchDialog;
import com.evdevio.ling.ToastMessages;
import com.dueeeke.videoplayer.player.VideoView;
import com.lansosdk.videoeditor.MediaInfo;
import com.nil.crash.utils.CrashApp;
import com.valsavia.callshow.R;
import com.valsavia.callshow.entity.ringtone.VideoRingEntity;
import com.common.ling.OnPageChangeListener;
import com.valsavia.callshow.tiktok.TikTokController;
import com.valsavia.callshow.tiktok.ViewPagerLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 设置来电秀界面
 */
@SuppressLint("ValidFragment")
public class SetCallShowFragment extends BaseFragmentWithLayout {
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The one player instance shared by all pages; playAt detaches it by releasing it and re-adds
     * it to the visible item's container.
     */
    private VideoView mVideoView;
    private TikTokController mTikTokController;
    /**
     * Index of the page that last started playing. The page callbacks read it to decide whether to
     * release the player and to detect a repeated selection of the last page.
     */
    private int mCurrentPosition;
    protected CallShowAdapter mAdapter;
    private Handler mHandler = new Handler();//消息处理

    private PermissionDialog mPermissionDialog;
    private SettingsGuideDialog mBackgroundDialog;
    /**
     * Set by onActivityResult and cleared by onResume, so the permission re-check and pending
     * toasts run once per return from settings.
     */
    private boolean mPendingPermissionCheck;

    /**
     * The adapter gets this same list instance, so anything added here is what the pages show and
     * what playAt indexes.
     */
    protected List<VideoRingEntity> mVideoList = new ArrayList<>();
    protected boolean mIsLoading = false;
    protected boolean hasMore;

    public SetCallShowFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void initViews(View rootView) {
        // The player must exist before the list is set up, because the first onPageAttached calls
        // playAt, which uses mVideoView and mTikTokController.
        initPlayer();//初始化播放器
        initRecyclerView();//初始化列表
        initRefresh();//刷新
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        mVideoView = new VideoView(Objects.requireNonNull(getContext()));
        mVideoView.setScreenScaleType(5);//视频缩放模式
        mVideoView.setLooping(true);//播放器循环播放
        mTikTokController = new TikTokController(getContext());//抖音风格操作栏
        mVideoView.setVideoController(mTikTokController);
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        // The adapter's ringtone callback routes into setAsRingtone. The last argument is false
        // whenever a subclass reports a local source.
        mAdapter = new CallShowAdapter(getActivity(), mVideoList, this::setAsRingtone, !isLocalSource());
        //因为我们需要实现类似抖音的分页滚动效果，有兴趣的小伙伴可以详细查阅 ViewPagerLayoutManager
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(viewPagerLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        //为 ViewPagerLayoutManager 添加滑动监听器，并实现相关回调即可在相应的回调中做相应的逻辑了
        viewPagerLayoutManager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageAttached() {
                //初始化完成，播放当前位置的视频
                playAt(mCurrentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page that is actually playing releases the player. A release for any
                // other position would stop the video on the newly selected page.
                if (mCurrentPosition == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // The subclass hook fires only when the last page is reached at a position that
                // differs from the one playing.
                if (isBottom && mCurrentPosition != position) {
                    onSelectionChanged();
                }
                // Selecting the current last page again means the user tried to scroll past the
                // end, e.g. 10 items, already at index 9, index 9 selected with isBottom. The
                // toast is shown and playback continues.
                if (mCurrentPosition == position && isBottom) {
                    ToastUtils.showShort("没有更多视频了");
                    return;
                }
                playAt(position);//播放视频
            }
        });
    }

    /**
     * 播放指定位置上的视频
     *
     * @param position 播放视频
     */
    private void playAt(int position) {
        if (mVideoView == null)
            return;
        // The previous video is stopped and reset before any checks, so an invalid position still
        // leaves no stale video playing.
        mVideoView.release();
        PlayerUtils.reset(mVideoView);
        // An out-of-range position returns here with the player released and mCurrentPosition
        // unchanged.
        if (mVideoList == null || mVideoList.size() <= position)
            return;
        VideoRingEntity post = mVideoList.get(position);
        if (post == null || TextUtils.isEmpty(post.getUrl()))
            return;
        //获取代理缓存地址供播放器访问
        String proxyUrl = ProxyCacheManager.getInstance(getActivity()).getProxyUrl(post.getUrl());
        mVideoView.setUrl(proxyUrl);

        //将播放器添加到当前条目的容器中
        if (mRecyclerView == null)
            return;
        // The visible item is taken as the RecyclerView's first child, and its view holder is read
        // from that view's tag.
        View itemView = mRecyclerView.getChildAt(0);
        if (itemView == null)
            return;
        CallShowAdapter.CallShowViewHolder viewHolder = (CallShowAdapter.CallShowViewHolder) itemView.getTag();
        mTikTokController.setCoverVisible(viewHolder.coverImage, true);
        // Adding at index 0 puts the video below the container's other children, such as the cover
        // image.
        viewHolder.container.addView(mVideoView, 0);
        //开始播放
        mVideoView.start();
        // Recorded only once playback has started. Every earlier return keeps the old index.
        mCurrentPosition = position;
    }

    /**
     * 设置当前视频为来电铃声
     */
    private void setAsRingtone(VideoRingEntity entity) {
        //动态授权
        doPermissionsRequest(new PermissionCallback() {
            // Granted runtime permissions are not enough on their own. If checkAllPermissions
            // still fails, the guide dialog opens at step 0, and the instance is created once and
            // then reused.
            @Override
            public void onGranted() {
                //检查是否获取了必要权限，如果没有就弹权限引导框
                if (!PermissionUtils2.checkAllPermissions(getActivity())) {
                    if (mPermissionDialog == null)
                        mPermissionDialog = new PermissionDialog(SetCallShowFragment.this);
                    mPermissionDialog.setStep(0);
                    mPermissionDialog.show();
                } else {
                    if (entity == null) {
                        ToastUtils.showShort("设置出错");
                        return;
                    }
                    if (isLocalSource()) {
                        // For a local source the entity URL is a file path, so it goes straight to
                        // audio extraction without a download.
                        processDownloadedFile(entity.getUrl(), new File(entity.getUrl()), entity);
                    } else {
                        downloadRingtone(entity);
                    }
                }
            }
        }, Permissions.getRequiredPermissions());
    }

    //下载视频
    private void downloadRingtone(VideoRingEntity entity) {

        // 1. 基础校验
        if (entity == null) {
            // All of these early exits happen before the loading dialog appears, so there is
            // nothing to dismiss.
            ToastUtils.showShort("下载出错");
            return;
        }
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showShort("网络出错");
            return;
        }
        final String url = entity.getUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("设置出错");
            return;
        }

        // 2. 准备下载路径
        final File file = new File(StoragePaths.RINGTONE_DIR, url.hashCode() + ".mp4");

        // Downloads are cached under the URL's hashCode, so the same URL always maps to the same
        // .mp4. A file under 1024 bytes is treated as incomplete and downloaded again.
        if (file.exists() && file.length() >= 1024) {
            // 如果文件已存在，直接处理
            processDownloadedFile(url, file, entity);
        } else {
            // The ringtone directory is created before the downloader writes into it.
            FileUtils.createDir(file.getParentFile());

            // The loading dialog stays up through conversion and setting. It is dismissed on an
            // error or just before the settings guide appears.
            showLoading(6);

            // 3. 调用具体的下载器执行下载
            RingtoneDownloader.download(url, file, new RingtoneDownloader.DownloadCallback() {
                // The downloader's callbacks are passed to the UI thread through
                // CrashApp.runOnUiThread before they touch dialogs or views.
                @Override
                public void onSuccess(File downloadedFile) {
                    // 下载成功，回到主线程处理后续业务
                    CrashApp.runOnUiThread(() -> processFile(url, file, entity));
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {
                    CrashApp.runOnUiThread(() -> updateProgress(progress));
                }

                // The partial file is deleted so the size check at the next attempt does not
                // mistake it for a finished download.
                @Override
                public void onError(Exception exception, String message) {
                    // 下载失败，提示并关闭加载框
                    file.delete();
                    ToastUtils.showShort("下载出错");
                    CrashApp.runOnUiThread(() -> dismissLoadingOnUi());
                }

                private void updateProgress(int progress) {
                    setDownloadLoadingProgress(progress);
                }

                private void dismissLoadingOnUi() {
                    dismissLoading();
                }

                private void processFile(String url, File file, VideoRingEntity entity) {
                    processDownloadedFile(url, file, entity);
                }
            });
        }
    }

    /**
     * The video file is converted into an audio file named after the URL hash, then passed to
     * applyRingtoneFile. The loading dialog is reused, and only the progress state changes.
     */
    private void processDownloadedFile(String url, File file, VideoRingEntity entity) {
        // 1. 显示加载提示
        showLoading(7);

        // 2. 创建目标音频文件
        File destFile = createAudioFile(file.getAbsolutePath(), url);
        // Null means the source path is empty, the media could not be probed, or it has no audio
        // track.
        if (destFile == null) {
            ToastUtils.showShort("设置出错");
            dismissLoading();
            return;
        }
        // 3. 处理目标文件
        FileUtils.scanFile(destFile);

        // 4. 目标文件已存在且大于1KB时直接使用
        if (destFile.length() > 1024L) {
            // Audio already extracted earlier and larger than 1024 bytes is reused. A missing file
            // has length 0, so the first run always goes to conversion.
            applyRingtoneFile(file, destFile, entity);
        } else {
            // 5. 从视频中提取音频到目标文件
            AudioConverter.getInstance().initNotifier().convert(
                    file,
                    destFile,
                    new ProgressListener() {
                        // The converter reports the audio file it wrote, and that file, not
                        // destFile, is what gets applied.
                        @Override
                        public void onSuccess(File outputAudioFile) {
                            applyRingtoneFile(file, outputAudioFile, entity);
                        }

                        @Override
                        public void onProgress(int progress, int total) {
                        }
                    }
            );
        }
    }

    /**
     * 创建目标铃声文件
     *
     * @param sourcePath 源文件路径
     * @param fileName   用于生成文件名的地址
     * @return File对象，如果失败则返回null
     */
    private File createAudioFile(String sourcePath, String fileName) {
        // Returning null for an empty path lets the caller show the error toast and dismiss
        // loading.
        if (TextUtils.isEmpty(sourcePath)) {
            return null;
        }
        // 利用 MediaInfo 获取音频编码格式
        MediaInfo info = new MediaInfo(sourcePath);
        // MediaInfo must prepare successfully before aCodecName and the audio flag can be read.
        if (!info.prepare() || !info.isHaveAudio()) {
            return null;
        }

        // The extension follows the audio codec, matched without regard to case: "AAC" gives m4a,
        // "mp3" gives mp3, and any other codec falls back to wav.
        String extension = "wav";
        if ("aac".equalsIgnoreCase(info.aCodecName)) {
            extension = "m4a";
        } else if ("mp3".equalsIgnoreCase(info.aCodecName)) {
            extension = "mp3";
        }

        // 文件名改成由url的hashCode 生成
        String destAudioFileName = fileName.hashCode() + ".";
        // The name comes from the hash of fileName, which is the URL (a file path for local
        // sources). A negative hash gives names like "-12345.m4a".
        return new File(StoragePaths.RINGTONE_DIR + File.separator + destAudioFileName + extension);
    }

    /**
     * 应用铃声文件到系统
     * 1.通过RingtoneHelper.setRingtone()进行设置
     * 2.成功后记录原视频文件路径
     *
     * @param originFile 原文件
     * @param destFile   目标铃声文件
     * @param entity     铃声实体
     */
    private void applyRingtoneFile(File originFile, File destFile, VideoRingEntity entity) {
        // Covers a converter result that was never written to disk.
        if (destFile == null || !destFile.exists()) {
            ToastUtils.showShort("设置失败");
            dismissLoading();
            return;
        }
        RingtoneHelper.setRingtone(
                getActivity(),
                destFile.getAbsolutePath(),
                buildRingtoneTitle(destFile.getName(), entity),
                false
        );
        // On success the original video path, not the audio path, is stored, and the settings
        // guide is shown on the UI thread.
        RingtoneHelper.setRingtone(
                getActivity(),
                destFile.getAbsolutePath(),
                buildRingtoneTitle(destFile.getName(), entity),
                false,
                new SetRingtoneCallback() {
                    @Override
                    public void onSuccess(int ringtoneType, String fileTitle, String ringtonePath) {
                        ToastUtils.showShort("设置成功");
                        LogUtils.log("twice", "设置成功=" + originFile.getAbsolutePath());
                        // The stored value is the source video's absolute path, for example the
                        // hashed .mp4 in the ringtone directory for a remote item.
                        SharedPrefsHelper.getInstance().put("sp_key_default_ringtone_video_path", originFile.getAbsolutePath());
                        CrashApp.runOnUiThread(() -> showSettingsDialog());
                    }

                    // The loading dialog is closed first so the guide dialog is not hidden behind
                    // it. The guide instance is created once and then reused.
                    private void showSettingsDialog() {
                        dismissLoading();
                        //展示权限设置指导弹窗
                        if (mBackgroundDialog == null) {
                            mBackgroundDialog = new SettingsGuideDialog(getActivity());
                        }
                        mBackgroundDialog.show();
                    }

                    @Override
                    public void onFailure(int ringtoneType, String fileTitle, String ringtonePath) {
                        // Only the dialog dismissal is sent to the UI thread; the failure toast is
                        // shown directly.
                        CrashApp.runOnUiThread(() -> dismissLoadingOnUi());
                        ToastUtils.showShort("设置失败");
                    }

                    private void dismissLoadingOnUi() {
                        dismissLoading();
                    }

                    @Override
                    public void onPermissionRequired(int ringtoneType, String fileTitle, String ringtonePath) {

                    }
                }
        );
    }

    /**
     * For a local source the title is the file name up to its first dot, so "-12345.m4a" becomes
     * "-12345". For a remote source it is the entity's name, and when that is empty it falls back
     * to the default text. The app name plus "主题-" is always prepended.
     */
    private String buildRingtoneTitle(String name, VideoRingEntity entity) {
        String value = "未知铃声";
        if (isLocalSource()) {
            if (name.contains(".")) {
                value = name.split("\\.")[0];
            }
        } else {
            if (!TextUtils.isEmpty(entity.getNm())) {
                value = entity.getNm();
            }
        }
        return getResources().getString(R.string.app_name) + "主题-" + value;
    }

    /**
     * Each request code picks the follow-up step. Three codes ask, after 1000 ms, whether the user
     * turned a setting on; two others move the visible guide dialog to step 1 or 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //从系统设置页返回后，延时询问用户是否已打开对应权限，或推进权限引导步骤
        switch (requestCode) {
            case 555:
                mHandler.postDelayed(() -> showBackgroundPopupDialog(), 1000L);
                break;
            case 666:
                if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                    mPermissionDialog.setStep(1);
                }
                break;
            case 777:
                if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                    mPermissionDialog.setStep(2);
                }
                break;
            case 888:
                mHandler.postDelayed(() -> showCallPermissionDialog(), 1000L);
                break;
            case 999:
                mHandler.postDelayed(() -> showLockScreenPermissionDialog(), 1000L);
                break;
        }

        // Runs for every request code, including unlisted ones: once every permission holds, the
        // guide dialog is closed.
        if (PermissionUtils2.checkAllPermissions(getContext())) {
            if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                mPermissionDialog.dismiss();
            }
        }

        //标记在onResume中再次检查权限
        markPermissionCheckPending();
    }

    /**
     * 询问是否已经打开"来电通知"权限
     */
    private void showCallPermissionDialog() {
        // Only switching on is handled. It moves the guide to step 3 if the guide is still
        // showing, and switching off does nothing.
        new SwitchDialog.Builder(getContext())
                .setMessage("是否已经打开来电通知权限")
                .setChecked(true)
                .setOffText("未打开")
                .setOnText("已打开")
                .setSwitchWidth(80)
                .setOnSwitchChangeListener(new OnSwitchChangeListener() {
                    @Override
                    public void onSwitchOn() {
                        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                            mPermissionDialog.setStep(3);
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * 询问是否已经打开"锁屏后显示"权限
     */
    private void showLockScreenPermissionDialog() {
        // Confirming here moves the guide to step 4 and also stores the setting as enabled in
        // preferences, even when the guide is not showing.
        new SwitchDialog.Builder(getContext())
                .setMessage("是否已经打开锁屏后显示权限")
                .setChecked(true)
                .setOffText("未打开")
                .setOnText("已打开")
                .setSwitchWidth(80)
                .setOnSwitchChangeListener(new OnSwitchChangeListener() {
                    @Override
                    public void onSwitchOn() {
                        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                            mPermissionDialog.setStep(4, true);
                        }
                        //保存已打开的状态
                        SharedPrefsHelper.getInstance().put("sp_key_lock_show_permission", true);
                    }
                })
                .build()
                .show();
    }

    /**
     * 询问是否已经打开"后台弹出界面"权限
     */
    private void showBackgroundPopupDialog() {
        // Same pattern as the lock-screen question, but it moves the guide to step 5 and stores
        // its own preference key.
        new SwitchDialog.Builder(getContext())
                .setMessage("是否已经打开后台弹出界面权限")
                .setChecked(true)
                .setOffText("未打开")
                .setOnText("已打开")
                .setSwitchWidth(80)
                .setOnSwitchChangeListener(new OnSwitchChangeListener() {
                    @Override
                    public void onSwitchOn() {
                        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                            mPermissionDialog.setStep(5, true);
                        }
                        //保存已打开的状态
                        SharedPrefsHelper.getInstance().put("sp_key_background_popup_interface", true);
                    }
                })
                .build()
                .show();
    }

    /**
     * 标记在onResume中检查权限
     */
    private void markPermissionCheckPending() {
        mPendingPermissionCheck = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player stays attached while paused. setPlaying or the page callbacks can resume it.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a return from settings. The guide is closed if everything is now
        // granted, queued toasts are shown, and the flag is cleared so later resumes skip the
        // check.
        if (mPendingPermissionCheck) {
            if (PermissionUtils2.checkAllPermissions(getContext())) {
                if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                    mPermissionDialog.dismiss();
                }
            }
            ToastMessages.getInstance().show(getContext());
            mPendingPermissionCheck = false;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player and closes both dialogs. Removing the handler's callbacks stops the
        // 1000 ms questions from appearing after the fragment is gone.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (mPermissionDialog != null) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
        if (mBackgroundDialog != null) {
            mBackgroundDialog.dismiss();
            mBackgroundDialog = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 播放器未处理返回键时交给父类处理
     */
    @Override
    public boolean onBackPressed() {
        // The player gets the back press first, and the fragment's default handling runs only when
        // the player does not consume it.
        if (mVideoView == null || !mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
        return false;
    }

    /**
     * Starts or pauses the shared player without changing its page or URL. It does nothing before
     * initPlayer has run.
     */
    public void setPlaying(boolean play) {
        if (mVideoView != null) {
            if (play) {
                mVideoView.start();
            } else {
                mVideoView.pause();
            }
        }
    }

    /**
     * Empty by default; subclasses set up pull-to-refresh here. It runs once after the list is set
     * up.
     */
    protected void initRefresh() {

    }

    /**
     * Default is a remote source. A subclass that returns true treats each entity URL as a local
     * file path, which changes the adapter flag, skips the download and derives titles from file
     * names.
     */
    protected boolean isLocalSource() {
        return false;
    }

    /**
     * Called from onPageSelected when the last page is reached at a new position. The default does
     * nothing.
     */
    protected void onSelectionChanged() {
    }
}
