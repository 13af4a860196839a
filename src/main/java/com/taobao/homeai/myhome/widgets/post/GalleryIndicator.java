/*
 * Draws a horizontal row of dot images for a ViewPager, one per adapter page, and shows the
 * selected image on the current page. setViewPager adds both a page listener and an adapter
 * observer. Page selection and data changes both store the current position and then call
 * update(). update() either rebuilds the whole row or only swaps the dot images. Width, height and
 * gap are read only during a rebuild, so changing them later has no effect until the next rebuild.
 */
package com.taobao.homeai.myhome.widgets.post;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GalleryIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private PagerAdapter adapter;
    ViewPager viewPager;
    int currentItemPos;
    /**
     * Starts true so the first update() builds the dots instead of refreshing an empty row.
     */
    boolean hasChanged = true;
    private int normalResId;
    private int selectedResId;
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorGap;
    /**
     * Created with the view but registered only in setViewPager.
     */
    private DataSetObserver dataSetObserver = new GalleryIndicator$1(this);

    public GalleryIndicator(Context context) {
        super(context);
        init();
    }

    public GalleryIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * The pager must already have its adapter, because the adapter is read and observed only here.
     * An adapter set on the pager later is not observed.
     */
    public GalleryIndicator setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        adapter = this.viewPager.getAdapter();
        adapter.registerDataSetObserver(dataSetObserver);
        return this;
    }

    public GalleryIndicator setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        return this;
    }

    public GalleryIndicator setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return this;
    }

    public GalleryIndicator setIndicatorGap(int indicatorGap) {
        this.indicatorGap = indicatorGap;
        return this;
    }

    public GalleryIndicator setNormalResId(int normalResId) {
        this.normalResId = normalResId;
        return this;
    }

    public GalleryIndicator setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager == null) {
            throw new NullPointerException("You must set ViewPager into BannerIndicator");
        }
        currentItemPos = position;
        update();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void update() {
        // The row is rebuilt when flagged or when the dot count differs from the page count. For
        // example, with one page initIndicator adds no dots, so 0 != 1 and every update rebuilds
        // an empty row again.
        if (hasChanged || getChildCount() != adapter.getCount()) {
            initIndicator();
            hasChanged = false;
        } else {
            updateIndicator();
        }
    }

    private void initIndicator() {
        removeAllViews();

        int count = adapter.getCount();
        // An empty adapter or a single page shows no dots at all.
        if (count <= 1) {
            return;
        }
        ImageView indicator;
        for (int i = 0; i < count; i++) {
            indicator = new ImageView(getContext());
            if (i == currentItemPos) {
                indicator.setImageResource(selectedResId);
            } else {
                indicator.setImageResource(normalResId);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            // Every dot except the first gets the gap as its left margin. Three dots of width 10
            // with a gap of 4 therefore span 3*10 + 2*4 = 38.
            if (i != 0) {
                params.leftMargin = indicatorGap;
            }
            addView(indicator, params);
        }
    }

    private void updateIndicator() {
        int count = getChildCount();
        ImageView indicator;
        for (int i = 0; i < count; i++) {
            indicator = (ImageView) getChildAt(i);
            // Only the dot whose index equals currentItemPos gets the selected image. If the
            // position is outside the row, every dot shows the normal image.
            if (i == currentItemPos) {
                indicator.setImageResource(selectedResId);
            } else {
                indicator.setImageResource(normalResId);
            }
        }
    }

}
