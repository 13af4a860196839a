/*
 * Lets the user paint a pixelated effect onto an image with a finger. On the first touch in mosaic
 * mode, a pixelated copy of the source, scaled to the view's width, is built; this needs a source
 * from onBitmapReady and a laid-out view. Each finished stroke is drawn into an alpha mask, and
 * the mask cuts the pixelated copy so only painted areas show in resultBitmap, which onDraw
 * paints. Strokes live in a full list used for redrawing and a pending list that undo and clearAll
 * edit and that is reported to the listener. onDone releases every bitmap.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.util.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public class MosaicView extends ViewWrapper<FeatureGPUImageView> implements BitmapListener, CanvasRenderer, DoneCallback, TouchListener2 {
    /**
     * When a handler is stored here, each method of this class hands its arguments to it with a
     * descriptor string and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Side of one mosaic cell in dp. init converts it to pixels, for example 45 px at a density of
     * 3.
     */
    public static final int DEFAULT_MOSAIC_GRID_WIDTH = 15;
    /**
     * Brush width in dp, converted to pixels in init. setStrokeWidth later overrides it with a raw
     * pixel value.
     */
    public static final int DEFAULT_TOUCH_STROKE_WIDTH = 20;

    /**
     * Gesture in progress. It is reset on down and on up and reused, so finished strokes get their
     * own copy.
     */
    private Path currentPath = new Path();
    private Paint strokePaint;
    /**
     * createMosaicBitmap may replace this with a copy scaled to the view width, after which its
     * size matches mosaicBitmap and resultBitmap.
     */
    private Bitmap sourceBitmap;
    private Bitmap mosaicBitmap;
    private Bitmap resultBitmap;
    /**
     * Alpha mask of all painted strokes, sized like mosaicBitmap. It is recycled at the end of
     * each gesture or edit.
     */
    private Bitmap maskBitmap;
    /**
     * Every stroke that is still drawn, including strokes committed by reset().
     */
    private List<Stroke> strokes = new ArrayList<>();
    /**
     * Subset of strokes that undo and clearAll may remove; reset() empties it without touching
     * strokes.
     */
    private List<Stroke> pendingStrokes = new ArrayList<>();
    private int gridWidth;
    private MosaicListener listener;

    public void setMosaicListener(MosaicListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/dry$b;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;I)V", new Object[]{this, context, attrs, new Integer(defStyleAttr)});
            return;
        }
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // Rounds the corners of the polyline built from move events. Only this paint's alpha
        // matters, because the mask it draws into is used only for its alpha, so the blue color
        // never reaches the screen.
        strokePaint.setPathEffect(new CornerPathEffect(10.0F));
        strokePaint.setStrokeWidth(DensityUtil2.dpToPx(context, DEFAULT_TOUCH_STROKE_WIDTH));
        strokePaint.setColor(Color.BLUE);

        gridWidth = DensityUtil2.dpToPx(context, DEFAULT_MOSAIC_GRID_WIDTH);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            canvas.drawBitmap(resultBitmap, 0, 0, null);
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
            return;
        }
        // Touches are ignored unless the wrapped view is in mosaic mode.
        if (getView().getMode() != FeatureGPUImageView.Mode.MOSAIC)
            return;

        // Built lazily and retried on every touch, because creation returns null when the view has
        // no size yet, there is no usable source, or memory runs out.
        if (isBitmapInvalid(mosaicBitmap)) {
            mosaicBitmap = createMosaicBitmap();
        }
        if (isBitmapInvalid(mosaicBitmap)) {
            return;
        }
        // Created after the mosaic because createMosaicBitmap may swap sourceBitmap for its scaled
        // copy, so the result takes the scaled size.
        if (isBitmapInvalid(resultBitmap)) {
            resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // View coordinates are used directly as bitmap pixels, which matches because the bitmaps
        // were scaled to the view's width.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath.reset();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                // Redraws the mask with the growing path while the finger moves and keeps the mask
                // alive (false) for the next move.
                updateMosaic(false);
                getView().postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The path is copied because currentPath is reset below and reused. The Paint copy
                // keeps this stroke's width if setStrokeWidth changes the shared paint later.
                Path path = new Path();
                path.addPath(currentPath);

                Paint paint = new Paint(strokePaint);
                Stroke stroke = new Stroke(path, paint);
                strokes.add(stroke);

                // The same Stroke object goes into both lists, so undo can remove it from strokes
                // by identity.
                pendingStrokes.add(stroke);
                notifyListener(pendingStrokes);

                currentPath.reset();
                // Passing true recycles the mask, so the next update starts from a blank mask.
                updateMosaic(true);
                getView().postInvalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
            return;
        }
        // The mosaic and result are dropped, so the next touch rebuilds them from the new source.
        sourceBitmap = bitmap;
        if (mosaicBitmap != null) {
            mosaicBitmap.recycle();
            mosaicBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
    }

    /**
     * Rebuilds resultBitmap from scratch. It draws every kept stroke plus the current path into
     * the mask, clears the result, copies the full mosaic in, and then keeps mosaic pixels only
     * where the mask is opaque. It does nothing until a mosaic exists.
     */
    private void updateMosaic(boolean isEnd) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(isEnd)});
            return;
        }
        if (isBitmapInvalid(mosaicBitmap)) {
            return;
        }
        if (isBitmapInvalid(maskBitmap)) {
            maskBitmap = Bitmap.createBitmap(mosaicBitmap.getWidth(), mosaicBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // All strokes are redrawn on every call. Because a mask recreated after undo or clearAll
        // contains only the remaining strokes, removed strokes disappear from the result.
        Canvas canvas = new Canvas(maskBitmap);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.drawPath(currentPath, strokePaint);

        canvas.setBitmap(resultBitmap);
        // Clearing to transparent first stops pixels from the previous frame from surviving
        // outside the new mask.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawBitmap(mosaicBitmap, 0, 0, strokePaint);

        // DST_IN keeps the mosaic already in the result and scales it by the mask's alpha, so
        // unpainted areas become transparent. The xfermode is removed right after so later stroke
        // drawing with the shared paint works normally.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0, 0, strokePaint);
        strokePaint.setXfermode(null);

        canvas.save();

        // At the end of a gesture or edit, the mask is dropped so the next call rebuilds it from
        // the current stroke list only.
        if (isEnd) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    /**
     * Removes the most recent pending stroke and redraws. Strokes committed by reset() cannot be
     * undone. Stroke does not override equals, so strokes.remove matches that exact object.
     */
    public void undo() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (pendingStrokes.isEmpty())
            return;

        Stroke remove = pendingStrokes.remove(pendingStrokes.size() - 1);
        strokes.remove(remove);
        updateMosaic(true);
        getView().postInvalidate();
        notifyListener(pendingStrokes);
    }

    /**
     * Removes all pending strokes from the drawn set and redraws. An empty pending list returns at
     * once with no redraw and no listener call.
     */
    public void clearAll() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (pendingStrokes.isEmpty())
            return;

        strokes.removeAll(pendingStrokes);
        pendingStrokes.clear();

        updateMosaic(true);
        getView().postInvalidate();
        notifyListener(pendingStrokes);
    }

    /**
     * Commits the pending strokes: they stay drawn but leave the reach of undo and clearAll, and
     * the listener sees an empty list.
     */
    public void reset() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        pendingStrokes.clear();
        notifyListener(pendingStrokes);
    }

    /**
     * Takes pixels, not dp. It affects the current and later strokes only, because finished
     * strokes hold their own Paint copy.
     */
    public void setStrokeWidth(int width) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(width)});
        } else {
            strokePaint.setStrokeWidth(width);
        }
    }

    private boolean isBitmapInvalid(Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("b.(Landroid/graphics/Bitmap;)Z", new Object[]{this, bitmap})).booleanValue();
        }
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * Drops every stroke, committed ones too. It recycles the result so onDraw paints nothing
     * until the next touch recreates it. The mosaic itself is kept.
     */
    public void clearMosaic() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        strokes.clear();
        pendingStrokes.clear();
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        getView().postInvalidate();
        notifyListener(pendingStrokes);
    }

    /**
     * Returns null while no stroke exists. Otherwise it returns resultBitmap, which may itself be
     * null if it has not been created yet.
     */
    public Bitmap getMosaicBitmap() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bitmap) change.ipc$dispatch("f.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        return strokes.isEmpty() ? null : resultBitmap;
    }

    /**
     * One finished stroke: its own path copy and its own paint copy.
     */
    public class Stroke {
        public static transient volatile IpChange $ipChange;
        public Path path;
        public Paint paint;

        public Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * Hands over the live pendingStrokes list itself, so the listener sees later edits to it.
     */
    private void notifyListener(List<Stroke> pendingStrokes) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, pendingStrokes});
            return;
        }
        if (listener != null) {
            listener.onStrokesChanged(pendingStrokes);
        }
    }

    /**
     * Scales the source to the view width and then fills a grid of gridWidth squares, each with
     * the color of its top-left source pixel. It returns null when the view has no size, the
     * source is missing or recycled, or memory runs out.
     */
    private Bitmap createMosaicBitmap() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Bitmap) change.ipc$dispatch("g.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        Bitmap mosaicBitmap = null;
        try {
            int viewWidth = getView().getWidth();
            int viewHeight = getView().getHeight();
            if (viewWidth <= 0 || viewHeight <= 0) {
                return null;
            }

            if (sourceBitmap == null || sourceBitmap.isRecycled())
                return null;

            // For example, a view 1080 px wide with a 540 px source gives sc = 2.0, and a 540x720
            // source becomes 1080x1440. The copy is stored back in sourceBitmap, so later calls
            // get sc = 1 and skip scaling.
            float sc = viewWidth / (float) sourceBitmap.getWidth();
            if (sc != 1) {
                Matrix matrix = new Matrix();
                matrix.postScale(sc, sc);
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);
            }

            int bitmapW = sourceBitmap.getWidth();
            int bitmapH = sourceBitmap.getHeight();

            mosaicBitmap = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mosaicBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // The counts round up so a partial last row or column still gets a cell. For example,
            // a width of 1000 with cells of 45 gives ceil(22.2) = 23 columns, and the last cell is
            // clipped to right = 1000 by the check below.
            int gridHorizontalCount = (int) Math.ceil(bitmapW / (float) gridWidth);
            int gridVerticalCount = (int) Math.ceil(bitmapH / (float) gridWidth);
            for (int j = 0; j < gridHorizontalCount; j++) {
                for (int k = 0; k < gridVerticalCount; k++) {
                    int left = j * gridWidth;
                    int top = k * gridWidth;
                    int right = left + gridWidth > bitmapW ? bitmapW : left + gridWidth;
                    int bottom = top + gridWidth > bitmapH ? bitmapH : top + gridWidth;
                    // Sampling one corner pixel per cell, rather than averaging, produces the
                    // blocky look.
                    int pixel = sourceBitmap.getPixel(left, top);

                    Rect rect = new Rect(left, top, right, bottom);
                    paint.setColor(pixel);
                    canvas.drawRect(rect, paint);
                }
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            mosaicBitmap = null;
        }

        return mosaicBitmap;
    }

    /**
     * Recycles all four bitmaps. sourceBitmap is included, and when no scaled copy was made it is
     * the very bitmap passed to onBitmapReady, so that bitmap must not be drawn afterwards.
     */
    @Override
    public void onDone() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("r_.()V", new Object[]{this});
            return;
        }
        if (mosaicBitmap != null) {
            mosaicBitmap.recycle();
            mosaicBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    public interface MosaicListener {
        void onStrokesChanged(List<Stroke> strokes);
    }

}
