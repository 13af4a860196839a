/*
 * Callback interface that receives the new RectF when a rectangle changes.
 */
package app.media;

import android.graphics.RectF;

public interface RectListener{
    void onRectChanged(RectF rectF);
}
