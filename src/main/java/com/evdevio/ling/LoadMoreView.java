package com.evdevio.ling;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The row at the end of a paged list: loading, a failed page to ask for again, or the end of
 * the list.
 */
public class LoadMoreView {

    public TextView create(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        view.setPadding(0, 32, 0, 32);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void bind(TextView view, boolean end, boolean failed) {
        // Failure wins over end, and end wins over loading.
        view.setText(failed ? "加载失败，点击重试" : end ? "没有更多了" : "加载中…");
    }
}
