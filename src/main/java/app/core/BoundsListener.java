/*
 * Callback that receives the new RectF whenever the observed bounds change.
 */
package app.core;

import android.graphics.RectF;

public interface BoundsListener {
    void onBoundsChanged(RectF bounds);
}
