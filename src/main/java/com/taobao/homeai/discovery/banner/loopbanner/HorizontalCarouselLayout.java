/*
 * Hosts an auto-rotating banner carousel: a SmoothViewPager and a circle indicator inflated from a
 * layout, fed by a BannerAdapter that setData creates on first use. Auto-scroll pauses on
 * touch-down and when the window turns invisible or gone. It resumes on up, cancel, outside and
 * visible, with isScrolling keeping start and stop from repeating. setData applies a list only
 * while isNeedResetData is true and then clears it, so callers must call needResetData(true)
 * before each later refresh. Each method defers entirely to $ipChange when that hook is set.
 */
package com.taobao.homeai.discovery.banner.loopbanner;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import app.media.DensityUtils;

public class HorizontalCarouselLayout extends FrameLayout {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "HorizontalCarousel";

    private BannerAdapter adapter;

    private IHomeCircleIndicator indicator;
    private SmoothViewPager viewPager;

    /**
     * Starts true so the first setData binds its list; setData clears it after applying data.
     */
    private boolean isNeedResetData = true;

    /**
     * Tracks whether this view has started auto-scroll, so startScroll and stopScroll act only on
     * a change of state.
     */
    private boolean isScrolling = false;

    /**
     * Reused by getLocalVisible on every call instead of allocating a new Rect.
     */
    private Rect rect = new Rect();

    public HorizontalCarouselLayout(Context context) {
        this(context, null);
    }

