/*
 * Adds shapes to an Android Path by visiting them: applyPath stores the target path, then the
 * shape's accept call dispatches a Rect2 to drawRect, which appends a scaled rectangle. A path
 * must be set through applyPath before any visit, because drawRect writes into the stored path.
 */
package app.core;

import android.graphics.Path;

import com.taobao.taopai.scene.drawing.Rect2;
import com.taobao.taopai.scene.drawing.Shape2;

public class RectPathPainter extends DrawingVisitor {
    private float scaleX = 1;
    private float scaleY = 1;
    private float scaleZ = 1;
    private Path path;

    public void applyPath(Path path, Shape2 shape) {
        this.path = path;
        shape.accept(this);
    }

    public Void drawRect(Rect2 item) {
        float w = toPixelSize(item.width);
        float h = toPixelSize(item.height);
        float x = toPixelX(item.x);
        float y = toPixelY(item.y);
        // Item x and y mark the centre, so at scale 1 a 10 by 4 rectangle at (20, 8) spans 15 to
        // 25 across and 6 to 10 down.
        path.addRect(x - w / 2, y - h / 2,
            x + w / 2,
            y + h / 2,
            Path.Direction.CW);
        return null;
    }

    @Override
    public Object visit(Rect2 item) {
        return drawRect(item);
    }

    public void setScale(float x, float y, float z) {
        scaleX = x;
        scaleY = y;
        scaleZ = z;
    }

    private float toPixelX(float x) {
        return scaleX * x;
    }
    private float toPixelY(float y) {
        return scaleX * y;
    }
    private float toPixelSize(float ss) {
        return scaleY * ss;
    }
}
