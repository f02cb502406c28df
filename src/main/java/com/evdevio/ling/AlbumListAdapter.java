/*
 * Runs the album list on top of RecyclerViewHelper: the swipe layout is looked up once in the
 * constructor, each album gets an item_album row showing its name and cover, and a tap opens
 * RingToneListActivity for it. Refresh calls go straight to the swipe layout.
 */
package com.evdevio.ling;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.callshow.entity.ringtone.ColResEntity;
import com.valsavia.callshow.view.ringtone.RingToneListActivity;

/**
 * The album list: a row shows the album's name and image and opens its ringtones.
 */
public class AlbumListAdapter extends RecyclerViewHelper<ColResEntity, BaseViewHolder> {

    private final SwipeRefreshLayout refreshLayout;

    public AlbumListAdapter(Activity activity) {
        super(activity);
        // The activity's content view must already be set here; otherwise findViewById returns
        // null and the refresh methods throw.
        refreshLayout = activity.findViewById(R.id.refreshLayout);
    }

    @Override
    public LoadMoreAdapter<ColResEntity, BaseViewHolder> createAdapter() {
        return new LoadMoreAdapter<ColResEntity, BaseViewHolder>() {
            @Override
            protected BaseViewHolder onCreateRowHolder(ViewGroup parent) {
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
            }

            @Override
            protected void convert(BaseViewHolder holder, ColResEntity item) {
                ((TextView) holder.getView(R.id.tv_title)).setText(item.getName());
                ImageLoader.with(context).load(item.getSimg()).into((ImageView) holder.getView(R.id.iv_cover));
                // The listener captures the item, so a recycled row gets a new listener bound to
                // the album it now shows.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, RingToneListActivity.class);
                    // The extras are keyed "title" and "value"; the receiving screen must read
                    // those same keys.
                    intent.putExtra("title", item.getName());
                    intent.putExtra("value", item.getTargetid());
                    context.startActivity(intent);
                });
            }
        };
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /** A first page is coming: the rows shown so far go, and load-more is off until it is full. */
    public void resetLoadMore() {
        clearData();
        setLoadMoreEnabled(false);
    }
}
