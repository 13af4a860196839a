/*
 * Adapts OverScroller to the BaseFlingScroller contract. fling starts the motion, computeScroll
 * advances it and reports whether it is still running, and getCurrX and getCurrY read the position
 * just computed.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class FlingScroller2 extends BaseFlingScroller {

    private boolean forceFinishPending = false;

    public final OverScroller scroller;

    public FlingScroller2(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScroll() {
        // When the pending flag is set, one extra offset step runs before the real one, and the
        // flag is cleared so that step happens only once.
        if (forceFinishPending) {
            scroller.computeScrollOffset();
            forceFinishPending = false;
        }
        // Advances the scroller to the current time and returns false once the motion has
        // finished, so the position must be read after this call.
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY,
                      int velocityX, int velocityY,
                      int minX, int maxX,
                      int minY, int maxY,
                      int overX, int overY) {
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