    public HorizontalCarouselLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCarouselLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_viewpager, this);
        viewPager = (SmoothViewPager) contentView.findViewById(R.id.viewpager);
        // A 10 dp gap separates adjacent pages.
        viewPager.setPageMargin(DensityUtils.dpToPx(getContext(), 10.0F));

        indicator = (IHomeCircleIndicator) contentView.findViewById(R.id.indicator);

        // Indicator dots get a 4 dp radius, converted to pixels for the current screen density.
        int waveLineRadius = DensityUtils.dpToPx(4f);
        indicator.setIndicatorRadius(waveLineRadius);

        // Auto-scroll stays off here and begins only through startScroll, for example from
        // setAdapter or when the window becomes visible.
        viewPager.stopAutoScroll();
        viewPager.setId(R.id.viewpager_banner);
        viewPager.setScrollDurationFactor(2d);
        viewPager.setInterceptTouch(true);

        viewPager.setInterval(3000);

    }

    /**
     * Re-arms setData. Without this call, every setData after the first applied one only updates
     * the paging flag and skips the data.
     */
    public void needResetData(boolean needResetData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("needResetData.(Z)V", new Object[]{this, new Boolean(needResetData)});
            return;
        }

        this.isNeedResetData = needResetData;
    }

    public void setRotateTime(int rotateTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRotateTime.(I)V", new Object[]{this, new Integer(rotateTime)});
            return;
        }

        viewPager.setInterval(rotateTime);
    }

    /**
     * Values accepted by setIndicatorPosition; any other value leaves the indicator's gravity
     * unchanged.
     */
    public static final int INDICATOR_POSITION_LEFT = 0;
    public static final int INDICATOR_POSITION_MIDDLE = 1;
    public static final int INDICATOR_POSITION_RIGHT = 2;

    public void setIndicatorPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndicatorPosition.(I)V", new Object[]{this, new Integer(position)});
            return;
        }

        if (indicator != null) {
            // The cast expects the indicator's parent to be a FrameLayout. When its params are
            // null, nothing changes, and every accepted position keeps the indicator at the bottom
            // edge.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicator.getLayoutParams();
            if (lp != null) {
                if (position == INDICATOR_POSITION_LEFT) {
                    lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    indicator.setLayoutParams(lp);
                } else if (position == INDICATOR_POSITION_MIDDLE) {
                    lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    indicator.setLayoutParams(lp);
                } else if (position == INDICATOR_POSITION_RIGHT) {
                    lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    indicator.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z",
                    new Object[]{this, ev})).booleanValue();
        }

        // Pressing pauses rotation so the page does not move under the finger; lifting, cancelling
        // or an outside touch resumes it. The event is then always passed to the superclass, so
        // normal touch handling is unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                startScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called only from setData when it first creates the adapter, and before the adapter has
     * received any data; it attaches the adapter and requests auto-scroll at once.
     */
    private void setAdapter(BannerAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAdapter.(Lcom/taobao/homeai/discovery/banner/loopbanner/b;)V",
                    new Object[]{this, adapter});
            return;
        }

        this.viewPager.setAdapter(adapter);
        startScroll();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addOnPageChangeListener.(Landroid/support/v4/view/ViewPager$OnPageChangeListener;)V",
                    new Object[]{this, listener});
            return;
        }

        // A null listener is ignored rather than passed to the pager.
        if (listener != null)
            viewPager.addOnPageChangeListener(listener);
    }

    public void setData(JSONArray data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/alibaba/fastjson/JSONArray;)V", new Object[]{this, data});
            return;
        }

        if (data == null) {
            return;
        }

        // Zero or one item disables paging, so a single banner cannot be swiped; two or more
        // enable it. This runs on every call, even when isNeedResetData is false.
        if (data.size() <= 1) {
            viewPager.setPagingEnabled(false);
        } else {
            viewPager.setPagingEnabled(true);
        }
        if (isNeedResetData) {
            if (adapter == null) {
                adapter = new BannerAdapter();
                setAdapter(adapter);
            }
            // The incoming array is compared with the adapter's clone using equals. When they
            // match, the data is still handed over but notifyDataSetChanged is skipped, so the
            // pages are not rebuilt.
            boolean isChanged = adapter.getClonedItems() == null || !data.equals(adapter.getClonedItems());

            String log = isChanged + " ";
            adapter.setData2(data);
            // The indicator receives the real item count and is re-attached to the pager on every
            // applied update.
            indicator.setRealCount(data.size());
            indicator.setViewPager(viewPager);

            if (isChanged) {
                adapter.notifyDataSetChanged();
            }
            // Cleared so repeated setData calls leave the adapter untouched until
            // needResetData(true) is called.
            isNeedResetData = false;
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onWindowVisibilityChanged.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }

        super.onWindowVisibilityChanged(visibility);
        // VISIBLE resumes rotation while INVISIBLE or GONE pauses it, so the pager does not
        // advance while off screen.
        if (visibility == VISIBLE) {
            startScroll();
        } else if (visibility == INVISIBLE || visibility == GONE) {
            stopScroll();
        }
    }

    public void stopScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("stopScroll.()V", new Object[]{this});
            return;
        }

        // Stops the pager only if this view had started it; repeated calls do nothing.
        if (isScrolling) {
            viewPager.stopAutoScroll();
            isScrolling = false;
        }
    }

    public void startScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startScroll.()V", new Object[]{this});
            return;
        }

        // Auto-scroll is started whenever the flag is false, but the flag is set only once an
        // adapter exists with a non-zero count. With no adapter or zero items, every later call
        // starts it again.
        if (!isScrolling) {
            viewPager.startAutoScroll(3000l);
            if (adapter != null && adapter.getCount() != 0) {
                isScrolling = true;
            }
        }
    }

    /**
     * Differs from startScroll in three ways: the whole view must be on screen, it passes 3500
     * instead of 3000, and it sets the flag regardless of adapter contents.
     */
    public void forceScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("forceScroll.()V", new Object[]{this});
            return;
        }

        if (!isScrolling && getLocalVisible()) {
            viewPager.startAutoScroll(3500l);
            isScrolling = true;
        }
    }

    public boolean getLocalVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("getLocalVisible.()Z", new Object[]{this});
        }

        // True only when the on-screen part covers the full measured size. For example, a view
        // measured at 400 px high with 300 px showing gives 300 < 400, so the result is false.
        boolean localVisibleRect = getGlobalVisibleRect(rect);
        if (!localVisibleRect
                || rect.width() < this.getMeasuredWidth()
                || rect.height() < this.getMeasuredHeight()) {
            return false;
        }
        return true;
    }

    public SmoothViewPager getViewPager() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SmoothViewPager) ipChange.ipc$dispatch("getViewPager.()Lcom/taobao/homeai/discovery/banner/loopbanner/SmoothViewPager;", new Object[]{this});
        }

        return viewPager;
    }

    public BannerAdapter getAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (BannerAdapter) ipChange.ipc$dispatch("getAdapter.()Lcom/taobao/homeai/discovery/banner/loopbanner/b;", new Object[]{this});
        }

        return adapter;
    }

    // Entry point for the hot-patch runtime to reach superclass methods by their hashed names.
    public static Object ipc$super(HorizontalCarouselLayout layout, String methodName, Object... args)
            throws InstantReloadException {
        // Exactly two hashes are recognised, each routed to one super$ bridge with its argument
        // unboxed; any other name throws InstantReloadException carrying the name and its hash.
        int hashCode = methodName.hashCode();
        if (hashCode != -461309207) {
            if (hashCode != 2075560917) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/homeai/discovery/banner/loopbanner/HorizontalCarouselLayout"));
            }
            boolean dispatchTouchEvent = layout.super$dispatchTouchEvent((MotionEvent) args[0]);
            return new Boolean(dispatchTouchEvent);
        }
        layout.super$onWindowVisibilityChanged(((Number) args[0]).intValue());
        return null;
    }

    /**
     * These bridges let the static dispatcher reach FrameLayout's implementations, which it cannot
     * call through super itself.
     */
    private boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void super$onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

}
