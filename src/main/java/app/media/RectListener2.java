package app.media;

import android.graphics.RectF;

/**
 * Callback that receives a RectF each time a rectangle changes.
 */
public interface RectListener2 {
    void onRectChanged(RectF rectF);
}
