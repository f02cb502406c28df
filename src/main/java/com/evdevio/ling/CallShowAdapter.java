/*
 * Feeds a RecyclerView with video ringtone entries: each bind sets the row's title and cover image
 * and starts a background preload of its video, and each detach cancels that preload. Every view
 * holder wires its click handlers once, when it is created, and finds its entity through the
 * position that the latest bind stored on it. Binding must therefore run before a click or a
 * detach can resolve the right entry. The set-ringtone button either opens the VIP purchase screen
 * or hands the entity to the ItemActionListener, and a second button opens a web page for the
 * entry.
 */
package com.evdevio.ling;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valsavia.callshow.entity.ringtone.VideoRingEntity;
import com.valsavia.callshow.tiktok.CallShowView;
import com.xvx.sdk.payment.utils.PayUtils;
import com.xvx.sdk.payment.vo.OrderBeanV2;

import java.util.List;

/*
 * 视频彩铃适配器
 */
public class CallShowAdapter extends RecyclerView.Adapter<CallShowAdapter.CallShowViewHolder> {

    private List<VideoRingEntity> entities;
    private Activity activity;
    /**
     * Read only when holders are created, so the heart setting applies to every row of this
     * adapter alike.
     */
    private boolean showHeart;
    private ItemActionListener listener;

    public CallShowAdapter(Activity activity, List<VideoRingEntity> entities, ItemActionListener listener, boolean showHeart) {
        this.listener = listener;
        this.showHeart = showHeart;
        this.entities = entities;
        this.activity = activity;
    }

    @NonNull
    @Override
    public CallShowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ak, parent, false);
        return new CallShowViewHolder(view, showHeart);
    }

    @Override
    public void onBindViewHolder(@NonNull CallShowViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Stored first, before the null check, because the click listeners and
        // onViewDetachedFromWindow read this field rather than the adapter position.
        holder.position = position;
        VideoRingEntity ringEntity = entities.get(position);
        // A null entry returns before any view is touched, so a recycled holder keeps whatever the
        // previous bind put into it.
        if (ringEntity == null) {
            return;
        }


        //设置标题
        if (!TextUtils.isEmpty(ringEntity.getNm())) {
            holder.titleView.setText(ringEntity.getNm());
        } else {
            // Cleared explicitly because holders are recycled and would otherwise show an earlier
            // row's title.
            holder.titleView.setText("");
        }

        //设置封面
        if (!TextUtils.isEmpty(ringEntity.getPvurl())) {
            ImageLoader.with(holder.coverImage.getContext())
                    .load(ringEntity.getPvurl())
                    .placeholder(android.R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(holder.coverImage);
        } else {
            // Clearing cancels any load still pending for this recycled ImageView, so it cannot
            // later overwrite the white fallback set next.
            Glide.clear(holder.coverImage);
            holder.coverImage.setImageResource(android.R.color.white);
        }

        //预加载视频
        if (!TextUtils.isEmpty(ringEntity.getUrl())) {
            // The preload is keyed by URL, and the position is passed along with it;
            // onViewDetachedFromWindow cancels it by the same URL.
            VideoPreloader.with(holder.itemView.getContext())
                    .preload(ringEntity.getUrl(), position);
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CallShowViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Uses the position saved at bind time; a null entry skips the cancel because there is no
        // URL to look up.
        VideoRingEntity videoRingEntity = entities.get(holder.position);
        if (videoRingEntity != null) {
            VideoPreloader
                    .with(holder.itemView.getContext())
                    .cancel(videoRingEntity.getUrl());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind is requested.
        return entities == null ? 0 : entities.size();
    }

    public class CallShowViewHolder extends RecyclerView.ViewHolder {
        public CallShowView callShowView;
        public ImageView coverImage;
        public TextView titleView;
        public ConstraintLayout container;
        private int position;

        /**
         * Finds its child views inside the CallShowView and registers both click listeners once
         * per holder, for the holder's whole life.
         */
        CallShowViewHolder(View itemView, final boolean showHeart) {
            super(itemView);

            callShowView = itemView.findViewById(R.id.be);
            callShowView.setIsShowHeart(showHeart);
            coverImage = callShowView.findViewById(R.id.fg);
            titleView = callShowView.findViewById(R.id.k9);

            callShowView.findViewById(R.id.fs).setVisibility(showHeart ? View.VISIBLE : View.GONE);
            callShowView.findViewById(R.id.hk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A paid order without VIP status redirects to the purchase screen, and the
                    // listener is not called in that case.
                    if (OrderBeanV2.hasPayNoViP()) {
                        PayUtils.gotoBuyViPUI(activity);
                    } else if (listener != null) {
                        // With a null list the listener receives null instead of an entity.
                        listener.onSetCallShowClick(entities == null ? null : entities.get(position));
                    }
                }
            });

            callShowView.findViewById(R.id.br).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception, such as a stale position or a null entity, is caught and
                    // printed, so a tap on this button cannot crash the list.
                    try {
                        VideoRingEntity entity = entities.get(position);
                        String id = entity.getId();
                        // For an entry named Rain the page title becomes 视频彩铃-Rain.
                        String title = String.format("视频彩铃-%s", entity.getNm());
                        RingtoneSetter.getInstance().openWebPage(activity, AppConfig.buildUrl(id), title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            container = itemView.findViewById(R.id.bu);
            // The tag lets code that holds only the item view get back to this holder.
            itemView.setTag(this);
        }
    }
}
