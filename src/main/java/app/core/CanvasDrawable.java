/*
 * Something that can paint itself onto a supplied Canvas.
 */
package app.core;

import android.graphics.Canvas;

public interface CanvasDrawable {
    void drawOn(Canvas canvas);
}
