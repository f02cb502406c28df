package com.evdevio.ling;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.callshow.entity.ringtone.ResItemSimpleEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * The ringtone list of the ringtone screens, with pull-to-refresh. A row shows title and singer,
 * is marked while it plays, plays or stops on a tap and offers "set as ringtone". Positions given
 * to PlayCallback and setPlaying are adapter positions, header included.
 */
public class RefreshListDelegate extends RecyclerViewHelper<ResItemSimpleEntity, BaseViewHolder> {

    private final PlayCallback callback;
    private final SwipeRefreshLayout refreshLayout;
    /**
     * Adapter positions of the rows marked as playing; the set may hold more than one at once.
     */
    private final Set<Integer> playing = new HashSet<>();
    private boolean showListenCount;

    /** showListenCount: the rows also show how often each ringtone was played. */
    public RefreshListDelegate(View view, boolean showListenCount, PlayCallback callback) {
        super(view);
        this.callback = callback;
        this.showListenCount = showListenCount;
        this.refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    /**
     * Rows never show the listen count with this constructor.
     */
    public RefreshListDelegate(Activity activity, PlayCallback callback) {
        super(activity);
        this.callback = callback;
        this.refreshLayout = activity.findViewById(R.id.refreshLayout);
    }

    /**
     * Rows never show the listen count with this constructor.
     */
    public RefreshListDelegate(Activity activity, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, PlayCallback callback) {
        super(activity, recyclerView);
        this.callback = callback;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public LoadMoreAdapter<ResItemSimpleEntity, BaseViewHolder> createAdapter() {
        return new LoadMoreAdapter<ResItemSimpleEntity, BaseViewHolder>() {
            @Override
            protected BaseViewHolder onCreateRowHolder(ViewGroup parent) {
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ringtone, parent, false));
            }

            @Override
            protected void convert(BaseViewHolder holder, ResItemSimpleEntity item) {
                ((TextView) holder.getView(R.id.tv_title)).setText(item.getTitle());
                ((TextView) holder.getView(R.id.tv_singer)).setText(item.getSinger());
                TextView count = holder.getView(R.id.tv_count);
                count.setText(item.getListencount());
                count.setVisibility(showListenCount ? View.VISIBLE : View.GONE);
                // Bind time reads the set, so setPlaying alone doesn't change a visible row; the
                // mark updates when the row is bound again.
                holder.getView(R.id.iv_play).setSelected(playing.contains(holder.getAdapterPosition()));
                // The position is read at tap time, not bind time, so it stays right after rows
                // move. The third argument is true when any row is playing, not just this one.
                holder.itemView.setOnClickListener(v ->
                        callback.onPLay(item.getAudiourl(), holder.getAdapterPosition(), !playing.isEmpty()));
                holder.getView(R.id.tv_set).setOnClickListener(v -> callback.onSetRing(item));
            }
        };
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /** A first page is coming: the rows shown so far go. */
    public void showContent() {
        clearData();
    }

    /** Back to an empty list that plays nothing and may load more. */
    public void resetState() {
        // Cleared together with the rows, so no old position marks a new row.
        playing.clear();
        clearData();
        setLoadMoreEnabled(false);
    }

    /**
     * Adding a position twice or removing an absent one changes nothing.
     */
    public void setPlaying(int position, boolean isPlaying) {
        if (isPlaying) {
            playing.add(position);
        } else {
            // The int is boxed and removed by value, not by index.
            playing.remove(position);
        }
    }
}
