/*
 * A WebView subclass that acts as a nested scrolling child, so an enclosing parent can move before
 * or after the page itself scrolls. onTouchEvent first offers each vertical drag to the parent as
 * a pre-scroll, then passes what is left to the web view, then reports the remainder as a nested
 * scroll. mLastY, mNestedOffsetY and the two reused int arrays carry state from ACTION_DOWN
 * through each ACTION_MOVE of one gesture. The NestedScrollingChild methods all hand off to one
 * NestedScrollingChildHelper. Each overridden method first checks the static $ipChange and, when
 * it is set, forwards the call there instead.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.browser.BrowserHybridWebView;

public class MyHomeH5RefreshContainer extends BrowserHybridWebView implements NestedScrollingChild {
    /**
     * When non-null, each overridden method passes its signature string and arguments to this
     * handler and returns the handler's result in place of running its own body; being static, it
     * applies to every instance at once.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Y of the previous touch point in view coordinates, corrected by any window offset the parent
     * reported, so the next move's delta leaves out the view's own movement.
     */
    private int mLastY;
    /**
     * Total vertical shift the parent has applied to this view since ACTION_DOWN; it is added to
     * each copied event so the web view sees coordinates that stay steady while the view itself
     * moves.
     */
    private int mNestedOffsetY;
    /**
     * Reused output arrays for the helper's dispatch calls, where index 1 holds the vertical
     * value: mScrollOffset receives the view's change of position in the window, and
     * mScrollConsumed receives the part of the delta the parent took.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    /**
     * Bound to this view at construction; it remembers the nested scrolling parent between
     * startNestedScroll and stopNestedScroll.
     */
    private NestedScrollingChildHelper mChildHelper = new NestedScrollingChildHelper(this);

    public MyHomeH5RefreshContainer(Context context) {
        this(context, null);
    }

    public MyHomeH5RefreshContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHomeH5RefreshContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, the helper's start and dispatch calls do nothing and return false, so no
        // parent would ever see the drag.
        setNestedScrollingEnabled(true);
    }

    // Offers vertical drags to the nested scrolling parent before and after the web view scrolls
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        // Works on a copy so the offsets applied below never alter the caller's event; the copy is
        // recycled before returning.
        MotionEvent vtev = MotionEvent.obtain(event);
        boolean result = false;
        int action = MotionEventCompat.getActionMasked(vtev);
        // ACTION_DOWN starts a new gesture, so the shift left over from the previous gesture is
        // cleared before it is applied to the copy.
        if (action == 0) {
            this.mNestedOffsetY = 0;
        }
        // y is read before the shift, so mLastY and deltaY stay in raw view coordinates while only
        // the event passed on to the web view is shifted.
        int y = (int) vtev.getY();
        vtev.offsetLocation(0.0f, (float) this.mNestedOffsetY);
        switch (action) {
            case 0:
                result = super.onTouchEvent(vtev);
                this.mLastY = y;
                // Value 2 asks for the vertical axis only; the parent that accepts here is the one
                // that later dispatches go to.
                startNestedScroll(2);
                break;
            // ACTION_UP and ACTION_CANCEL both end the nested scroll after the web view has
            // handled the event.
            case 1:
            case 3:
                result = super.onTouchEvent(vtev);
                stopNestedScroll();
                break;
            case 2:
                // A positive deltaY means the finger moved up. Example: with mLastY 500 and y 480,
                // deltaY is 20. If the parent consumes 8 and reports an offset of -8, deltaY
                // becomes 12 and mLastY becomes 488. The copy is then shifted by +8, and
                // mNestedOffsetY drops by 8.
                int deltaY = this.mLastY - y;
                if (dispatchNestedPreScroll(0, deltaY, this.mScrollConsumed, this.mScrollOffset)) {
                    deltaY -= this.mScrollConsumed[1];
                    this.mLastY = y - this.mScrollOffset[1];
                    vtev.offsetLocation(0.0f, (float) (-this.mScrollOffset[1]));
                    this.mNestedOffsetY += this.mScrollOffset[1];
                }
                // The web view scrolls with the shifted event. What it consumed is not measured
                // here, so the whole remaining deltaY is reported below as unconsumed.
                result = super.onTouchEvent(vtev);
                // If the parent moves the view again, the copy, the running shift and mLastY are
                // all corrected by the new offset, so the next move's delta stays relative to the
                // view.
                if (dispatchNestedScroll(0, this.mScrollOffset[1], 0, deltaY, this.mScrollOffset)) {
                    vtev.offsetLocation(0.0f, (float) this.mScrollOffset[1]);
                    this.mNestedOffsetY += this.mScrollOffset[1];
                    this.mLastY -= this.mScrollOffset[1];
                    break;
                }
                break;
        }
        vtev.recycle();
        return result;
    }

    // NestedScrollingChild methods, delegated to the helper
    @Override
    public void setNestedScrollingEnabled(boolean z) {
        // Each of these methods returns the helper's answer unless $ipChange is set, in which case
        // it returns the handler's result, unboxed.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mChildHelper.setNestedScrollingEnabled(z);
        } else {
            ipChange.ipc$dispatch("setNestedScrollingEnabled.(Z)V", new Object[]{this, new Boolean(z)});
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mChildHelper.isNestedScrollingEnabled();
        }
        return ((Boolean) ipChange.ipc$dispatch("isNestedScrollingEnabled.()Z", new Object[]{this})).booleanValue();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns true only when some parent in the hierarchy accepted a nested scroll on the
            // given axes.
            return this.mChildHelper.startNestedScroll(axes);
        }
        return ((Boolean) ipChange.ipc$dispatch("startNestedScroll.(I)Z", new Object[]{this, new Integer(axes)})).booleanValue();
    }

    @Override
    public void stopNestedScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mChildHelper.stopNestedScroll();
        } else {
            ipChange.ipc$dispatch("stopNestedScroll.()V", new Object[]{this});
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mChildHelper.hasNestedScrollingParent();
        }
        return ((Boolean) ipChange.ipc$dispatch("hasNestedScrollingParent.()Z", new Object[]{this})).booleanValue();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns true when the call reached a parent; offsetInWindow then holds how far the
            // view moved in its window.
            return this.mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        }
        return ((Boolean) ipChange.ipc$dispatch("dispatchNestedScroll.(IIII[I)Z", new Object[]{this, new Integer(dxConsumed), new Integer(dyConsumed), new Integer(dxUnconsumed), new Integer(dyUnconsumed), offsetInWindow})).booleanValue();
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Fills consumed and offsetInWindow, and returns true only when the parent consumed
            // part of dx or dy; onTouchEvent reads the shared arrays afterwards.
            return this.mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        }
        return ((Boolean) ipChange.ipc$dispatch("dispatchNestedPreScroll.(II[I[I)Z", new Object[]{this, new Integer(dx), new Integer(dy), consumed, offsetInWindow})).booleanValue();
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
        }
        return ((Boolean) ipChange.ipc$dispatch("dispatchNestedFling.(FFZ)Z", new Object[]{this, new Float(velocityX), new Float(velocityY), new Boolean(consumed)})).booleanValue();
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
        }
        return ((Boolean) ipChange.ipc$dispatch("dispatchNestedPreFling.(FF)Z", new Object[]{this, new Float(velocityX), new Float(velocityY)})).booleanValue();
    }

    public static Object ipc$super(MyHomeH5RefreshContainer container, String methodName, Object... args)
            throws InstantReloadException {
        // Only one method-name hash is recognised, and it is routed to the web view's own
        // onTouchEvent; any other name throws InstantReloadException carrying the name and its
        // hash.
        if (methodName.hashCode() != -1447998406) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/myhome/widgets/MyHomeH5RefreshContainer"));
        }
        boolean handled = container.super$onTouchEvent((MotionEvent) args[0]);
        return new Boolean(handled);
    }

    /**
     * Gives the static ipc$super a way to call the superclass onTouchEvent on a given instance,
     * which super cannot do from static code.
     */
    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
