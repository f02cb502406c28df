/*
 * Runs a ringtone search screen with two lists that take turns on screen: hot keywords, fetched at
 * startup and again whenever a search runs with an empty keyword, and a paged result list filled
 * from a search request. A keyword tap, the Enter or Search key, or either search button sets the
 * keyword and calls search(), which stops any playing preview and then either shows the keywords
 * or requests page `page` of results. The page and keyword fields are shared between search() and
 * its callback, which raises page for load-more and lowers it again on failure. Preview playback
 * goes through the shared RingPlayer, and its callbacks move the highlighted row from
 * pendingPosition to playingPosition.
 */
package com.valsavia.callshow.view.ringtone;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdevio.ling.PlayCallback;
import com.evdevio.ling.KeywordAdapter;
import com.evdevio.ling.OnKeywordClickListener;
import com.evdevio.ling.RingPlayer;
import com.evdevio.ling.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdevio.ling.RefreshListDelegate;
import com.evdevio.ling.KeyboardUtils;
import com.evdevio.ling.HttpCallback;
import com.valsavia.callshow.R;
import com.valsavia.callshow.base.BaseActivity;
import com.valsavia.callshow.entity.ringtone.ResItemSimpleEntity;
import com.valsavia.mta.util.XMBOkHttp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 铃声搜索
 */
