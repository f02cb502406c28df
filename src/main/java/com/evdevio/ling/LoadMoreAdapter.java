/*
 * Lays out each list position as a header, a data row, the empty view, or a load-more row. Each
 * position gets a view type: 1000 plus the index for headers, 2000 for the empty view, 3000 for
 * load-more and 0 for rows, and onCreateViewHolder maps a type back to its view. The loading,
 * failed and end flags make up a small state machine. Binding the load-more row asks for a page;
 * the caller must then answer with loadMoreComplete, loadMoreFail or loadMoreEnd, and each of
 * these rebinds the list. Subclasses supply the holder for data rows and fill it in through
 * convert.
 */
package com.evdevio.ling;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter of RecyclerViewHelper: header views, the rows of data, an empty view when there
 * is no data, and a load-more row that asks for the next page when it comes into view.
 */
public abstract class LoadMoreAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface LoadMoreAction {
        void onLoadMore();
    }

    /**
     * Header types run upward from 1000, so they stay apart from TYPE_EMPTY only while there are
     * fewer than 1000 headers.
     */
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_EMPTY = 2000;
    private static final int TYPE_LOAD_MORE = 3000;

    private final List<T> data = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private View emptyView;
    private LoadMoreView loadMoreView = new LoadMoreView();
    private LoadMoreAction loadMoreAction;
    /**
     * Until setOnLoadMoreListener or setEnableLoadMore(true) runs, this stays false and no
     * load-more row is shown.
     */
    private boolean loadMoreEnabled;
    /**
     * True from the moment a page is requested until the caller reports back, so rebinding the row
     * in between does not request again.
     */
    private boolean loading;
    private boolean failed;
    private boolean end;
    private boolean endGone;

    protected abstract VH onCreateRowHolder(ViewGroup parent);

    protected abstract void convert(VH holder, T item);

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void openLoadAnimation(int animationType) {
    }

    public List<T> getData() {
        return data;
    }

    public void addData(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    /**
     * Starts the paging state from the beginning, with loading, failed and end all cleared.
     */
    public void setOnLoadMoreListener(LoadMoreAction action, RecyclerView recyclerView) {
        loadMoreAction = action;
        loadMoreEnabled = true;
        loading = false;
        failed = false;
        end = false;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        // Turning load-more back on also clears end, so a list that had ended can page again.
        if (enabled) end = false;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived. */
    public void loadMoreComplete() {
        loading = false;
        // If the load-more row is still on screen, this rebind requests the next page straight
        // away.
        notifyDataSetChanged();
    }

    /** The page asked for did not arrive: the row offers to ask again when tapped. */
    public void loadMoreFail() {
        loading = false;
        failed = true;
        notifyDataSetChanged();
    }

    /** There are no more pages; the end row shows unless gone. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        end = true;
        endGone = gone;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return data.isEmpty() && emptyView != null;
    }

    private boolean showsLoadMore() {
        // Needs at least one data row, so an empty list never asks for more; with end set and
        // endGone true the row is removed rather than showing the end text.
        return loadMoreEnabled && loadMoreAction != null && !data.isEmpty() && !(end && endGone);
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 rows and load-more shown give 2 + 5 + 1 = 8; 2 headers, no rows
        // and an empty view give 2 + 1 + 0 = 3.
        return headers.size() + (showsEmpty() ? 1 : data.size()) + (showsLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        if (showsEmpty()) return TYPE_EMPTY;
        // In the 8-item example, position 7 gives 7 - 2 = 5, which is not below 5 rows, so it is
        // the load-more row.
        return position - headers.size() < data.size() ? 0 : TYPE_LOAD_MORE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The thresholds are checked from the highest down, so a header type such as 1003 maps
        // back to headers.get(3).
        if (viewType >= TYPE_LOAD_MORE) return new BaseViewHolder(loadMoreView.create(parent));
        if (viewType >= TYPE_EMPTY) return new BaseViewHolder(wrap(parent, emptyView));
        if (viewType >= TYPE_HEADER) return new BaseViewHolder(wrap(parent, headers.get(viewType - TYPE_HEADER)));
        return onCreateRowHolder(parent);
    }

    private static View wrap(ViewGroup parent, View view) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A view can have only one parent, so the header or empty view is taken out of any earlier
        // wrapper before it is added to this one.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        frame.addView(view);
        return frame;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_LOAD_MORE) {
            loadMoreView.bind((TextView) holder.itemView, end, failed);
            // Only a failed row takes taps. A tap clears failed and rebinds, and that bind then
            // requests the page again. The listener is set to null otherwise, so a recycled holder
            // loses any retry it had before.
            holder.itemView.setOnClickListener(failed ? v -> {
                failed = false;
                notifyDataSetChanged();
            } : null);
            if (!end && !loading && !failed) {
                loading = true;
                // Posted rather than called here, so the callback runs after this bind pass and
                // can add data or notify the adapter safely.
                holder.itemView.post(loadMoreAction::onLoadMore);
            }
        } else if (type == 0) {
            // Type 0 holders come only from onCreateRowHolder, which returns VH, so the unchecked
            // cast holds.
            convert((VH) holder, data.get(position - headers.size()));
        }
    }
}
