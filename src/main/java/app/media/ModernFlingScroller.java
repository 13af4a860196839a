/*
 * An OverScroller-backed scroller whose computeScroll only advances the scroller, without the
 * pending-finish extra step.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class ModernFlingScroller extends FlingScroller2 {
    public ModernFlingScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScroll() {
        return scroller.computeScrollOffset();
    }
}
