/*
 * A horizontal scroll view that adds a slow smooth scroll with a caller-chosen duration, driven by
 * its own Scroller, and a timer that notices when scrolling has stopped. smoothScrollToSlow turns
 * a target position into a distance for smoothScrollBySlow, which starts mScroller and
 * invalidates; computeScroll then moves the view one frame at a time. onScrollChanged records the
 * time of each scroll and, when no check is pending, posts scrollerTask, which reposts itself
 * until 100 ms pass with no scroll. Each method first reads the static $ipChange; when it is set,
 * the method passes its signature and arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TPClipHorizontalScrollView extends HorizontalScrollView {
    public static transient volatile IpChange $ipChange;
    /**
     * Interval in milliseconds between runs of scrollerTask; every constructor sets it to 100.
     */
    private long delayMillis;
    /**
     * Time in milliseconds of the latest onScrollChanged, or -1 when no end-of-scroll check is
     * pending; onScrollChanged schedules a new check only while this is -1.
     */
    private long lastScrollUpdate;
    /**
     * Created in init, so smoothScrollBySlow and computeScroll depend on a constructor having run
     * init before they are called.
     */
    private Scroller mScroller;
    private Runnable scrollerTask;
    public ScrollViewListener scrollViewListener;

    public interface ScrollViewListener {
    }

    public TPClipHorizontalScrollView(Context context) {
        super(context);
        // The same three field assignments and runnable appear in every constructor, so a change
        // to one constructor must be copied to the other two.
        this.lastScrollUpdate = -1;
        this.delayMillis = 100;
        this.scrollerTask = new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // The 100 here is a fixed value rather than delayMillis. With scrolls at t=0,
                    // 50 and 90 ms, the first run at 100 sees 10 ms and reposts; the run at 200
                    // sees 110 ms, resets the stamp and stops.
                    if (System.currentTimeMillis() - TPClipHorizontalScrollView.this.lastScrollUpdate > 100) {
                        // Setting the stamp back to -1 lets the next onScrollChanged schedule a
                        // fresh check.
                        TPClipHorizontalScrollView.this.lastScrollUpdate = -1;
                        if (TPClipHorizontalScrollView.this.scrollViewListener != null) {
                            return;
                        }
                        return;
                    }
                    TPClipHorizontalScrollView tPClipHorizontalScrollView = TPClipHorizontalScrollView.this;
                    // Reposting itself keeps one check alive for as long as scroll events keep
                    // arriving.
                    tPClipHorizontalScrollView.postDelayed(this, tPClipHorizontalScrollView.delayMillis);
                    return;
                }
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            }
        };
        init(context);
    }

    public TPClipHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.lastScrollUpdate = -1;
        this.delayMillis = 100;
        this.scrollerTask = new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    if (System.currentTimeMillis() - TPClipHorizontalScrollView.this.lastScrollUpdate > 100) {
                        TPClipHorizontalScrollView.this.lastScrollUpdate = -1;
                        if (TPClipHorizontalScrollView.this.scrollViewListener != null) {
                            return;
                        }
                        return;
                    }
                    TPClipHorizontalScrollView tPClipHorizontalScrollView = TPClipHorizontalScrollView.this;
                    tPClipHorizontalScrollView.postDelayed(this, tPClipHorizontalScrollView.delayMillis);
                    return;
                }
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            }
        };
        init(context);
    }

    public TPClipHorizontalScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.lastScrollUpdate = -1;
        this.delayMillis = 100;
        this.scrollerTask = new Runnable() {
            public static transient volatile IpChange $ipChange;

            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    if (System.currentTimeMillis() - TPClipHorizontalScrollView.this.lastScrollUpdate > 100) {
                        TPClipHorizontalScrollView.this.lastScrollUpdate = -1;
                        if (TPClipHorizontalScrollView.this.scrollViewListener != null) {
                            return;
                        }
                        return;
                    }
                    TPClipHorizontalScrollView tPClipHorizontalScrollView = TPClipHorizontalScrollView.this;
                    tPClipHorizontalScrollView.postDelayed(this, tPClipHorizontalScrollView.delayMillis);
                    return;
                }
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            }
        };
        init(context);
        // Only the three-argument constructor installs this listener. When no patch is set it
        // returns false, so touches still reach onTouchEvent.
        setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            public boolean onTouch(View view, MotionEvent motionEvent) {
                IpChange ipChange = $ipChange;
                return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent})).booleanValue();
            }
        });
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mScroller = new Scroller(context);
        } else {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
        }
    }

    @Override // android.widget.HorizontalScrollView, android.view.View
    public void onScrollChanged(int i, int i2, int i3, int i4) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onScrollChanged(i, i2, i3, i4);
            // A check is posted only when none is pending, so a burst of scroll events shares a
            // single scrollerTask.
            if (this.lastScrollUpdate == -1) {
                postDelayed(this.scrollerTask, this.delayMillis);
            }
            // The time is stamped after the check is scheduled, so each event pushes back the
            // moment scrollerTask treats as the end of scrolling.
            this.lastScrollUpdate = System.currentTimeMillis();
        } else {
            ipChange.ipc$dispatch("onScrollChanged.(IIII)V", new Object[]{this, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)});
        }
    }

    public void smoothScrollToSlow(int i, int i2, int i3) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This converts an absolute target into a distance. For example, with scrollX 120, a
            // target of 300 gives dx 180, so the view scrolls from 120 to 300 over i3
            // milliseconds.
            smoothScrollBySlow(i - getScrollX(), i2 - getScrollY(), i3);
        } else {
            ipChange.ipc$dispatch("smoothScrollToSlow.(III)V", new Object[]{this, new Integer(i), new Integer(i2), new Integer(i3)});
        }
    }

    public void smoothScrollBySlow(int i, int i2, int i3) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // startScroll only sets up the animation. Nothing moves until invalidate leads to a
            // redraw that calls computeScroll.
            this.mScroller.startScroll(getScrollX(), getScrollY(), i, i2, i3);
            invalidate();
            return;
        }
        ipChange.ipc$dispatch("smoothScrollBySlow.(III)V", new Object[]{this, new Integer(i), new Integer(i2), new Integer(i3)});
    }

    @Override
    public void computeScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // computeScrollOffset returns true while the animation set up by smoothScrollBySlow is
            // still running, and updates the current position for this frame.
            if (this.mScroller.computeScrollOffset()) {
                scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
                // Asking for another redraw brings computeScroll back on the next frame, which
                // keeps the animation going until the Scroller finishes.
                postInvalidate();
            }
            // The superclass runs after this step too, so its own fling and smooth-scroll handling
            // keeps working alongside the slow scroll.
            super.computeScroll();
            return;
        }
        ipChange.ipc$dispatch("computeScroll.()V", new Object[]{this});
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.scrollViewListener = scrollViewListener;
        } else {
            ipChange.ipc$dispatch("setScrollViewListener.(Lcom/taobao/taopai/business/record/videopicker/TPClipHorizontalScrollView$a;)V", new Object[]{this, scrollViewListener});
        }
    }

    @Override // android.widget.HorizontalScrollView, android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            motionEvent.getAction();
            return super.onTouchEvent(motionEvent);
        }
        return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
    }

    // Dispatches super calls by the hash code of the method signature
    public static Object ipc$super(TPClipHorizontalScrollView view, String s, Object... os)
            throws InstantReloadException {
        // Chooses the superclass method by the hash of the requested signature: -1447998406 goes
        // to onTouchEvent, -894236565 to computeScroll, and 1004220751 to onScrollChanged. Any
        // other hash throws InstantReloadException with the name and hash.
        int hashCode = s.hashCode();
        if (hashCode != -1447998406) {
            if (hashCode != -894236565) {
                if (hashCode != 1004220751) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/taobao/taopai/business/record/videopicker/TPClipHorizontalScrollView"));
                }
                // The four arguments arrive boxed in os and are unboxed as Numbers in the order
                // the original call used.
                view.super$onScrollChanged(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
                        ((Number) os[2]).intValue(), ((Number) os[3]).intValue());
                return null;
            }
            view.super$computeScroll();
            return null;
        }
        boolean onTouchEvent = view.super$onTouchEvent((MotionEvent) os[0]);
        // The boolean result is boxed because this method returns Object for every case.
        return new Boolean(onTouchEvent);
    }

    /**
     * These private wrappers make the superclass versions of the overridden methods reachable
     * through ipc$super.
     */
    private void super$onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
    }

    private void super$computeScroll() {
        super.computeScroll();
    }

    private boolean super$onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }
}
