/*
 * Sets up a RecyclerView with an adapter, layout manager and divider chosen by subclass hooks,
 * then forwards data and load-more calls to that adapter. Each constructor finds or takes the list
 * view and calls createAdapter before anything uses the adapter. It then applies the layout
 * manager and the optional decoration, binds the adapter and turns off item animations. The scroll
 * callbacks only log.
 */
package com.evdevio.ling;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import java.util.List;

public abstract class RecyclerViewHelper<T, VH extends BaseViewHolder> extends RecyclerView.OnScrollListener {
    LoadMoreAdapter<T, VH> adapter;
    RecyclerView recyclerView;
    protected Context context;

    public RecyclerViewHelper(Activity activity) {
        recyclerView = activity.findViewById(R.id.hp);
        context = activity;
        // createAdapter runs inside the superclass constructor, so fields that a subclass assigns
        // in its own constructor or initializers are not yet set when it is called.
        adapter = createAdapter();
        // The Activity path passes animation mode 3, while the View and Context constructors pass
        // 1.
        setLoadAnimation(3);
        recyclerView.setLayoutManager(createLayoutManager());
        // A null from createItemDecoration skips the decoration; when it is non-null, the method
        // is called again to get the object that is actually added.
        if (createItemDecoration() != null)
            recyclerView.addItemDecoration(createItemDecoration());
        adapter.bindToRecyclerView(recyclerView);
        // A null item animator disables change animations when the data updates.
        recyclerView.setItemAnimator(null);
    }

    public RecyclerViewHelper(View view) {
        recyclerView = view.findViewById(R.id.hp);
        context = view.getContext();
        adapter = createAdapter();
        setLoadAnimation(1);
        recyclerView.setLayoutManager(createLayoutManager());
        if (createItemDecoration() != null)
            recyclerView.addItemDecoration(createItemDecoration());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    public RecyclerViewHelper(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        adapter = createAdapter();
        setLoadAnimation(1);
        recyclerView.setLayoutManager(createLayoutManager());
        if (createItemDecoration() != null)
            recyclerView.addItemDecoration(createItemDecoration());
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemAnimator(null);
    }

    protected void setLoadAnimation(int mode) {
        adapter.openLoadAnimation(mode);
    }

    public abstract LoadMoreAdapter<T, VH> createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The default divider is 0.5dp high, converted to pixels, and uses the color R.color.h.
        return new DividerBuilder.Builder(context).setHeight(DensityUtil.dp2px(0.5f)).setColor(ContextCompat.getColor(context, R.color.h)).build();
    }

    public void addData(List<T> value) {
        adapter.addData(value);
    }

    public LoadMoreAdapter getAdapter() {
        return adapter;
    }

    public List<T> getData() {
        return adapter.getData();
    }

    /**
     * Clears the adapter's list in place and redraws; if the list is null, nothing happens.
     */
    public void clearData() {
        List<T> realData = getData();
        if (realData != null) {
            realData.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        adapter.setEnableLoadMore(enabled);
    }

    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    /**
     * Only the first flag counts, and with no arguments the value is false: setLoadMoreEnd() sends
     * false and setLoadMoreEnd(true, false) sends true.
     */
    public void setLoadMoreEnd(boolean... gone) {
        adapter.loadMoreEnd(gone.length > 0 && gone[0]);
    }

    protected LoadMoreView createLoadMoreView() {
        return new LoadMoreView();
    }

    public void setEmptyView(View emptyView) {
        adapter.setEmptyView(emptyView);
    }

    /**
     * Installs a fresh load-more view from createLoadMoreView on each call, then registers the
     * action against this helper's RecyclerView.
     */
    public void setLoadMoreAction(LoadMoreAdapter.LoadMoreAction action) {
        adapter.setLoadMoreView(createLoadMoreView());
        adapter.setOnLoadMoreListener(action, getRecyclerView());
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Log.i("recyclerView", "onScrollStateChanged");
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Log.i("recyclerView", "onScrolled");
    }
}
