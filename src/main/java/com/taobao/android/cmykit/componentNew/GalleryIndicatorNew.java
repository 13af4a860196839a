/*
 * Draws a horizontal row of ImageView dots that mirrors a ViewPager, with one dot per adapter
 * item. The current page uses selectedResId and the others use normalResId. Callers set size, gap
 * and drawables through the chained setters and must call setViewPager, which subscribes to page
 * selection and to adapter data changes. setViewPager draws nothing itself, so dots first appear
 * on the next selection or data change. Both events lead into update. The hasChanged flag, shared
 * with the data observer, makes update choose between a full rebuild and a drawable-only refresh.
 */
package com.taobao.android.cmykit.componentNew;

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

public class GalleryIndicatorNew extends LinearLayout implements ViewPager.OnPageChangeListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Read from the pager once, in setViewPager; its getCount decides how many dots exist.
     */
    private PagerAdapter adapter;
    /**
     * Index of the highlighted dot; written by onPageSelected and by the data observer, read by
     * both drawing paths.
     */
    int currentItemPos;
    /**
     * Left margin in pixels placed before every dot except the first.
     */
    private int indicatorGap;
    /**
     * Each dot's LayoutParams size in pixels; width and height are 0 until their setters run.
     */
    private int indicatorHeight;
    private int indicatorWidth;
    private int normalResId;
    private int selectedResId;
    ViewPager viewPager;
    /**
     * Starts true so the first update always does a full build.
     */
    boolean hasChanged = true;
    private DataSetObserver dataSetObserver = new GalleryIndicatorNew$1(this);

    public GalleryIndicatorNew(Context context) {
        super(context);
        this.init();
    }

    public GalleryIndicatorNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    /**
     * Both constructors call this so the dots line up in a row.
     */
    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
        } else {
            this.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * The pager must already have an adapter, because the returned adapter is used at once.
     * viewPager is assigned before the observer is registered so the observer can read it.
     */
    public GalleryIndicatorNew setViewPager(ViewPager viewPager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GalleryIndicatorNew)ipChange.ipc$dispatch("setViewPager.(Landroid/support/v4/view/ViewPager;)Lcom/taobao/android/cmykit/componentNew/GalleryIndicatorNew;", new Object[]{this, viewPager});
        } else {
            this.viewPager = viewPager;
            this.viewPager.addOnPageChangeListener(this);
            this.adapter = this.viewPager.getAdapter();
            this.adapter.registerDataSetObserver(this.dataSetObserver);
            return this;
        }
    }

    /**
     * Only stores the value; width, height and gap take effect at the next full rebuild, since
     * updateIndicator never touches layout params.
     */
    public GalleryIndicatorNew setIndicatorWidth(int indicatorWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GalleryIndicatorNew)ipChange.ipc$dispatch("setIndicatorWidth.(I)Lcom/taobao/android/cmykit/componentNew/GalleryIndicatorNew;", new Object[]{this, new Integer(indicatorWidth)});
        } else {
            this.indicatorWidth = indicatorWidth;
            return this;
        }
    }

    public GalleryIndicatorNew setIndicatorHeight(int indicatorHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GalleryIndicatorNew)ipChange.ipc$dispatch("setIndicatorHeight.(I)Lcom/taobao/android/cmykit/componentNew/GalleryIndicatorNew;", new Object[]{this, new Integer(indicatorHeight)});
        } else {
            this.indicatorHeight = indicatorHeight;
            return this;
        }
    }

    public GalleryIndicatorNew setIndicatorGap(int indicatorGap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GalleryIndicatorNew)ipChange.ipc$dispatch("setIndicatorGap.(I)Lcom/taobao/android/cmykit/componentNew/GalleryIndicatorNew;", new Object[]{this, new Integer(indicatorGap)});
        } else {
            this.indicatorGap = indicatorGap;
            return this;
        }
    }

    /**
     * Drawable ids take effect at the next update on either path, because both set the image
     * resource.
     */
    public GalleryIndicatorNew setNormalResId(int normalResId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GalleryIndicatorNew)ipChange.ipc$dispatch("setNormalResId.(I)Lcom/taobao/android/cmykit/componentNew/GalleryIndicatorNew;", new Object[]{this, new Integer(normalResId)});
        } else {
            this.normalResId = normalResId;
            return this;
        }
    }

    public GalleryIndicatorNew setSelectedResId(int selectedResId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GalleryIndicatorNew)ipChange.ipc$dispatch("setSelectedResId.(I)Lcom/taobao/android/cmykit/componentNew/GalleryIndicatorNew;", new Object[]{this, new Integer(selectedResId)});
        } else {
            this.selectedResId = selectedResId;
            return this;
        }
    }

    /**
     * No signature is matched here, so every call throws InstantReloadException carrying the
     * signature, its hash and this class's path.
     */
    public static Object ipc$super(GalleryIndicatorNew instance, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/cmykit/componentNew/GalleryIndicatorNew"));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(state)});
        }
    }

    /**
     * Scroll progress and scroll state are ignored; only a completed selection moves the
     * highlight.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)});
        }
    }

    @Override
    public void onPageSelected(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(position)});
        } else if (this.viewPager == null) {
            throw new NullPointerException("You must set ViewPager into BannerIndicator");
        } else {
            this.currentItemPos = position;
            this.update();
        }
    }

    /**
     * Needs adapter to be set by setViewPager. It rebuilds when hasChanged is set or the dot count
     * differs from adapter.getCount(). Example: with a one-page adapter, initIndicator leaves no
     * children, so 0 differs from 1 and every later call rebuilds again.
     */
    final void update() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("update.()V", new Object[]{this});
        } else if (!this.hasChanged && this.getChildCount() == this.adapter.getCount()) {
            this.updateIndicator();
        } else {
            this.initIndicator();
            // Cleared only after the rebuild, so the next call can take the cheaper refresh path.
            this.hasChanged = false;
        }
    }

    /**
     * Clears all dots first, so with zero or one item the row ends up empty rather than keeping
     * stale dots.
     */
    private void initIndicator() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initIndicator.()V", new Object[]{this});
        } else {
            this.removeAllViews();
            int count = this.adapter.getCount();
            if (count <= 1) {
                return;
            }

            // Example: count 3, gap 8, currentItemPos 1 gives dot 0 normal with no margin, dot 1
            // selected with left margin 8, and dot 2 normal with left margin 8.
            for(int i = 0; i < count; ++i) {
                ImageView view = new ImageView(this.getContext());
                // If currentItemPos falls outside 0..count-1, every dot gets normalResId.
                if (i == this.currentItemPos) {
                    view.setImageResource(this.selectedResId);
                } else {
                    view.setImageResource(this.normalResId);
                }

                LayoutParams params = new LayoutParams(this.indicatorWidth, this.indicatorHeight);
                if (i != 0) {
                    params.leftMargin = this.indicatorGap;
                }

                this.addView(view, params);
            }

        }
    }

    /**
     * Reuses the existing children and changes only their drawables. update calls this only when
     * the child count equals the adapter count. Every child must be an ImageView, or the cast
     * throws.
     */
    private void updateIndicator() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateIndicator.()V", new Object[]{this});
        } else {
            int childCount = this.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                ImageView child = (ImageView)this.getChildAt(i);
                if (i == this.currentItemPos) {
                    child.setImageResource(this.selectedResId);
                } else {
                    child.setImageResource(this.normalResId);
                }
            }

        }
    }
}
