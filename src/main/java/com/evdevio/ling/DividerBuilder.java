/*
 * Reserves a strip of the given height under each row through item offsets, then paints it in the
 * given colour during onDraw across the row's width; the builder only collects those two values.
 */
package com.evdevio.ling;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given height and colour under every row.
 */
public class DividerBuilder extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    private DividerBuilder(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This bottom inset is what makes room for the line; without it the rectangle would be
        // drawn over the next row.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }

    public static class Builder {
        private int height;
        private int color;

        /**
         * The context is not used; height and colour default to 0, which draws nothing.
         */
        public Builder(Context context) {
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerBuilder build() {
            return new DividerBuilder(height, color);
        }
    }
}
