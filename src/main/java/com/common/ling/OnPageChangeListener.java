package com.common.ling;

/** Pages of ViewPagerLayoutManager: attached, released, and selected once scrolling stops. */
public interface OnPageChangeListener {
    /**
     * Called without a position, so the listener cannot tell from this which page attached.
     */
    void onPageAttached();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
