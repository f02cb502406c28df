/*
 * A frame holding a ViewPager with a row of dots laid over its bottom centre. setData replaces the
 * items, builds one dot per item and restarts the timer. The advance runnable on a main-looper
 * handler moves to the next page, wraps from the last page to the first, and reposts itself. Each
 * page change repaints the dots through the page-change listener. Attaching to a window restarts
 * the timer, and detaching cancels it.
 */
package com.valsavia.callshow.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdevio.ling.DensityUtil;
import com.evdevio.ling.ImageLoader;
import com.valsavia.callshow.entity.ringtone.ColResEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner of the ringtone home: one image a page, a dot a page, moving on by itself every delay
 * milliseconds; a tap reports the page's entity.
 */
public class CycleViewPager extends FrameLayout {

    public interface ImageCycleViewListener {
        void onImageClick(ColResEntity entity, int position, View view);
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    /**
     * The main-looper handler makes advance run on the UI thread, where the ViewPager has to be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ColResEntity> items = new ArrayList<>();
    private ImageCycleViewListener listener;
    /**
     * These are the drawable ids for the current dot and the other dots. Both stay 0 until
     * setIndicatorRes is called.
     */
    private int selectedDot;
    private int dot;
    /**
     * Milliseconds between pages. setDelay only affects posts made after it, not a post already
     * queued.
     */
    private int delay = 3000;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            // With one item or none, the chain stops reposting and only restartTurning starts it
            // again. Example with 3 items on page 2: (2 + 1) % 3 = 0 returns to the first page.
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
                handler.postDelayed(this, delay);
            }
        }
    };

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        indicator = new LinearLayout(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Each page is a fresh ImageView built from items. Because getItemPosition returns
        // POSITION_NONE, notifyDataSetChanged drops and rebuilds every page, so replaced data
        // never leaves old images behind.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ColResEntity entity = items.get(position);
                ImageLoader.with(getContext()).load(entity.getSimg()).into(image);
                // The click handler captures this page's entity and position when the page is
                // built.
                image.setOnClickListener(v -> {
                    if (listener != null) listener.onImageClick(entity, position, v);
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots(position);
            }
        });
    }

    /**
     * Only stores the ids. Dots repaint on the next showDots, so call this before setData to see
     * them at once.
     */
    public void setIndicatorRes(int selected, int unselected) {
        selectedDot = selected;
        dot = unselected;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setImageCycleViewListener(ImageCycleViewListener listener) {
        this.listener = listener;
    }

    public void setData(List<ColResEntity> data) {
        // Copying first matters when data is the very list items: clearing would empty it before
        // addAll. A null data throws here.
        List<ColResEntity> copy = new ArrayList<>(data);
        items.clear();
        items.addAll(copy);
        pager.getAdapter().notifyDataSetChanged();
        indicator.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ImageView view = new ImageView(getContext());
            // The size is 8 dp in pixels. Each dot is 8 dp square, with half of that (4 dp) left
            // and right and 8 dp above and below.
            int size = DensityUtil.dp2px(8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(view, params);
        }
        // Dots are painted here directly because no page-selected event fires when the current
        // page stays the same.
        showDots(pager.getCurrentItem());
        restartTurning();
    }

    /** The next page comes delay milliseconds from now. */
    private void restartTurning() {
        // Removing first keeps two advance chains from running at once, which would turn pages
        // twice per delay.
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, delay);
    }

    /**
     * The dot at position gets the selected image and all others the unselected one. A position
     * past the dot count leaves every dot unselected.
     */
    private void showDots(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position ? selectedDot : dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the self-reposting chain, so no page turns while the view is off-screen.
        handler.removeCallbacks(advance);
    }
}
