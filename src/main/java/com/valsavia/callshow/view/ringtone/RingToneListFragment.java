/*
 * Lists the ringtones of a fixed collection, chosen by the "type" argument, as a pull-to-refresh
 * list loaded page by page. It also plays tapped entries as previews through the shared player.
 * Paging and playback work as in the list activity, through page, playingPosition and
 * pendingPosition. Loading starts from onLazyLoad, and refresh and load-more go back through that
 * same method. Set-ring taps open a dialog instead of setting the ringtone directly.
 */
package com.valsavia.callshow.view.ringtone;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdevio.ling.AppConfig;
import com.evdevio.ling.BaseFragmentWithLayout;
import com.evdevio.ling.JsonCallback;
import com.evdevio.ling.PlayCallback;
import com.evdevio.ling.RefreshListDelegate;
import com.evdevio.ling.RingPlayer;
import com.valsavia.callshow.R;
import com.valsavia.callshow.entity.ringtone.ColResEntity;
import com.valsavia.callshow.entity.ringtone.ResItemSimpleEntity;
import com.valsavia.mta.util.XMBOkHttp;

import java.util.HashMap;
import java.util.List;

public class RingToneListFragment extends BaseFragmentWithLayout implements PlayCallback {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Read from the "type" argument; stays null when no arguments were set.
     */
    private String type;
    private RefreshListDelegate adapter;
    private int page = 0;
    private int pageSize = 20;
    /**
     * playingPosition marks the row shown as playing; pendingPosition the row asked for until
     * playback starts. Both start at 0.
     */
    private int playingPosition, pendingPosition;

    public RingToneListFragment() {
        super(R.layout.fragment_ringtone_list);
    }

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }

        // Built on the inflated view, so it exists before any lazy load or player callback uses
        // it.
        adapter = new RefreshListDelegate(view, false, this);
        adapter.setOnRefreshListener(this::refreshData);
    }

    private void refreshData() {
        // Resetting to the first page makes the next success go through the first-page branch
        // again.
        page = 0;
        onLazyLoad();
    }

    @Override
    public void onLazyLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a", AppConfig.getAppKey());
        // collection ids of the "hot" and "new" lists
        params.put("id", TextUtils.equals(type, "hot") ? "315497" : "315501");
        params.put("px", String.valueOf(page));
        params.put("ps", String.valueOf(pageSize));

        // The loading view stays until onSuccess or onError dismisses it.
        showLoading(9);
        XMBOkHttp.doGet(getUrl("http://api.kuyinyun.com/p/q_cols", params), new JsonCallback<ColResEntity>(ColResEntity.class) {
            @Override
            public void onSuccess(ColResEntity baseResponse) {
                dismissLoading();
                adapter.finishRefresh();

                List<ResItemSimpleEntity> list = baseResponse.getWks();
                if (page == 0) {
                    adapter.showContent();

                    // An empty first page shows the empty view and leaves load-more off.
                    if (list == null || list.size() == 0) {
                        adapter.setEmptyView(getEmptyView(R.drawable.ic_empty, "暂无数据"));
                    } else {
                        adapter.addData(list);

                        // a full first page means more pages may follow
                        if (list.size() == pageSize) {
                            adapter.setLoadMoreEnabled(true);
                            adapter.setLoadMoreAction(this::loadMore);
                        }
                    }
                } else {
                    adapter.loadMoreComplete();

                    // Only an empty later page ends paging; a short page is added and load-more
                    // stays on.
                    if (list == null || list.size() == 0) {
                        adapter.setLoadMoreEnd(true);
                    } else {
                        adapter.addData(list);
                    }
                }
            }

            // Held in the callback so it can be passed as this::loadMore; it raises page and
            // queries the next page.
            private void loadMore() {
                page++;
                onLazyLoad();
            }

            @Override
            public void onError() {
                dismissLoading();
                adapter.finishRefresh();
                // A later page that failed is asked for again, not skipped.
                if (page > 0) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onPLay(String url, int position, boolean isPlaying) {
        // Clears the current mark when isPlaying is true; tapping the row that is already playing
        // then stops the player instead of reloading it.
        if (isPlaying) {
            adapter.setPlaying(playingPosition, false);

            adapter.getAdapter().notifyItemChanged(playingPosition);
        }

        if (isPlaying && position == playingPosition) {
            RingPlayer.getInstance().stop();
            return;
        }

        // Checked only after the clearing step, so stopping works offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络未连接");
            return;
        }

        showLoading(2);
        pendingPosition = position;
        RingPlayer.getInstance().playUrl(url, this, null, 0);
    }

    @Override
    public void onSuccess() {
        dismissLoading();
        // Promotes the requested row once the player reports that playback has started.
        playingPosition = pendingPosition;

        adapter.setPlaying(playingPosition, true);
        adapter.getAdapter().notifyItemChanged(pendingPosition);
    }

    @Override
    public void onError() {
        // On failure the marks stay unchanged.
        dismissLoading();
    }

    @Override
    public void onCompletion() {
        dismissLoading();
        adapter.setPlaying(playingPosition, false);
        adapter.getAdapter().notifyItemChanged(playingPosition);
    }

    @Override
    public void onSetRing(ResItemSimpleEntity resItemSimpleEntity) {
        showSetRingToneDialog(resItemSimpleEntity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the fragment is destroyed.
        RingPlayer.getInstance().release();
    }
}
