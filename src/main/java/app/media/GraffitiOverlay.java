/*
 * Lets the user draw freehand strokes over a FeatureGPUImageView while it is in graffiti mode, and
 * rebuilds such strokes from a DrawingTrack. Touch events grow an in-progress path and a list of
 * timestamped points. On release, both are frozen into a GraffitiStroke that goes into the drawn
 * list and the undo list at once. drawOn paints the committed strokes and then the in-progress
 * path. undo, redo and clear trim those two lists, request a redraw and hand the undo list to the
 * listener. init must run before drawing or loadTrack, since it creates the shared paint.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;

import app.core.BaseFeatureView;
import app.core.CanvasDrawable;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.util.ArrayList;
import java.util.List;

public class GraffitiOverlay extends BaseFeatureView<FeatureGPUImageView> implements CanvasDrawable, TouchListener {

    /**
     * Called after each committed stroke, undo, redo and clear with the overlay's own undo list,
     * not a copy, so the list keeps changing after the call returns.
     */
    public static interface GraffitiListener {
        void onStrokesChanged(List<GraffitiStroke> undoStack);
    }

    private GraffitiListener listener;
    private List<GraffitiStroke> strokes = new ArrayList<GraffitiStroke>();
    private Paint strokePaint;

    private Path currentPath = new Path();

    /**
     * Event time of the press; each recorded point's time is stored relative to it.
     */
    private long strokeStartTime;

    /**
     * Strokes that undo can still take back, oldest first; every drawn or loaded stroke is added
     * here as well as to strokes, and undo pops from the end.
     */
    private List<GraffitiStroke> undoStack = new ArrayList<GraffitiStroke>();

    public void setListener(GraffitiListener listener) {
        this.listener = listener;
    }

    /**
     * Replaced rather than cleared on each press, so a finished stroke keeps its own list once a
     * new stroke starts.
     */
    private List<GraffitiStroke.TimedPoint> currentPoints = new ArrayList<GraffitiStroke.TimedPoint>();

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Round joins and caps smooth the corners between the straight segments that onTouch
        // joins.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0xFFFF0000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(12);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void drawOn(Canvas canvas) {
        canvas.save();
        for (GraffitiStroke stroke : strokes) {
            canvas.drawPath(stroke.getPath(), stroke.getPaint());
        }
        // The live path is drawn last with the current paint, so an unfinished stroke shows on top
        // and follows any setColor made while drawing.
        canvas.drawPath(currentPath, strokePaint);
        canvas.restore();
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Events in any other mode leave the path and points untouched.
        if (getView().getMode() != FeatureGPUImageView.Mode.GRAFFITI) {
            return;
        }
        // Coordinates are truncated to whole pixels for both the path and the recorded points.
        int trackX = (int) event.getX();
        int trackY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath.reset();
                currentPath.moveTo(trackX, trackY);
                currentPoints = new ArrayList<GraffitiStroke.TimedPoint>();
                // Times are relative to the press: a press at 1000 ms and a move at 1040 ms store
                // 0 and 40.
                strokeStartTime = event.getEventTime();
                currentPoints.add(new GraffitiStroke.TimedPoint(new Point(trackX, trackY), 0));
                break;

            case MotionEvent.ACTION_MOVE:
                // Each move adds a straight segment; only moves and releases trigger a redraw, so
                // a press alone shows nothing yet.
                currentPath.lineTo(trackX, trackY);
                getView().postInvalidate();

                currentPoints.add(new GraffitiStroke.TimedPoint(
                    new Point(trackX, trackY), event.getEventTime() - strokeStartTime));
                break;

            case MotionEvent.ACTION_UP:
                // Copies are needed because currentPath is reset just below and strokePaint
                // changes with setColor and loadTrack; without them the committed stroke would
                // vanish or change colour.
                Path copiedPath = new Path();
                copiedPath.addPath(currentPath);

                Paint copiedPaint = new Paint(strokePaint);

                GraffitiStroke stroke = new GraffitiStroke(copiedPaint, copiedPath);
                stroke.setPoints(currentPoints);
                strokes.add(stroke);
                undoStack.add(stroke);
                notifyListener(undoStack);
                currentPath.reset();
                getView().postInvalidate();
                break;
        }
    }

    /**
     * Takes back the newest stroke still on the undo list; on an empty list nothing is redrawn or
     * reported.
     */
    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        GraffitiStroke stroke = undoStack.remove(undoStack.size() - 1);
        strokes.remove(stroke);
        getView().postInvalidate();
        notifyListener(undoStack);
    }

    /**
     * Removes every stroke still on the undo list from the drawn list and empties the undo list,
     * so all undoable strokes disappear at once; an empty list makes it a no-op.
     */
    public void redo() {
        if (undoStack.isEmpty()) {
            return;
        }
        strokes.removeAll(undoStack);
        undoStack.clear();
        getView().postInvalidate();
        notifyListener(undoStack);
    }

    private void notifyListener(List<GraffitiStroke> undoStack) {
        if (null != listener) {
            listener.onStrokesChanged(undoStack);
        }
    }

    /**
     * Drops all strokes and the whole undo history, then redraws and reports the now empty undo
     * list.
     */
    public void clear() {
        strokes.clear();
        undoStack.clear();
        getView().postInvalidate();
        notifyListener(undoStack);
    }

    /**
     * Rebuilds strokes from each PathShape child of the track, skipping other node types and
     * shapes without a path property. Loaded strokes join both lists, so undo takes them back like
     * drawn ones; only a redraw is requested and the listener is not told.
     */
    public void loadTrack(Project project, DrawingTrack drawingTrack) {
        for (DomNode node : drawingTrack.getChildNodes()) {
            if (node instanceof PathShape) {
                PathShape pathShape = (PathShape) node;
                PathProperty pathProperty = pathShape.getPath();
                if (null == pathProperty) {
                    continue;
                }
                StrokePaint shapePaint = pathShape.getStrokePaint();
                if (shapePaint instanceof SolidPaint) {
                    // This changes the shared strokePaint, so the colour carries over to later
                    // shapes without a SolidPaint and to strokes the user draws next.
                    strokePaint.setColor(((SolidPaint) shapePaint).getColor());
                }
                Paint copiedPaint = new Paint(strokePaint);
                // points are stored as (x, y, time) triples
                float[] floats = (float[]) pathProperty.getObjectProperty(256);
                Path path = new Path();
                List<GraffitiStroke.TimedPoint> points = new ArrayList<GraffitiStroke.TimedPoint>();
                // Integer division drops a trailing partial triple: 7 floats give 2 points and 1
                // ignored value. A missing or empty array still yields a stroke with an empty
                // path.
                if (floats != null && floats.length > 0) {
                    for (int i = 0; i < floats.length / 3; i++) {
                        if (i == 0) {
                            path.moveTo(floats[i * 3], floats[i * 3 + 1]);
                        } else {
                            path.lineTo(floats[i * 3], floats[i * 3 + 1]);
                        }

                        // The third value of each triple becomes the point's time, truncated to a
                        // long.
                        points.add(new GraffitiStroke.TimedPoint(new Point((int) floats[i * 3], (int) floats[i * 3 + 1]), (long) floats[i * 3 + 2]));
                    }
                }
                GraffitiStroke stroke = new GraffitiStroke(copiedPaint, path);
                stroke.setPoints(points);
                strokes.add(stroke);
                undoStack.add(stroke);
            }
        }
        getView().postInvalidate();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<GraffitiStroke> getStrokes() {
        return strokes;
    }

    /**
     * Affects the stroke being drawn and later ones; committed strokes keep their copied paint.
     */
    public void setColor(int color) {
        strokePaint.setColor(color);
    }

    /**
     * A committed stroke: its own copy of path and paint plus the sampled points behind it.
     */
    public static class GraffitiStroke {
        public Paint paint;
        public Path path;

        public List<TimedPoint> points;

        public GraffitiStroke(Paint paint, Path path) {
            this.paint = paint;
            this.path = path;
        }

        public Paint getPaint() {
            return paint;
        }

        public Path getPath() {
            return path;
        }

        public void setPoints(List<TimedPoint> points) {
            this.points = points;
        }

        /**
         * One sampled touch position; time counts from the first point of its stroke.
         */
        public static class TimedPoint {
            public Point point;
            public long time;

            public TimedPoint(Point point, long time) {
                this.point = point;
                this.time = time;
            }
        }
    }
}
