/*
 * Shows one paged list of collections from a remote query, starting at page 0 with 20 items per
 * page. initData builds the adapter and fetches the first page. Pull-to-refresh resets the page
 * counter and fetches again, and load-more, turned on only after a full first page, advances it.
 * In the response callback, the shared page field decides whether items fill an empty list or are
 * appended, and onError rolls it back when a later page fails.
 */
package com.valsavia.callshow.view.ringtone;

import android.view.View;

import com.evdevio.ling.AlbumListAdapter;
import com.evdevio.ling.AppConfig;
import com.evdevio.ling.JsonCallback;
import com.valsavia.callshow.R;
import com.valsavia.callshow.base.BaseActivity;
import com.valsavia.callshow.entity.ringtone.ColResEntity;
import com.valsavia.mta.util.XMBOkHttp;

import java.util.HashMap;
import java.util.List;

public class RingToneAlbumActivity extends BaseActivity {

    private AlbumListAdapter adapter;

    /**
     * Zero-based page index, sent as px; the callback reads it again to tell a first page from a
     * later one.
     */
    private int page = 0;
    private int pageSize = 20;

    public RingToneAlbumActivity() {
        super(R.layout.activity_ringtone_album);
    }

    @Override
    public void initData() {
        adapter = new AlbumListAdapter(this);
        // Load-more stays off until a first page comes back with exactly pageSize items.
        adapter.setLoadMoreEnabled(false);
        adapter.setOnRefreshListener(() -> {
            onRefresh();
        });

        loadData();
    }

    private void onRefresh() {
        page = 0;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a", AppConfig.getAppKey());
        params.put("id", "315409");
        showProgressDialog(9);
        params.put("px", String.valueOf(page));
        params.put("ps", String.valueOf(pageSize));
        XMBOkHttp.doGet(buildUrl("http://api.kuyinyun.com/p/q_cols", params), new JsonCallback<ColResEntity>(ColResEntity.class) {
            @Override
            public void onSuccess(ColResEntity data) {
                dismissProgress();
                adapter.stopRefreshing();
                List<ColResEntity> list = data.getCols();
                // Example: a first page of 20 items turns load-more on, while one of 12 leaves it
                // off, so no second request is ever made.
                if (page == 0) {
                    adapter.resetLoadMore();
                    if (list == null || list.size() == 0) {
                        adapter.setEmptyView(createEmptyView(R.drawable.ic_empty, "暂无数据"));
                    } else {
                        adapter.addData(list);
                        // A full page means more items may follow
                        if (list.size() == pageSize) {
                            adapter.setLoadMoreEnabled(true);
                            adapter.setLoadMoreAction(() -> {
                                loadNextPage();
                            });
                        }
                    }
                } else {
                    // The footer's loading state is finished before the result is checked, so it
                    // ends whether or not items arrived.
                    adapter.loadMoreComplete();
                    if (list == null || list.size() == 0) {
                        // A later page that returns nothing marks the end, so load-more stops
                        // asking for more.
                        adapter.setLoadMoreEnd(true);
                    } else {
                        adapter.addData(list);
                    }
                }
            }

            private void loadNextPage() {
                page++;
                loadData();
            }

            @Override
            public void onError() {
                dismissProgress();
                adapter.stopRefreshing();
                // A later page that failed is asked for again, not skipped.
                if (page > 0) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    public void onBackClick(View view) {
        finish();
    }
}
