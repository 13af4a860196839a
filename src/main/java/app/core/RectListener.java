/*
 * Declares one callback that passes a changed RectF to its listener.
 */
package app.core;

import android.graphics.RectF;

public interface RectListener {
  void onRectChanged(RectF rectF);
}
