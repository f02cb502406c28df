/*
 * Shows one ringtone collection as a pull-to-refresh list, fetched page by page from a remote
 * query whose category id and title come from the launching intent, and plays a tapped entry as a
 * preview. The network callback fills the list delegate and, after a full first page, turns on
 * load-more, which raises the page and runs the same query again. The player callbacks move the
 * playing mark between rows through playingPosition and pendingPosition.
 */
package com.valsavia.callshow.view.ringtone;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdevio.ling.AppConfig;
import com.evdevio.ling.JsonCallback;
import com.evdevio.ling.PlayCallback;
import com.evdevio.ling.RefreshListDelegate;
import com.evdevio.ling.RingPlayer;
import com.valsavia.callshow.R;
import com.valsavia.callshow.base.BaseActivity;
import com.valsavia.callshow.entity.ringtone.ColResEntity;
import com.valsavia.callshow.entity.ringtone.ResItemSimpleEntity;
import com.valsavia.mta.util.XMBOkHttp;

import java.util.HashMap;
import java.util.List;

public class RingToneListActivity extends BaseActivity implements PlayCallback {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Read from the intent extra "value"; when null or empty, loadData sends no request.
     */
    private String categoryId;
    private RefreshListDelegate adapter;
    /**
     * Zero-based page index sent as "px": refresh sets it to 0, load-more adds one, and a failed
     * later page takes one back off.
     */
    private int page = 0;
    private int pageSize = 20;
    /**
     * playingPosition is the row shown as playing and pendingPosition the row asked for; the
     * pending row becomes the playing one only in onSuccess. Both start at 0.
     */
    private int playingPosition, pendingPosition;

    public RingToneListActivity() {
        super(R.layout.activity_ringtone_list);
    }

    @Override
    public void initData() {
        // Built before loadData runs, since both the network and player callbacks use it.
        adapter = new RefreshListDelegate(this, this);
        adapter.setOnRefreshListener(this::refreshData);

        categoryId = getIntent().getStringExtra("value");

        // A missing or empty "title" extra shows an empty title instead of a null.
        mTvTitle.setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "" : getIntent().getStringExtra("title"));

        loadData();
    }

    private void refreshData() {
        page = 0;
        loadData();
    }

    /**
     * Request parameters are the app key, the category id, the page index and the page size.
     */
    protected void loadData() {
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("a", AppConfig.getAppKey());
        params.put("id", categoryId);
        params.put("px", String.valueOf(page));
        params.put("ps", String.valueOf(pageSize));

        // The progress dialog stays up until onSuccess or onError dismisses it.
        showProgressDialog(9);
        XMBOkHttp.doGet(buildUrl("http://api.kuyinyun.com/p/q_cols", params), new JsonCallback<ColResEntity>(ColResEntity.class) {
            @Override
            public void onSuccess(ColResEntity baseResponse) {
                dismissProgress();
                // Called on both the success and error paths so the swipe spinner always stops.
                adapter.finishRefresh();

                List<ResItemSimpleEntity> list = baseResponse.getWks();
                if (page == 0) {
                    adapter.showContent();

                    // An empty first page shows the empty view and leaves load-more off.
                    if (list == null || list.size() == 0) {
                        adapter.setEmptyView(createEmptyView(R.drawable.ic_empty, "暂无数据"));
                    } else {
                        adapter.addData(list);

                        // a full first page means more pages may follow
                        if (list.size() == pageSize) {
                            adapter.setLoadMoreEnabled(true);
                            adapter.setLoadMoreAction(this::loadMore);
                        }
                    }
                } else {
                    // A later page only ends load-more when it comes back empty. With pageSize 20,
                    // a page of 7 items is still added and load-more stays on, so the next request
                    // returns nothing and ends it.
                    adapter.loadMoreComplete();

                    if (list == null || list.size() == 0) {
                        adapter.setLoadMoreEnd(true);
                    } else {
                        adapter.addData(list);
                    }
                }
            }

            // Lives in the callback so it can be passed as this::loadMore; it raises page and runs
            // the same query for the next page.
            private void loadMore() {
                page++;
                loadData();
            }

            @Override
            public void onError() {
                dismissProgress();
                adapter.finishRefresh();
                // A later page that failed is asked for again, not skipped.
                if (page > 0) {
                    page--;
                    // Shows the failed state on the footer, so the same page can be asked for
                    // again.
                    adapter.loadMoreFail();
                }
            }
        });
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onPLay(String url, int position, boolean isPlaying) {
        if (isPlaying) {
            adapter.setPlaying(playingPosition, false);

            adapter.getAdapter().notifyItemChanged(playingPosition);
        }

        if (isPlaying && position == playingPosition) {
            RingPlayer.getInstance().stop();
            return;
        }

        // Checked only after the clearing step, so a stop still works offline.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络未连接");
            return;
        }

        showProgressDialog(2);
        pendingPosition = position;
        // Passing this makes the player report back through onSuccess, onError and onCompletion
        // below.
        RingPlayer.getInstance().playUrl(url, this, null, 0);
    }

    @Override
    public void onSuccess() {
        dismissProgress();
        // Promotes the requested row, so both notify calls refer to the same row.
        playingPosition = pendingPosition;

        adapter.setPlaying(playingPosition, true);
        adapter.getAdapter().notifyItemChanged(pendingPosition);
    }

    @Override
    public void onError() {
        // Leaves playingPosition and every row flag as they were.
        dismissProgress();
    }

    @Override
    public void onSetRing(ResItemSimpleEntity resItemSimpleEntity) {
        setRingtone(resItemSimpleEntity);
    }

    @Override
    public void onCompletion() {
        dismissProgress();
        // Clears the mark when playback ends by itself.
        adapter.setPlaying(playingPosition, false);
        adapter.getAdapter().notifyItemChanged(playingPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player instance when the screen is destroyed.
        RingPlayer.getInstance().release();
    }
}
