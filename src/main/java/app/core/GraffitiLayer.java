/*
 * Records freehand finger strokes over the wrapped image view while that view is in graffiti mode,
 * and draws them in onDraw. A touch gesture builds currentPath. On release, a copy of the path and
 * a copy of the current paint are frozen into a Stroke, which is added both to the full list and
 * to a recent batch. Undo, removeRecent, clearRecent and clearAll edit those lists, and each then
 * reports the recent batch to the listener. Call init before any touch, draw or setColor, and set
 * a view before touch events arrive.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;

import java.util.ArrayList;
import java.util.List;

public class GraffitiLayer extends ViewWrapper<FeatureGPUImageView>
                           implements CanvasRenderer, TouchListener2 {
  public class Stroke {
    public Paint paint;
    public Path path;

    public Paint getPaint() {
      return paint;
    }

    public Path getPath() {
      return path;
    }

    public Stroke(Paint paint, Path path) {
      this.paint = paint;
      this.path = path;
    }
  }

  public interface StrokesListener {
    /**
     * The argument is the live recentStrokes list itself, so it changes with later edits.
     */
    void onStrokesChanged2(List<Stroke> fromLasttime);
  }

  private List<Stroke> strokes = new ArrayList<>();
  private Path currentPath = new Path();
  private Paint paint;
  private StrokesListener callback;
  /**
   * A subset of strokes: those added since the last clearRecent or clearAll. Undo and removeRecent
   * only take strokes out of this batch.
   */
  private List<Stroke> recentStrokes = new ArrayList<>();

  public void setCallback(StrokesListener callback) {
    this.callback = callback;
  }

  @Override
  public void init(Context context, AttributeSet attrs, int defStyleAttr) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.RED);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(12);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  @Override
  public void onDraw(Canvas canvas) {
    canvas.save();

    for (Stroke stroke : strokes) {
      canvas.drawPath(stroke.getPath(), stroke.getPaint());
    }
    canvas.drawPath(currentPath, paint);

    canvas.restore();
  }

  @Override
  public void onTouch(MotionEvent event) {
    if (view.getMode() != FeatureGPUImageView.Mode.GRAFFITI) {
      return;
    }

    // Coordinates are truncated to whole pixels.
    int x = (int) event.getX();
    int y = (int) event.getY();
    // The action is not masked, so secondary-pointer actions match no case and are ignored.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        currentPath.reset();
        currentPath.moveTo(x, y);
        break;
      }
      case MotionEvent.ACTION_UP: {
        // Copies are needed because currentPath is reset and paint may be recoloured, and either
        // change would otherwise alter the saved stroke.
        Path path = new Path();
        path.addPath(currentPath);
        Paint p = new Paint(paint);

        Stroke s = new Stroke(p, path);
        strokes.add(s);
        recentStrokes.add(s);
        notifyStrokes(recentStrokes);

        // Clearing the path here stops onDraw from drawing the finished stroke a second time.
        currentPath.reset();
        view.postInvalidate();
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        currentPath.lineTo(x, y);
        view.postInvalidate();
        break;
      }
    }
  }

  public void clearRecent() {
    recentStrokes.clear();
    notifyStrokes(recentStrokes);
  }

  public void undo() {
    if (recentStrokes.isEmpty()) {
      return;
    }

    Stroke removedColor = recentStrokes.remove(recentStrokes.size() - 1);
    // Stroke does not override equals, so this removes this exact instance from the full list.
    strokes.remove(removedColor);
    view.postInvalidate();
    notifyStrokes(recentStrokes);
  }

  public void removeRecent() {
    if (recentStrokes.isEmpty()) {
      return;
    }

    strokes.removeAll(recentStrokes);
    recentStrokes.clear();

    view.postInvalidate();

    notifyStrokes(recentStrokes);
  }

  private void notifyStrokes(List<Stroke> strokes) {
    if (callback != null) {
      callback.onStrokesChanged2(strokes);
    }
  }

  public void clearAll() {
    strokes.clear();
    recentStrokes.clear();
    view.postInvalidate();
    notifyStrokes(recentStrokes);
  }

  public List<Stroke> getStrokes() {
    return strokes;
  }

  /**
   * The new colour applies to the stroke in progress and to later strokes. Saved strokes keep
   * their own paint copies.
   */
  public void setColor(int color) {
    paint.setColor(color);
  }
}
