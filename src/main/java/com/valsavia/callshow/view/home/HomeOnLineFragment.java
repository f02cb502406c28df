/*
 * Pages video ringtones from a web endpoint in blocks of 20 and shows an empty state when there is
 * no data. A refresh resets to page 0 and replaces the list, shuffling that first page. Later
 * pages are requested from onSelectionChanged while hasMore is set, and they are appended. page
 * moves forward before a request and back on failure, so the next attempt asks for the same page
 * again.
 */
package com.valsavia.callshow.view.home;

import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evdevio.ling.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevio.ling.HttpCallback;
import com.valsavia.callshow.R;
import com.valsavia.callshow.entity.ringtone.VideoRingEntity;
import com.valsavia.mta.util.XMBOkHttp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HomeOnLineFragment extends SetCallShowFragment {
    @BindView(R.id.iv_error) ImageView mIvError;
    @BindView(R.id.tv_error) TextView mTvError;
    @BindView(R.id.group_error) Group mGroupError;

    /**
     * Zero-based page index sent as px; it is changed by refresh, onSelectionChanged and onError.
     */
    private int page = 0;
    private int pageSize = 20;

    public HomeOnLineFragment() {
        super(R.layout.layout_refresh_recycler_view);
    }

    @Override
    protected void initRefresh() {
        mRefreshLayout.setOnRefreshListener(this::refresh);
    }

    private void refresh() {
        page = 0;
        onLazyLoad();
    }

    @Override
    public void onLazyLoad() {
        showLoading(9);
        HashMap<String, String> params = new HashMap<>();
        // The query carries the app key, a fixed id, the page index and the page size.
        params.put("a", AppConfig.getAppKey());
        params.put("id", "315553");
        params.put("px", String.valueOf(page));
        params.put("ps", String.valueOf(pageSize));
        showLoading(9);
        // The page this request asks for: a refresh while it is on its way does not change it.
        final int requestPage = page;
        XMBOkHttp.doGet(getUrl("http://api.kuyinyun.com/p/q_colres_vr", params), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                ArrayList<VideoRingEntity> entities = parseVideoRings(response);
                // Branching on the captured page rather than the field means a response for page 0
                // always replaces the list, even if page has moved meanwhile.
                if (requestPage == 0) {
                    mVideoList.clear();
                    if (null == entities || entities.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mIvError.setImageResource(R.drawable.ic_empty);
                        mTvError.setText("暂无数据");
                        mGroupError.setVisibility(View.VISIBLE);
                    } else {
                        // Only the first page is shuffled; appended pages keep the order the
                        // server sent.
                        Collections.shuffle(entities);
                        mGroupError.setVisibility(View.GONE);
                        mVideoList.addAll(entities);
                        mAdapter.notifyDataSetChanged();
                        // A full page means there may be more to load
                        if (entities.size() == pageSize) {
                            // Example: 20 items on the first page set hasMore and allow page 1 to
                            // be requested, while 13 items leave hasMore as it was.
                            hasMore = true;
                        }
                    }
                } else {
                    if (null == entities || entities.size() == 0) {
                        // An empty later page stops paging until a full first page sets hasMore
                        // again.
                        hasMore = false;
                    } else {
                        mVideoList.addAll(entities);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError() {
                // On failure the spinners stop and the list is kept as it is; a later page that
                // failed is asked for again, not skipped.
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                // Example: page 3 fails, page drops to 2, and the next onSelectionChanged raises
                // it to 3 again.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    private ArrayList<VideoRingEntity> parseVideoRings(String response) {
        ArrayList<VideoRingEntity> entities = null;
        try {
            Type videoRingType = new TypeToken<List<VideoRingEntity>>(){}.getType();
            // Returns null when the JSON cannot be parsed, and the callers treat that like an
            // empty response.
            entities = new Gson().fromJson(response, videoRingType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entities;
    }

    @Override
    protected void onSelectionChanged() {
        // Each call requests just one more page, and only while hasMore holds.
        if (hasMore) {
            ++page;
            onLazyLoad();
        }
    }
}
