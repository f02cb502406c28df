/*
 * Runs the ringtone home tab: a header with a banner carousel and shortcut buttons sits above a
 * refreshable list of ringtones, and single rows can be previewed. onLazyLoad, which is also the
 * pull-to-refresh handler, fetches banner entries first and then, from inside that success
 * handler, the ringtone list, which is shuffled before display. Header and banner taps open list,
 * album, rank or search screens, and list screens receive a title and a collection id. Playback
 * goes through the RingPlayer instance: onPLay starts a request, and the player's onSuccess,
 * onCompletion and onError callbacks decide which row shows as playing, tracked by mPrePosition
 * and mCurrentPosition.
 */
package com.valsavia.callshow.view.ringtone;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdevio.ling.PlayCallback;
import com.evdevio.ling.ScreenUtil;
import com.evdevio.ling.RingPlayer;
import com.evdevio.ling.AppConfig;
import com.evdevio.ling.BaseFragmentWithLayout;
import com.evdevio.ling.JsonCallback;
import com.evdevio.ling.RefreshListDelegate;
import com.nil.sdk.ui.BaseUtils;
import com.valsavia.callshow.R;
import com.valsavia.callshow.entity.ringtone.ColResEntity;
import com.valsavia.callshow.entity.ringtone.ResItemSimpleEntity;
import com.valsavia.callshow.widget.CycleViewPager;
import com.valsavia.mta.util.XMBOkHttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@Keep
public class RingToneFragment extends BaseFragmentWithLayout implements View.OnClickListener, PlayCallback {

    /**
     * Unlike mRefreshLayout, this has no binding annotation, because it lives in the header
     * inflated in initViews and is looked up there by hand.
     */
    CycleViewPager mCycleViewPager;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private RefreshListDelegate mDelegate;

    /**
     * Banner entries for the carousel. The same list object is given to setData in initViews and
     * is refilled after each banner response.
     */
    private List<ColResEntity> mBannarData = new ArrayList<>();
    /**
     * Row marked as playing. It becomes the tapped row only after the player reports success.
     */
    private int mPrePosition;
    /**
     * Row whose playback was last requested, held until the player confirms it, so a failed start
     * leaves mPrePosition unchanged.
     */
    private int mCurrentPosition;

    public RingToneFragment() {
        super(R.layout.fragment_ringtone);
    }

    @Override
    public void initViews(View view) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mRefreshLayout.getLayoutParams();
        // The bottom margin is 8% of screen height, truncated to int: a 1920-pixel-high screen
        // gives 153.
        params.setMargins(0, 0, 0, Double.valueOf(ScreenUtil.getScreenHeight() * 0.08).intValue());
        mRefreshLayout.setLayoutParams(params);
        mDelegate = new RefreshListDelegate(view, true, this);
        // Pull-to-refresh reruns the same two-step load used for the first lazy load.
        mDelegate.setOnRefreshListener(this::onLazyLoad);
        mDelegate.setLoadMoreEnabled(false);

        // Inflated without a parent and added as an adapter header. Its buttons are wired here,
        // and each icon and its label share this fragment's click handler.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_ringtone, null, false);
        mCycleViewPager = header.findViewById(R.id.cycle_view_pager);

        header.findViewById(R.id.iv_search).setOnClickListener(this);
        header.findViewById(R.id.tv_search).setOnClickListener(this);

        header.findViewById(R.id.iv_rank).setOnClickListener(this);
        header.findViewById(R.id.tv_rank).setOnClickListener(this);

        header.findViewById(R.id.iv_tik_tok).setOnClickListener(this);
        header.findViewById(R.id.tv_tik_tok).setOnClickListener(this);

        header.findViewById(R.id.iv_album).setOnClickListener(this);
        header.findViewById(R.id.tv_album).setOnClickListener(this);

        header.findViewById(R.id.iv_soar).setOnClickListener(this);
        header.findViewById(R.id.tv_soar).setOnClickListener(this);

        header.findViewById(R.id.tv_more).setOnClickListener(this);
        header.findViewById(R.id.iv_more).setOnClickListener(this);

