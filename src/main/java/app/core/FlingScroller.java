/*
 * Drives fling animation through the app.media.FlingScroller contract by forwarding every call to
 * a single OverScroller created in the constructor. Callers start a fling, then call
 * computeScrollOffset once per frame and read getCurrX and getCurrY while it returns true;
 * forceFinished stops it early.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

/**
 * 滑动
 */
@TargetApi(9)
public class FlingScroller extends app.media.FlingScroller {
    public final OverScroller scroller;
    private boolean pendingCompute = false;

    public FlingScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // When pendingCompute is set, the scroller is advanced one extra step and the flag
        // cleared, so the caller sees only the second step's result.
        if (pendingCompute) {
            scroller.computeScrollOffset();
            pendingCompute =false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                      int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);

    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);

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
