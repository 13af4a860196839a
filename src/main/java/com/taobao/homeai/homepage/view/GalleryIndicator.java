/*
 * Draws a horizontal row of ImageView dots, one per page of a ViewPager, with the current page's
 * dot using the selected image. setViewPager wires the view to the pager and adapter. Page
 * selections then flow in through onPageSelected, and adapter changes flow in through the
 * GalleryIndicator$1 observer, which sets hasChanged and currentItemPos through the access$
 * helpers. Both paths end in update(), which either rebuilds all children or only swaps their
 * images. Size, gap and image setters should be called before the first rebuild, because existing
 * dots keep the sizes they were built with.
 */
package com.taobao.homeai.homepage.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class GalleryIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Cached from the pager in setViewPager; update() reads its count, so it must not be null by
     * the time a page event arrives.
     */
    private PagerAdapter adapter;
    ViewPager viewPager;
    /**
     * Starts true so the first update() always builds the row, even if the child count already
     * matches.
     */
    boolean hasChanged = true;
    /**
     * Index of the page whose dot gets selectedResId; set by page selection or copied from the
     * pager after a data change.
     */
    int currentItemPos;

    /**
     * Indicator size and gap are used as-is in LayoutParams; until set they are 0, so dots built
     * then take no space.
     */
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorGap;
    private int normalResId;
    private int selectedResId;

    /**
     * The access$ helpers let GalleryIndicator$1 read and write this view's package state and
     * trigger update(). Each returns the value it stored.
     */
    public static boolean access$002(GalleryIndicator indicator, boolean hasChanged) {
        IpChange change = $ipChange;
        // If a replacement is installed in $ipChange, the call is forwarded to it with the
        // arguments boxed, and the local body is skipped; every method here follows this pattern.
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("access$002.(Lcom/taobao/homeai/homepage/view/GalleryIndicator;Z)Z",
                    new Object[]{indicator, new Boolean(hasChanged)});
        }
        indicator.hasChanged = hasChanged;
        return hasChanged;
    }

    public static int access$102(GalleryIndicator indicator, int currentItemPos) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("access$102.(Lcom/taobao/homeai/homepage/view/GalleryIndicator;I)I",
                    new Object[]{indicator, new Integer(currentItemPos)})).intValue();
        }
        indicator.currentItemPos = currentItemPos;
        return currentItemPos;
    }

    public static ViewPager access$200(GalleryIndicator indicator) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ViewPager) change.ipc$dispatch("access$200.(Lcom/taobao/homeai/homepage/view/GalleryIndicator;)Landroid/support/v4/view/ViewPager;",
                    new Object[]{indicator});
        }
        return indicator.viewPager;
    }

    public static void access$300(GalleryIndicator indicator) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("access$300.(Lcom/taobao/homeai/homepage/view/GalleryIndicator;)V",
                    new Object[]{indicator});
            return;
        }
        indicator.update();
    }

    public GalleryIndicator(Context context) {
        super(context);
        init();
    }

    public GalleryIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * The pager must already have an adapter, because the adapter is fetched and observed here; a
     * missing adapter fails on the registerDataSetObserver call.
     */
    public GalleryIndicator setViewPager(ViewPager viewPager) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (GalleryIndicator) change.ipc$dispatch("setViewPager.(Landroid/support/v4/view/ViewPager;)Lcom/taobao/homeai/homepage/view/GalleryIndicator;",
                    new Object[]{this, viewPager});
        }
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        adapter = this.viewPager.getAdapter();
        // Registering the observer means adapter notifications trigger a full rebuild through
        // GalleryIndicator$1.
        adapter.registerDataSetObserver(dataSetObserver);
        return this;
    }

    /**
     * The setters return this for chaining and only store values. Changes apply at the next full
     * rebuild, not to dots already built.
     */
    public GalleryIndicator setIndicatorWidth(int indicatorWidth) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (GalleryIndicator) change.ipc$dispatch("setIndicatorWidth.(I)Lcom/taobao/homeai/homepage/view/GalleryIndicator;",
                    new Object[]{this, new Integer(indicatorWidth)});
        }
        this.indicatorWidth = indicatorWidth;
        return this;
    }

    public GalleryIndicator setIndicatorHeight(int indicatorHeight) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (GalleryIndicator) change.ipc$dispatch("setIndicatorHeight.(I)Lcom/taobao/homeai/homepage/view/GalleryIndicator;",
                    new Object[]{this, new Integer(indicatorHeight)});
        }
        this.indicatorHeight = indicatorHeight;
        return this;
    }

    public GalleryIndicator setIndicatorGap(int indicatorGap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (GalleryIndicator) change.ipc$dispatch("setIndicatorGap.(I)Lcom/taobao/homeai/homepage/view/GalleryIndicator;",
                    new Object[]{this, new Integer(indicatorGap)});
        }
        this.indicatorGap = indicatorGap;
        return this;
    }

    public GalleryIndicator setNormalResId(int normalResId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (GalleryIndicator) change.ipc$dispatch("setNormalResId.(I)Lcom/taobao/homeai/homepage/view/GalleryIndicator;",
                    new Object[]{this, new Integer(normalResId)});
        }
        this.normalResId = normalResId;
        return this;
    }

    public GalleryIndicator setSelectedResId(int selectedResId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (GalleryIndicator) change.ipc$dispatch("setSelectedResId.(I)Lcom/taobao/homeai/homepage/view/GalleryIndicator;",
                    new Object[]{this, new Integer(selectedResId)});
        }
        this.selectedResId = selectedResId;
        return this;
    }

    /**
     * Scroll progress is ignored; dots change only on selection or on data change.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onPageScrolled.(IFI)V",
                    new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
        }
    }

    @Override
    public void onPageSelected(int position) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        // Page events only arrive after setViewPager has registered this listener, so this guards
        // against the listener being attached by other means.
        if (viewPager == null)
            throw new NullPointerException("You must set ViewPager into BannerIndicator");
        this.currentItemPos = position;
        update();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
        }
    }

    final void update() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("update.()V", new Object[]{this});
            return;
        }
        // A rebuild happens when flagged, or when the dot count no longer matches the page count;
        // otherwise only images are swapped. With one page, initIndicator leaves zero children, so
        // 0 != 1 keeps taking the rebuild path and keeps the row empty.
        if (hasChanged || getChildCount() != adapter.getCount()) {
            initIndicator();
            // Cleared only after a rebuild, so later selections take the cheaper recolour path.
            hasChanged = false;
        } else {
            updateIndicator();
        }
    }

    private void initIndicator() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("initIndicator.()V", new Object[]{this});
            return;
        }
        // Old dots are removed before the early return, so a drop to one page or none clears the
        // row.
        removeAllViews();
        ImageView imageView;

        int num = adapter.getCount();
        // A single page or an empty adapter shows no indicator at all.
        if (num <= 1) return;

        for (int i = 0; i < num; i++) {
            imageView = new ImageView(getContext());
            if (i == currentItemPos) {
                imageView.setImageResource(selectedResId);
            } else {
                imageView.setImageResource(normalResId);
            }
            // Example: 3 pages with currentItemPos 1 gives dots 0, 1 and 2, with dot 1 selected.
            // Dots 1 and 2 get leftMargin = indicatorGap, so the gap sits only between dots.
            LayoutParams params = new LayoutParams(indicatorWidth, indicatorHeight);
            if (i != 0) {
                params.leftMargin = indicatorGap;
            }
            addView(imageView, params);
        }
    }

    /**
     * This path relies on every child being an ImageView created by initIndicator, and on the
     * child count equalling the page count, which update() checked.
     */
    private void updateIndicator() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("updateIndicator.()V", new Object[]{this});
            return;
        }
        ImageView childView;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            childView = (ImageView) getChildAt(i);
            // Each dot is set explicitly on every pass, so the previously selected dot is reset to
            // normalResId.
            if (i == currentItemPos) {
                childView.setImageResource(selectedResId);
            } else {
                childView.setImageResource(normalResId);
            }
        }
    }

    // No superclass methods are dispatched through the hot-patch runtime.
    public static Object ipc$super(GalleryIndicator indicator, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/homepage/view/GalleryIndicator"));
    }

    /**
     * This field initializer runs before the constructor bodies, so the observer exists before
     * setViewPager can register it.
     */
    private DataSetObserver dataSetObserver = new GalleryIndicator$1(this);
}
