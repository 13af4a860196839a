/*
 * Lets a tool paint its own layer onto a supplied canvas.
 */
package app.media;

import android.graphics.Canvas;

/**
 * 功能描述：画布绘制事件
 */
public interface CanvasDrawer {
    void draw(Canvas canvas);
}
