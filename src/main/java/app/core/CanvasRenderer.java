/*
 * Declares one callback through which an implementer draws onto a supplied Canvas.
 */
package app.core;

import android.graphics.Canvas;

public interface CanvasRenderer {
  void onDraw(Canvas canvas);
}
