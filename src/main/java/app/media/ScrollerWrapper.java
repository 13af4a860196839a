/*
 * Adapts android.widget.OverScroller to the ScrollerBase interface. Fling, position, finished
 * checks and forced finishing are passed straight to the scroller field.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(9)
public class ScrollerWrapper extends ScrollerBase {
    private boolean pendingFinish = false;
    public final android.widget.OverScroller scroller;

    public ScrollerWrapper(Context context) {
        // The OverScroller is created here and exposed as a public final field, which the API 14
        // subclass reads directly.
        scroller = new android.widget.OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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

    @Override
    public boolean computeOffset() {
        // When pendingFinish is set, one extra computeScrollOffset step runs and the flag is
        // cleared before the step whose result is returned.
        if (pendingFinish) {
            scroller.computeScrollOffset();
            pendingFinish = false;
        }
        return scroller.computeScrollOffset();
    }

    @Override
    public void forceFinish(boolean completeNow) {
        scroller.forceFinished(completeNow);
    }
}
