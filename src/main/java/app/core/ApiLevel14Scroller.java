/*
 * Provides a fling scroller for API level 14 and later, reusing FlingScroller2's wrapped
 * OverScroller for every operation.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;

/**
 * {@link app.media.FlingScroller} for API level 14 and later.
 */
@TargetApi(14)
public class ApiLevel14Scroller extends FlingScroller2 {
    public ApiLevel14Scroller(Context context) {
        super(context);
    }

    /**
     * Advances the wrapped OverScroller once per call, returning true while the fling is still
     * moving.
     */
    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
