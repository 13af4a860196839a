package app.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.taobao.tixel.android.graphics.GraphicsContext;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.graphics.DrawingVisitor;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;
import com.taobao.tixel.dom.nle.Track;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractPaint2D;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;
import com.taobao.tixel.dom.nle.impl.canvas.DefaultSolidColor;

/**
 * Draws a tixel drawing document (a track of drawings, or one drawing) on the attached canvas.
 * Each drawing is moved to its position, turned, scaled and faded by its own values (their
 * animators have set them for the time), then filled and stroked with its solid colours. The
 * drawings of a track show from its start time to its out point, as DrawingAnimatorBuilder times
 * them.
 */
public class DomRenderer implements DrawingVisitor {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GraphicsContext graphics;

    private Canvas canvas;

    private int width;

    private int height;

    private float time;

    public void configure(GraphicsContext graphics) {
        this.graphics = graphics;
    }

    public void attach(Canvas canvas) {
        this.canvas = canvas;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * time is in seconds from the document's start.
     */
    public void render(DomNode node, float time) {
        this.time = time;
        if (node instanceof Track) {
            renderTrack((Track) node, 0);
        } else if (node instanceof AbstractDrawing2D) {
            visitDrawing((AbstractDrawing2D) node);
        }
    }

    private void renderTrack(Track track, float offset) {
        final float start = offset + track.getStartTime();
        if (time < start || time >= offset + track.getOutPoint()) {
            return;
        }
        for (DomNode child : track.getChildNodes()) {
            if (child instanceof AbstractDrawing2D) {
                visitDrawing((AbstractDrawing2D) child);
            } else if (child instanceof Track) {
                renderTrack((Track) child, start);
            }
        }
    }

    @Override
    public void visitDrawing(@NonNull AbstractDrawing2D node) {
        canvas.save();
        canvas.translate(node.getX(), node.getY());
        canvas.rotate(node.getRotation());
        canvas.scale(node.getScale(), node.getScale());
        canvas.translate(-node.getAnchorPointX() * node.getWidth(), -node.getAnchorPointY() * node.getHeight());
        switch (node.kind) {
            case 1:
                visitGroup((DefaultDrawingGroup2D) node);
                break;
            case 2:
                visitText((DefaultText2D) node);
                break;
            case 3:
                visitPath((DefaultPathShape2D) node);
                break;
            case 4:
                visitRectangle((DefaultRectangle2D) node);
                break;
            case 5:
                visitCircle((DefaultCircle2D) node);
                break;
            case 6:
                visitLine((DefaultLine2D) node);
                break;
        }
        canvas.restore();
    }

    @Override
    public void visitGroup(DefaultDrawingGroup2D node) {
        for (DomNode child : node.getChildNodes()) {
            if (child instanceof AbstractDrawing2D) {
                visitDrawing((AbstractDrawing2D) child);
            }
        }
    }

    @Override
    public void visitText(DefaultText2D node) {
        final String text = node.getTextContent();
        if (null == text || !setFill(node)) {
            return;
        }
        paint.setTextSize(node.getFontSize());
        canvas.drawText(text, 0, node.getFontSize(), paint);
    }

    @Override
    public void visitRectangle(DefaultRectangle2D node) {
        final float radius = node.getCornerRadius();
        if (setFill(node)) {
            canvas.drawRoundRect(0, 0, node.getWidth(), node.getHeight(), radius, radius, paint);
        }
        if (setStroke(node)) {
            canvas.drawRoundRect(0, 0, node.getWidth(), node.getHeight(), radius, radius, paint);
        }
    }

    @Override
    public void visitCircle(DefaultCircle2D node) {
        if (setFill(node)) {
            canvas.drawCircle(0, 0, node.getRadius(), paint);
        }
        if (setStroke(node)) {
            canvas.drawCircle(0, 0, node.getRadius(), paint);
        }
    }

    @Override
    public void visitLine(DefaultLine2D node) {
        if (setStroke(node)) {
            canvas.drawLine(0, 0, node.getToX(), node.getToY(), paint);
        }
    }

    /**
     * A path's points come with their own timing (TimedPointPath2D), which this renderer does not
     * trace.
     */
    @Override
    public void visitPath(DefaultPathShape2D node) {
    }

    /**
     * The animators only set the drawings' values; there is nothing to collect here.
     */
    @Override
    public void collectAnimations(AbstractDrawing2D node) {
    }

    private boolean setFill(AbstractShape node) {
        return setPaint(node, node.getFillPaint(), Paint.Style.FILL);
    }

    private boolean setStroke(AbstractShape node) {
        paint.setStrokeWidth(node.getStrokeWidth());
        return setPaint(node, node.getStrokePaint(), Paint.Style.STROKE);
    }

    private boolean setPaint(AbstractShape node, AbstractPaint2D source, Paint.Style style) {
        if (!(source instanceof DefaultSolidColor)) {
            return false;
        }
        paint.setStyle(style);
        paint.setColor(((DefaultSolidColor) source).getColor());
        paint.setAlpha(Math.round(paint.getAlpha() * Math.max(0f, Math.min(1f, node.getAlpha()))));
        return true;
    }
}
