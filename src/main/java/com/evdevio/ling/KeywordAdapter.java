/*
 * Shows keywords as a two-column grid and reports taps to an OnKeywordClickListener. Building it
 * is all the setup needed, because the constructor installs the layout manager and attaches the
 * adapter to the given RecyclerView. setData appends to what is already there, so replacing the
 * list takes clear followed by setData.
 */
package com.evdevio.ling;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot keywords of the search screen, two a row; a tap searches the keyword.
 */
public class KeywordAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<String> keywords = new ArrayList<>();
    private final OnKeywordClickListener listener;

    public KeywordAdapter(Activity activity, RecyclerView recyclerView, OnKeywordClickListener listener) {
        this.listener = listener;
        // The span count of 2 gives two keywords per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(this);
    }

    public void clear() {
        keywords.clear();
        notifyDataSetChanged();
    }

    public void setData(List<String> items) {
        // Appends the items and keeps duplicates.
        keywords.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts itemView to TextView, so the root of item_keyword must be a
        // TextView.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyword, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String keyword = keywords.get(position);
        ((TextView) holder.itemView).setText(keyword);
        // Each bind sets a new listener holding that row's keyword, so a recycled holder reports
        // its current keyword.
        holder.itemView.setOnClickListener(v -> listener.onKeywordClick(keyword));
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }
}
