/*
 * Overrides computeOffset to return computeScrollOffset's result directly, skipping the parent's
 * pendingFinish step.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class ScrollerWrapperApi14 extends ScrollerWrapper {
    public ScrollerWrapperApi14(Context context) {
        super(context);
    }

    @Override
    public boolean computeOffset() {
        return scroller.computeScrollOffset();
    }
}