public class RingToneSearchActivity extends BaseActivity implements PlayCallback {


    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView_keyword)
    RecyclerView mRecyclerViewKeyword;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private KeywordAdapter keywordAdapter;
    private RefreshListDelegate listHelper;
    /**
     * Row whose preview was asked for but has not started yet; it becomes playingPosition only
     * when the player reports success in onSuccess.
     */
    private int pendingPosition;
    /**
     * Row currently marked as playing, used to clear its highlight on stop, on completion, on a
     * new search or when another row is played.
     */
    private int playingPosition;
    private String keyword;
    /**
     * Zero-based page index sent as "px"; 0 means a fresh search and anything higher a load-more
     * request, and the search callback picks its branch from this value.
     */
    private int page = 0;
    /**
     * Page size sent as "ps"; a first page that returns exactly this many items is taken as a sign
     * that more pages may exist.
     */
    private int pageSize = 20;

    public RingToneSearchActivity() {
        super(R.layout.activity_ringtone_search);
    }

    @Override
    public void initData() {

        // Tapping a hot keyword makes it the search keyword and runs the search.
        keywordAdapter = new KeywordAdapter(this, mRecyclerViewKeyword, new OnKeywordClickListener() {
            @Override
            public void onKeywordClick(String item) {
                keyword = item;
                search();

            }
        });
        mRecyclerViewKeyword.setHasFixedSize(true);


        listHelper = new RefreshListDelegate(this, mRecyclerView, mRefreshLayout, this);
        // The result list only grows through load-more; pull-to-refresh is switched off.
        listHelper.setRefreshEnabled(false);

        mEtSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                // One key press brings a down and an up event; the search runs once, on the up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    page = 0;
                    keyword = mEtSearch.getText().toString().trim();
                    search();
                }
                // Returning true consumes both the down and the up event for these keys, so the
                // field gets no default handling of Enter or Search.
                return true;
            }
            return false;
        });
        // a soft input height of 0 means the keyboard is hidden
        KeyboardUtils.addSoftInputListener(this, (height) -> {
            if (height == 0) {
                mEtSearch.clearFocus();
            } else {
                mEtSearch.requestFocus();
            }

        });
        // After a 200 ms delay, focuses the search field and opens the keyboard.
        new Handler().postDelayed(() -> {
            mEtSearch.requestFocus();
            KeyboardUtils.showSoftInput(RingToneSearchActivity.this);
        }, 200);

        loadHotKeywords();
    }


    /**
     * Fetches hot keywords with only the app key as a parameter; the adapter's contents are
     * replaced only when the reply parses to a non-empty list, so after an error or an empty reply
     * the old keywords stay.
     */
    private void loadHotKeywords() {
        HashMap<String, String> params = new HashMap<>();
        params.put("a", AppConfig.getAppKey());
        showProgressDialog(9);
        XMBOkHttp.doGet(buildUrl("http://api.kuyinyun.com/p/q_skw", params), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ArrayList<String> items = parseKeywords(result);
                if (items != null && items.size() > 0) {
                    keywordAdapter.clear();
                    keywordAdapter.setData(items);
                }

            }

            @Override
            public void onError() {
                dismissProgress();
            }
        });
    }

    /**
     * Parses the body as a JSON array of strings; a parse failure is logged and yields null, which
     * the caller treats like an empty list.
     */
    private ArrayList<String> parseKeywords(String result) {

        ArrayList<String> items = null;


        try {
            Type typ = new TypeToken<List<String>>() {
            }.getType();
            items = new Gson().fromJson(result, typ);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;

    }


    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:

                finish();
                break;
            case R.id.tv_search:
            case R.id.iv_search:
                page = 0;
                keyword = mEtSearch.getText().toString().trim();
                search();
                break;
        }
    }


    /**
     * The keyboard is hidden and any preview is stopped before the empty-keyword check, so even an
     * empty search leaves nothing playing. A keyword that is empty after trimming switches back to
     * the keyword list instead of requesting results.
     */
    private void search() {
        mEtSearch.clearFocus();
        KeyboardUtils.hideSoftInput(RingToneSearchActivity.this);

        if (RingPlayer.getInstance().isPlaying()) {
            RingPlayer.getInstance().stop();
            listHelper.setPlaying(playingPosition, false);
        }

        if (TextUtils.isEmpty(keyword)) {
            loadHotKeywords();
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewKeyword.setVisibility(View.VISIBLE);
            return;
        }


        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerViewKeyword.setVisibility(View.GONE);

        HashMap<String, String> params = new HashMap<>();
        params.put("a", AppConfig.getAppKey());
        params.put("w", keyword);
        params.put("px", String.valueOf(page));
        params.put("ps", String.valueOf(pageSize));
        showProgressDialog(9);
        XMBOkHttp.doGet(buildUrl("http://api.kuyinyun.com/p/search", params), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                ArrayList<ResItemSimpleEntity> items = parseResults(result);
                // Page 0 is a fresh search: with pageSize 20, a reply of 20 items turns load-more
                // on, 13 items leave it off, and 0 items or an unparsable body show the empty
                // view.
                if (page == 0) {
                    listHelper.showContent();
                    listHelper.finishRefresh();
                    if (items == null || items.size() == 0) {
                        listHelper.setEmptyView(createEmptyView(R.drawable.ic_empty, "暂无数据"));

                    } else {
                        listHelper.addData(items);
                        if (items.size() == pageSize) {
                            listHelper.setLoadMoreEnabled(true);
                            listHelper.setLoadMoreAction(() -> loadNextPage());
                        }
                    }
                } else {
                    // A later page ends the load-more spinner; an empty or unparsable reply marks
                    // the end of the results, otherwise the items are appended.
                    listHelper.loadMoreComplete();
                    if (items == null || items.size() == 0) {
                        listHelper.setLoadMoreEnd(true);
                    } else {
                        listHelper.addData(items);
                    }
                }

            }

            // Advances to the next page and reuses search() with the same keyword; onError steps
            // page back if this request fails.
            private void loadNextPage() {
                page++;
                search();
            }

            @Override
            public void onError() {
                dismissProgress();
                // A later page that failed is asked for again, not skipped.
                if (page > 0) {
                    page--;
                    listHelper.loadMoreFail();
                }
            }
        });
    }

    /**
     * Same parsing as parseKeywords, but into result entities; returns null on failure.
     */
    private ArrayList<ResItemSimpleEntity> parseResults(String result) {
        ArrayList<ResItemSimpleEntity> items = null;

        try {
            Type typ = new TypeToken<List<ResItemSimpleEntity>>() {
            }.getType();
            items = new Gson().fromJson(result, typ);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }


    @Override
    public void onPLay(String url, int position, boolean isPlaying) {
        if (isPlaying) {
            listHelper.setPlaying(playingPosition, false);
            listHelper.getAdapter().notifyItemChanged(playingPosition);
        }
        if (isPlaying && position == playingPosition) {
            RingPlayer.getInstance().stop();
        } else {
            if (!NetworkUtils.isConnected()) {

                ToastUtils.showShort("网络未连接");
                return;
            }

            // The tapped row is stored as pending; the highlight moves to it only in onSuccess,
            // once the player has started.
            showProgressDialog(2);
            pendingPosition = position;
            RingPlayer.getInstance().playUrl(url, this, null, 0);
        }
    }

    @Override
    public void onSuccess() {
        dismissProgress();

        playingPosition = pendingPosition;
        listHelper.setPlaying(playingPosition, true);
        listHelper.getAdapter().notifyItemChanged(pendingPosition);
    }

    @Override
    public void onError() {
        dismissProgress();
    }

    @Override
    public void onSetRing(ResItemSimpleEntity item) {
        setRingtone(item);
    }

    @Override
    public void onCompletion() {
        dismissProgress();
        listHelper.setPlaying(playingPosition, false);
        listHelper.getAdapter().notifyItemChanged(playingPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the screen is destroyed.
        RingPlayer.getInstance().release();
    }

}
