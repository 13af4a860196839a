/*
 * FlingScroller variant whose computeScrollOffset advances the shared OverScroller directly, with
 * no pendingCompute extra step.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class FlingScrollerV14 extends FlingScroller {
    public FlingScrollerV14(Context context) {
        super(context);
    }
    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

}
