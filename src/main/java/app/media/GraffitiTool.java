/*
 * Draws freehand over a FeatureGPUImageView in graffiti mode. onTouch grows currentPath during a
 * gesture, and on release it stores copies of the path and paint as a stroke in both strokes and
 * undoneStrokes. draw paints all stored strokes plus the live path, and the view repaints after
 * each change. undoneStrokes holds the strokes that undo can still remove since the last
 * clearUndone, and every change to it is reported to the listener. init must run before any touch,
 * because it creates the paint.
 */
package app.media;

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

/**
 * 涂鸦编辑器
 */
public class GraffitiTool extends EditorTool<FeatureGPUImageView> implements CanvasDrawer, TouchListener {

    private Paint paint;
    private Path currentPath;
    private GraffitiListener listener;

    /**
     * Every stroke that draw paints, in drawing order; getStrokes hands out this list itself.
     */
    private List<GraffitiStroke> strokes = new ArrayList<>();
    //当前可撤销的涂鸦笔迹
    private List<GraffitiStroke> undoneStrokes = new ArrayList<>();

    public GraffitiTool() {
        this.currentPath = new Path();
    }

    public void setListener(GraffitiListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        //绘制画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onTouch(MotionEvent event) {
        // Touches in other modes are left to other tools.
        if (getView().getMode() != FeatureGPUImageView.Mode.GRAFFITI) {
            return;
        }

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
                // The path and paint are copied because currentPath is reset for the next gesture
                // and setColor changes paint, so each stroke keeps its own.
                Path finalPath = new Path();
                finalPath.addPath(currentPath);
                Paint newPaint = new Paint(paint);

                GraffitiStroke stroke = new GraffitiStroke(newPaint, finalPath);
                strokes.add(stroke);
                undoneStrokes.add(stroke);
                notifyChanged(undoneStrokes);

                currentPath.reset();
                getView().postInvalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        //画布上绘制涂鸦笔迹
        for (GraffitiStroke stroke : strokes) {
            canvas.drawPath(stroke.getPath(), stroke.getPaint());
        }
        //画布上绘制正在涂鸦的path
        canvas.drawPath(currentPath, paint);
        canvas.restore();
    }

    /**
     * 清空可撤销
     */
    public void clearUndone() {
        undoneStrokes.clear();
        notifyChanged(undoneStrokes);
    }

    public void undo() {
        if (undoneStrokes.isEmpty()) {
            return;
        }

        // Takes the most recent undoable stroke out of both lists; nothing happens when no stroke
        // is undoable.
        GraffitiStroke stroke = undoneStrokes.remove(undoneStrokes.size() - 1);
        strokes.remove(stroke);
        getView().postInvalidate();
        notifyChanged(undoneStrokes);
    }

    public void redo() {
        if (undoneStrokes.isEmpty()) {
            return;
        }

        // Removes every stroke still listed as undoable from the drawn strokes at once, then
        // empties the undo list.
        strokes.removeAll(undoneStrokes);
        undoneStrokes.clear();
        getView().postInvalidate();
        notifyChanged(undoneStrokes);
    }

    private void notifyChanged(List<GraffitiStroke> undoneStrokes) {
        if (listener != null) {
            // The listener receives the live list, not a copy.
            listener.onChanged(undoneStrokes);
        }
    }

    public void clear() {
        strokes.clear();
        undoneStrokes.clear();
        getView().postInvalidate();
        notifyChanged(undoneStrokes);
    }

    /**
     * 获取所有的笔迹
     */
    public List<GraffitiStroke> getStrokes() {
        return strokes;
    }

    /**
     * Affects only the stroke in progress and later ones, since finished strokes hold their own
     * paint copy.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * 涂鸦笔迹
     */
    public class GraffitiStroke {
        public Paint paint;
        public Path path;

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
    }

    /**
     * 涂鸦笔迹变化回调
     */
    public interface GraffitiListener {
        void onChanged(List<GraffitiStroke> undoneStrokes);
    }
}