        mDelegate.getAdapter().addHeaderView(header);
        mCycleViewPager.setIndicatorRes(R.drawable.dot, R.drawable.dot_);
        mCycleViewPager.setDelay(4000);
        mCycleViewPager.setData(mBannarData);
        // A banner tap with no target id does nothing. A missing name is sent as an empty title
        // rather than null.
        mCycleViewPager.setImageCycleViewListener((entity, position, view1) -> {
            if (entity != null && !TextUtils.isEmpty(entity.getTargetid())) {
                Intent intent = new Intent(getContext(), RingToneListActivity.class);
                String des = TextUtils.isEmpty(entity.getName()) ? "" : entity.getName();
                intent.putExtra("title", des);
                intent.putExtra("value", entity.getTargetid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLazyLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a", AppConfig.getAppKey());
        params.put("id", "315421");
        showLoading(9);
        // The banner request runs first, and the list request runs only from its success handler,
        // so a failed banner response also skips the list.
        XMBOkHttp.doGet(getUrl("http://api.kuyinyun.com/p/q_cols", params), new JsonCallback<ColResEntity>(ColResEntity.class) {
            @Override
            public void onSuccess(ColResEntity data) {
                // An empty banner response empties the banner; the list is still asked for.
                List<ColResEntity> bans = data.getCols() == null ? Collections.emptyList() : data.getCols();
                // Banner keeps at most five entries that have an image
                mBannarData.clear();
                for (ColResEntity entity : bans) {
                    if (!TextUtils.isEmpty(entity.getSimg())) {
                        mBannarData.add(entity);
                    }
                    // The size check follows each add, so the loop stops right after the fifth
                    // entry with an image and ignores the rest of the response.
                    if (mBannarData.size() == 5) {
                        break;
                    }
                }
                mCycleViewPager.setData(mBannarData);

                // The same map is reused, keeping the app key and changing only the id. The lambda
                // may change its contents because only the captured reference has to be
                // effectively final.
                params.put("id", "315501");
                XMBOkHttp.doGet(getUrl("http://api.kuyinyun.com/p/q_cols", params), new JsonCallback<ColResEntity>(ColResEntity.class) {
                    @Override
                    public void onSuccess(ColResEntity data) {
                        dismissLoading();
                        mDelegate.finishRefresh();
                        List<ResItemSimpleEntity> list = data.getWks();
                        // An empty or missing list returns early and leaves the rows already
                        // shown, and the delegate's state, as they were.
                        if (list == null || list.size() == 0) {
                            return;
                        } else {
                            mDelegate.resetState();
                            // Shuffling reorders the list in place, so each refresh can show the
                            // same ringtones in a new order.
                            Collections.shuffle(list);
                            mDelegate.addData(list);
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        mDelegate.finishRefresh();
                    }
                });
            }

            @Override
            public void onError() {
                dismissLoading();
                mDelegate.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The icon and label of each shortcut share a case, so both open the same screen.
        switch (v.getId()) {
            case R.id.iv_album:
            case R.id.tv_album:
                startActivity(new Intent(getContext(), RingToneAlbumActivity.class));
                break;
            case R.id.iv_more:
            case R.id.tv_more:
                intent = new Intent(getContext(), RingToneListActivity.class);
                intent.putExtra("title", "新铃声榜");
                intent.putExtra("value", "315501");
                startActivity(intent);
                break;
            case R.id.iv_rank:
            case R.id.tv_rank:
                startActivity(new Intent(getContext(), RingToneRankActivity.class));
                break;
            case R.id.iv_search:
            case R.id.tv_search:
                // When isLimited returns true for the hosting activity, the tap returns without
                // opening search.
                if (BaseUtils.isLimited((Context) getActivity())) {
                    return;
                }
                startActivity(new Intent(getContext(), RingToneSearchActivity.class));
                break;
            case R.id.iv_soar:
            case R.id.tv_soar:
                intent = new Intent(getContext(), RingToneListActivity.class);
                intent.putExtra("title", "飙升榜");
                intent.putExtra("value", "315509");
                startActivity(intent);
                break;
            case R.id.iv_tik_tok:
            case R.id.tv_tik_tok:
                intent = new Intent(getContext(), RingToneListActivity.class);
                intent.putExtra("title", "抖音铃声榜");
                intent.putExtra("value", "315505");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPLay(String url, int position, boolean isPlaying) {
        // A tap while something is playing first clears the playing mark on mPrePosition and
        // redraws that row.
        if (isPlaying) {
            mDelegate.setPlaying(mPrePosition, false);
            mDelegate.getAdapter().notifyItemChanged(mPrePosition);
        }
        // Tapping the playing row again only stops playback. Example: with row 3 playing, tapping
        // row 3 stops it, while tapping row 5 clears row 3 and goes on to start row 5.
        if (isPlaying && position == mPrePosition) {
            RingPlayer.getInstance().stop();
            return;
        }

        // Without a connection a toast is shown and nothing is requested, so mCurrentPosition
        // keeps its last value.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络未连接");
            return;
        }

        showLoading(2);
        mCurrentPosition = position;
        // The fragment passes itself as the callback, so the result comes back through onSuccess,
        // onError or onCompletion below.
        RingPlayer.getInstance().playUrl(url, this, null, 0);
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        // Only here does the requested row become the playing one and get redrawn with the playing
        // mark.
        mPrePosition = mCurrentPosition;
        mDelegate.setPlaying(mPrePosition, true);
        mDelegate.getAdapter().notifyItemChanged(mCurrentPosition);
    }

    @Override
    public void onError() {
        // A failed start only hides the loading view; mPrePosition still names the earlier row.
        dismissLoading();
    }

    @Override
    public void onSetRing(ResItemSimpleEntity entity) {
        showSetRingToneDialog(entity);
    }

    @Override
    public void onCompletion() {
        dismissLoading();
        // When a clip ends, its row is unmarked so the list no longer shows it as playing.
        mDelegate.setPlaying(mPrePosition, false);
        mDelegate.getAdapter().notifyItemChanged(mPrePosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the fragment stops playback and clears the row's mark, so the row does not show
        // as playing on return.
        if (RingPlayer.getInstance().isPlaying()) {
            mDelegate.setPlaying(mPrePosition, false);
            mDelegate.getAdapter().notifyItemChanged(mPrePosition);
            RingPlayer.getInstance().stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player comes from the shared getInstance accessor, so this release acts on that
        // shared instance rather than on a copy owned by the fragment.
        RingPlayer.getInstance().release();
    }

    public void startPlay(boolean isFirstLoading) {
        // Stops playback and unmarks the row unless this is the first load; on the first load
        // nothing is stopped.
        if (!isFirstLoading && RingPlayer.getInstance().isPlaying()) {
            mDelegate.setPlaying(mPrePosition, false);
            mDelegate.getAdapter().notifyItemChanged(mPrePosition);
            RingPlayer.getInstance().stop();
        }
    }
}
