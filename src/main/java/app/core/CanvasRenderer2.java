/*
 * Draws a tree of shapes onto an Android Canvas. A caller sets the canvas with setCanvas, which
 * must happen before drawing, plus the origin and scale factors, then calls drawElements. Each
 * shape accepts this visitor and lands in its draw method. Rectangles, text, circles and groups
 * save the canvas, translate to the shape's mapped position, rotate, and clip to their parent's
 * path, then draw centred on that point and restore; lines draw directly in the current canvas
 * space. groupDepth rises while a group's children are drawn, which switches toX and toY from
 * origin-based to groupScale-based mapping.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.scene.drawing.Circle2;
import com.taobao.taopai.scene.drawing.Container2;
import com.taobao.taopai.scene.drawing.Line;
import com.taobao.taopai.scene.drawing.Rect2;
import com.taobao.taopai.scene.drawing.Shape2;
import com.taobao.taopai.scene.drawing.ShapeVisitor;
import com.taobao.taopai.scene.drawing.Text2;

public class CanvasRenderer2 implements ShapeVisitor<Void> {

    /**
     * When set, each method hands its arguments to ipc$dispatch and returns that result without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private Canvas canvas;
    private float originX;
    private float originY;
    /**
     * Number of groups currently being drawn; zero means top-level shapes.
     */
    private int groupDepth;
    private float groupScale;
    private float shapeScale;
    /**
     * Shape sizes use shapeScale, font sizes use textScale, and positions inside groups use
     * groupScale; all three default to 1.
     */
    private float textScale;

    private final Paint strokePaint;
    private final Paint fillPaint;
    private final Paint textPaint;
    /**
     * Scratch objects are reused for every shape, so one renderer must not draw on two threads at
     * once.
     */
    private final Rect textBounds;
    private final RectF ovalBounds;
    private final Path clipPath;
    private final RectPathPainter clipBuilder;

    @Override
    public Void visit(Circle2 element) {
        return drawCircle(element);
    }

    @Override
    public Void visit(Container2 g) {
        return drawGroup(g);
    }

    @Override
    public Void visit(Line line) {
        return drawLine(line);
    }

    @Override
    public Void visit(Rect2 element) {
        return drawRect(element);
    }

    @Override
    public Void visit(Text2 element) {
        return drawText(element);
    }

    public CanvasRenderer2() {
        // originX and originY stay 0 until setOrigin is called, so before that every top-level
        // position maps to 0.
        groupScale = 1;
        shapeScale = 1;
        textScale = 1;
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textBounds = new Rect();
        ovalBounds = new RectF();
        clipPath = new Path();
        clipBuilder = new RectPathPainter();
    }

    public void setCanvas(Canvas canvas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        this.canvas = canvas;
    }

    public void setOrigin(float originX, float originY) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(FF)V", new Object[]{this, new Float(originX), new Float(originY)});
            return;
        }
        this.originX = originX;
        this.originY = originY;
    }

    public void setScale(float groupScale, float shapeScale, float textScale) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(FFF)V", new Object[]{this, new Float(groupScale), new Float(shapeScale), new Float(textScale)});
            return;
        }
        this.groupScale = groupScale;
        this.shapeScale = shapeScale;
        this.textScale = textScale;

        // The clip path builder gets the same scales, so parent clips line up with the scaled
        // shapes.
        this.clipBuilder.setScale(groupScale, shapeScale, textScale);
    }

    public void drawElements(@NonNull Shape2[] elements) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.([Lcom/taobao/taopai/scene/drawing/e;)V", new Object[]{this, elements});
            return;
        }
        // Resetting the depth makes each pass start with top-level mapping.
        groupDepth = 0;
        for (Shape2 e : elements) {
            drawElement(e);
        }
    }

    public void drawElement(@NonNull Shape2 e) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/scene/drawing/e;)V", new Object[]{this, e});
            return;
        }
        // Unlike drawElements, this does not reset groupDepth, so a shape drawn on its own uses
        // whatever depth is current.
        e.accept(this);
    }

    private float toX(float x) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(F)F", new Object[]{this, new Float(x)})).floatValue();
        }
        // At top level the value is multiplied by originX, so originX 720 and x 0.5 give 360;
        // inside a group it is multiplied by groupScale instead.
        return 0 == groupDepth ? (originX * x) : (groupScale * x);
    }

    private float toY(float y) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("b.(F)F", new Object[]{this, new Float(y)})).floatValue();
        }
        return 0 == groupDepth ? (originY * y) : (groupScale * y);
    }

    private float scaleText(float v) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("c.(F)F", new Object[]{this, new Float(v)})).floatValue();
        }
        return textScale * v;
    }

    private float scaleShape(float v) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("d.(F)F", new Object[]{this, new Float(v)})).floatValue();
        }
        return shapeScale * v;
    }

    /**
     * Group
     */
    public Void drawGroup(Container2 g) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/d;)Ljava/lang/Void;", new Object[]{this, g});
        }
        // The transform is applied before the depth rises, so the group's own position uses the
        // mapping of its enclosing level.
        applyTransform(g);
        groupDepth++;
        {
            for (Shape2 child : g.children) {
                child.accept(this);
            }
        }
        // The depth is lowered and the canvas restored, in reverse order of setup, so later
        // sibling shapes see the outer state again.
        groupDepth--;
        restoreCanvas();
        return null;
    }

    /**
     * Line
     */
    public Void drawLine(Line line) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/g;)Ljava/lang/Void;", new Object[]{this, line});
        }
        // Lines get no translate, rotate or clip of their own. The stroke width is scaled by
        // shapeScale, and the four coordinates go through toX and toY.
        final float width = scaleShape(line.endY);
        final float x1 = toX(line.x);
        final float y1 = toY(line.y);
        final float x2 = toX(line.thickness);
        final float y2 = toY(line.endX);

        applyPaint(strokePaint, line);
        strokePaint.setStrokeWidth(width);
        canvas.drawLine(x1, y1, x2, y2, strokePaint);
        return null;
    }

    /**
     * Rectangle
     */
    public Void drawRect(Rect2 element) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/h;)Ljava/lang/Void;", new Object[]{this, element});
        }
        applyTransform(element);
        applyPaint(fillPaint, element);

        // The rectangle is centred on the translated origin; for example, width 100 with
        // shapeScale 2 gives left -100 and right 100.
        final float l = -(shapeScale * (element.width / 2f));
        final float t = -(shapeScale * (element.height / 2f));
        final float r = (element.width * shapeScale) / 2f;
        final float b = (element.height * shapeScale) / 2f;
        canvas.drawRect(l, t, r, b, fillPaint);
        restoreCanvas();
        return null;
    }

    /**
     * Text
     */
    public Void drawText(Text2 element) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/i;)Ljava/lang/Void;", new Object[]{this, element});
        }
        applyTransform(element);
        // Font size is scaled by textScale, not shapeScale.
        final float fontSize = scaleText(element.fontSize);

        applyPaint(textPaint, element);
        textPaint.setTextSize(fontSize);
        textPaint.setTextAlign(element.align);
        // content must be non-null here; DrawingValidator rejects text without content.
        textPaint.getTextBounds(element.content, 0, element.content.length(), textBounds);
        // x is 0, so the paint's text alignment decides whether the string starts, centres or ends
        // at the shape's position.
        final float w = 0;
        // center the text vertically on the origin
        final float h = -(float) (textBounds.top + textBounds.bottom) / 2f;
        // For example, bounds with top -30 and bottom 10 give a baseline offset of 10, so the
        // glyph box spans -20 to 20.
        canvas.drawText(element.content, w, h, textPaint);
        restoreCanvas();
        return null;
    }

    /**
     * Circle
     */
    public Void drawCircle(Circle2 element) {
        if (null != $ipChange) {
            return (Void) $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/c;)Ljava/lang/Void;", new Object[]{this, element});
        }
        applyTransform(element);
        applyPaint(fillPaint, element);
        // The radius is scaled by shapeScale and used as half the side of the oval's bounding
        // square.
        final float halfSize = shapeScale * element.radius;

        // The float overload of drawOval exists from API 21 on; older versions fill the reused
        // ovalBounds rectangle instead of allocating one.
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            canvas.drawOval(-halfSize, -halfSize, halfSize, halfSize, fillPaint);
        } else {
            ovalBounds.set(-halfSize, -halfSize, halfSize, halfSize);
            canvas.drawOval(ovalBounds, fillPaint);
        }
        restoreCanvas();
        return null;
    }

    private void applyTransform(Shape2 element) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/scene/drawing/e;)V", new Object[]{this, element});
            return;
        }
        // This save must be matched by exactly one restoreCanvas call from the draw method that
        // called this.
        canvas.save();
        final float x = toX(element.x);
        final float y = toY(element.y);
        canvas.translate(x, y);
        canvas.rotate(element.rotation);

        // When a parent is set, the shape is clipped to the parent's path as built by
        // RectPathPainter. The path is reset first so an earlier shape's outline does not carry
        // over.
        if (null != element.parent) {
            clipPath.reset();
            clipBuilder.applyPath(clipPath, element.parent);
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        }
    }

    private void restoreCanvas() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        canvas.restore();
    }

    private static void applyPaint(Paint p, Shape2 s) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Landroid/graphics/Paint;Lcom/taobao/taopai/scene/drawing/e;)V", new Object[]{p, s});
            return;
        }
        p.setColor(s.color);
        // Alpha comes from scaleX times 255, rounded, so 0.5 gives 128; this replaces the alpha
        // part of the colour set just before.
        p.setAlpha(Math.round(s.scaleX * 255f));
    }
}
