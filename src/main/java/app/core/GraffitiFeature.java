/*
 * Freehand drawing layer for the GPU image view, active only while the view is in GRAFFITI mode.
 * onTouch builds currentPath from touch events and, on lift, commits it as a Stroke with its own
 * copies of the path and paint; drawOn paints the committed strokes and then the stroke in
 * progress. strokes holds what is drawn, while undoStack holds the strokes that undo can still
 * remove, and the listener receives that list after each change. init and setView must both run
 * before touches, drawing or setColor, since paint and the view start out null.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.android.pissarro.view.FeatureGPUImageView;

import java.util.ArrayList;
import java.util.List;

public class GraffitiFeature extends BaseFeatureView<FeatureGPUImageView> implements CanvasDrawable, TouchListener {

    public class Stroke {
        public Paint paint;
        public Path path;

        public Stroke(Paint paint, Path path) {
            this.paint = paint;
            this.path = path;
        }

        public Paint getPaint() {
            return paint;
        }

        public Path getPath() {
            return path;
        }
    }

    public interface StrokeListener {
        void onGraffitiStrokesChanged(List<Stroke> strokes);
    }

    private Paint paint;
    /**
     * Committed strokes in drawing order; renderBitmap reads this list directly.
     */
    private List<Stroke> strokes = new ArrayList<>();
    /**
     * Reused for the in-progress stroke and reset on each down and up.
     */
    private Path currentPath = new Path();
    /**
     * Removing from here also removes the stroke from strokes, but once clearRedo empties it,
     * older strokes can no longer be undone.
     */
    private List<Stroke> undoStack = new ArrayList<>();
    private StrokeListener listener;


    public void setListener(StrokeListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (getView().getMode() == FeatureGPUImageView.Mode.GRAFFITI) {
            // Coordinates are truncated to whole pixels before being added to the path.
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    currentPath.reset();
                    currentPath.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentPath.lineTo(x, y);
                    getView().postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    Path path = new Path();
                    // The path and the paint are both copied, so resetting currentPath and any
                    // later setColor leave committed strokes unchanged.
                    path.addPath(currentPath);
                    Paint newPaint = new Paint(paint);
                    Stroke stroke = new Stroke(newPaint, path);
                    strokes.add(stroke);
                    undoStack.add(stroke);
                    // The listener gets the live undoStack list rather than a copy, so it changes
                    // along with later edits.
                    notifyListener(undoStack);
                    currentPath.reset();
                    getView().postInvalidate();
                    break;
            }
        }

    }

    @Override
    public void drawOn(Canvas canvas) {
        canvas.save();
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        // The in-progress stroke uses the current shared paint, so a colour change shows on it
        // immediately.
        canvas.drawPath(currentPath, paint);
        canvas.restore();
    }

    public void clearRedo() {
        undoStack.clear();
        notifyListener(undoStack);
    }

    public void undo() {
        if (undoStack.isEmpty()) return;

        // Pops the most recent undoable stroke and removes that same instance from strokes.
        Stroke stroke = undoStack.remove(undoStack.size() - 1);
        strokes.remove(stroke);
        getView().postInvalidate();
        notifyListener(undoStack);
    }

    public void redo() {
        if (undoStack.isEmpty()) return;

        strokes.removeAll(undoStack);
        undoStack.clear();
        getView().postInvalidate();
        notifyListener(undoStack);
    }

    private void notifyListener(List<Stroke> s) {
        if (listener != null) {
            listener.onGraffitiStrokesChanged(s);
        }
    }

    public void clearAll() {
        strokes.clear();
        undoStack.clear();
        getView().postInvalidate();
        notifyListener(undoStack);
    }

    public List<Stroke> getStrokes() {
        return strokes;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }
}
