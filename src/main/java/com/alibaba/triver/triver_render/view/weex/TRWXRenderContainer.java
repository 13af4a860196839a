/*
 * Filters touch events for a Weex render container so that horizontal drags reach child views only
 * when some child under the finger can scroll that way. A down event records the start point and
 * clears two flags. Each move compares the travel from that point on both axes and, for horizontal
 * travel, asks canScroll to walk the children under the touch point. The flags set during moves
 * decide, on the up event, whether children see the release. When the static $ipChange field is
 * set, addView, dispatchTouchEvent and canScroll hand their call to it instead, and ipc$super
 * reaches the superclass methods through private helpers.
 */
package com.alibaba.triver.triver_render.view.weex;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.RenderContainer;

public class TRWXRenderContainer extends RenderContainer {
    public static transient volatile IpChange $ipChange;
    /**
     * Set when a move has travelled farther in x than in y since the down point; read and cleared
     * on the up event.
     */
    private boolean hasScrollHorizontally = false;
    /**
     * Set when such a horizontal move found a child able to scroll; only then is the following up
     * passed on to the children.
     */
    private boolean innerScrollHorizontally = false;
    /**
     * Touch point of the last down event, in this view's coordinates; moves measure travel from
     * here, not from the previous move.
     */
    private float startX;
    private float startY;

    public TRWXRenderContainer(Context context) {
        super(context);
    }

    @Override
    public void addView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addView.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            super.addView(view);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean handled;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        switch (motionEvent.getAction()) {
            // On down, children still receive the event, and the result is always reported as
            // true.
            case MotionEvent.ACTION_DOWN:
                this.startX = motionEvent.getX();
                this.startY = motionEvent.getY();
                this.hasScrollHorizontally = false;
                this.innerScrollHorizontally = false;
                super.dispatchTouchEvent(motionEvent);
                return true;
            case MotionEvent.ACTION_UP:
                // After a horizontal drag, the up reaches children only when a child was
                // scrolling; otherwise it is withheld and false is returned.
                if (this.hasScrollHorizontally) {
                    this.hasScrollHorizontally = false;
                    if (this.innerScrollHorizontally) {
                        this.innerScrollHorizontally = false;
                        return super.dispatchTouchEvent(motionEvent);
                    }
                    return false;
                }
                // Without a horizontal drag the children get the up, but false is returned
                // whatever they report.
                super.dispatchTouchEvent(motionEvent);
                return false;
            case MotionEvent.ACTION_MOVE:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Travel is counted from the down point, so dx = 30 and dy = 10 count as
                // horizontal even if the latest step was vertical.
                float dx = x - this.startX;
                float dy = y - this.startY;
                // Horizontal drags reach the children only when one of them can scroll that way.
                if (Math.abs(dx) > Math.abs(dy)) {
                    this.hasScrollHorizontally = true;
                    // canScroll starts at this container with checkView false, so the container's
                    // own scrollability is ignored and only its children count.
                    if (canScroll(this, false, (int) dx, (int) x, (int) y)) {
                        this.innerScrollHorizontally = true;
                        handled = super.dispatchTouchEvent(motionEvent);
                    } else {
                        handled = false;
                    }
                } else {
                    // A vertical move clears both flags, so a later up is delivered normally even
                    // after earlier horizontal moves.
                    this.hasScrollHorizontally = false;
                    this.innerScrollHorizontally = false;
                    handled = super.dispatchTouchEvent(motionEvent);
                }
                return handled;
            case MotionEvent.ACTION_CANCEL:
                return super.dispatchTouchEvent(motionEvent);
            // Other actions, such as extra pointers going down or up, still reach the children,
            // but false is returned.
            default:
                super.dispatchTouchEvent(motionEvent);
                return false;
        }
    }

    // Checks whether the view, or a descendant under (x, y), can scroll horizontally by dx.
    public boolean canScroll(View view, boolean checkView, int dx, int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("canScroll.(Landroid/view/View;ZIII)Z", new Object[]{this, view, new Boolean(checkView), new Integer(dx), new Integer(x), new Integer(y)})).booleanValue();
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // The touch point is relative to view, and adding its scroll offset maps it into the
            // space where the children's bounds are laid out.
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            // Children are tested from the last index to the first, and the first one that can
            // scroll ends the search with true.
            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                View childAt = viewGroup.getChildAt(childCount);
                // The point is shifted into the child's own coordinates before recursing; for
                // example, x = 50, scrollX = 0 and a child whose left is 20 test the child at x =
                // 30.
                if (x + scrollX >= childAt.getLeft() && x + scrollX < childAt.getRight() && y + scrollY >= childAt.getTop() && y + scrollY < childAt.getBottom() && canScroll(childAt, true, dx, (x + scrollX) - childAt.getLeft(), (y + scrollY) - childAt.getTop())) {
                    return true;
                }
            }
        }
        // A finger moving right (dx > 0) needs content to the left, hence the negated dx; nested
        // views count themselves because they are reached with checkView true.
        return checkView && view.canScrollHorizontally(-dx);
    }

    // Lets hot-fix patches call the superclass implementations.
    public static Object ipc$super(TRWXRenderContainer container, String methodKey, Object... args) throws InstantReloadException {
        // Two keys are handled; any other key throws InstantReloadException naming the key, its
        // hash and this class.
        switch (methodKey.hashCode()) {
            case -572887227:
                container.super$addView((View) args[0]);
                return null;
            case 2075560917:
                return new Boolean(container.super$dispatchTouchEvent((MotionEvent) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey, Integer.valueOf(methodKey.hashCode()), "com/alibaba/triver/triver_render/view/weex/TRWXRenderContainer"));
        }
    }

    private void super$addView(View view) {
        super.addView(view);
    }

    private boolean super$dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }
}
