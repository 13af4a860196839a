/*
 * Adapts Android's OverScroller to the FlingScroller contract by owning one OverScroller and
 * forwarding fling, finishing and position queries to it. Callers start motion with fling, then
 * call computeScrollOffset once per frame and read getCurrX/getCurrY until it returns false.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class FlingScroller2 extends app.media.FlingScroller {
    public final OverScroller scroller;
    private boolean abortPending = false;
    public FlingScroller2(Context context) {
        this.scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // When abortPending is set, one scroller step is advanced and thrown away, and the flag is
        // cleared, before the step whose result is reported.
        if (abortPending) {
            scroller.computeScrollOffset();  // Discard the output.
            abortPending = false;
        }
        return scroller.computeScrollOffset();
    }

    /**
     * Passes all bounds and overscroll distances through unchanged; the OverScroller clamps the
     * fling to minX..maxX and minY..maxY, allowing overX/overY beyond them.
     */
    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean mIsFinishing) {
        scroller.forceFinished(mIsFinishing);
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
