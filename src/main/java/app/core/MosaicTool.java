/*
 * Lets the user paint a pixelated mosaic onto an image with finger strokes and keeps the painted
 * result as a bitmap that drawOn paints. onBitmapReady supplies the source. The first touch in
 * MOSAIC mode builds a block-coloured copy scaled to the view width. Each move or lift composes
 * the result by drawing all strokes into a mask and keeping mosaic pixels only where the mask has
 * paint. strokeHistory holds every composed stroke, while currentStrokes holds those that undo and
 * discardCurrentStrokes may still remove. init must run before any touch because it creates the
 * shared paint.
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
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.android.pissarro.view.FeatureGPUImageView;

import java.util.ArrayList;
import java.util.List;

public class MosaicTool extends BaseFeatureView<FeatureGPUImageView> implements BitmapCallback, CanvasDrawable, Finishable ,TouchListener{

    /**
     * When this static hook is set, each method hands its call to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public interface StrokeListener {
        void onStrokesChanged(List<Stroke> strokes);
    }

    private StrokeListener listener;

    /**
     * Every stroke drawn into the mask, in order; composeResult reads only this list.
     */
    private List<Stroke> strokeHistory;
    /**
     * Strokes since the last clearCurrentStrokes, each also in strokeHistory; the listener is
     * always handed this same list object.
     */
    private List<Stroke> currentStrokes;
    private Path currentPath;
    /**
     * Kept across move events and recycled whenever a stroke ends or strokes are removed.
     */
    private Bitmap maskBitmap;
    private Bitmap mosaicBitmap;
    private Bitmap sourceBitmap;

    private Paint paint;
    private Bitmap resultBitmap;

    /**
     * Mosaic cell edge in pixels, from 15 dp in init.
     */
    private int gridWidth;


    public static final int DEFAULT_TOUCH_STROKE_WIDTH = 20;
    public static final int DEFAULT_MOSAIC_GRID_WIDTH = 15;

    public MosaicTool() {
        strokeHistory = new ArrayList<>();
        currentStrokes = new ArrayList<>();
        currentPath = new Path();
    }

    public void setListener(StrokeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bsz$b;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;I)V", new Object[]{this, context, attrs, new Integer(defStyleAttr)});
            return;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(10));
        paint.setStrokeWidth(ImagePickerUtils.dpToPx(context, (float)DEFAULT_TOUCH_STROKE_WIDTH));
        // Only the mask's alpha matters, because DST_IN keeps the mosaic wherever paint lands, so
        // blue never appears.
        paint.setColor(Color.BLUE);

        gridWidth = ImagePickerUtils.dpToPx(context, DEFAULT_MOSAIC_GRID_WIDTH);
    }

    @Override
    public void drawOn(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        if (resultBitmap == null || resultBitmap.isRecycled()) return;
        canvas.drawBitmap(resultBitmap, 0, 0, null);
    }

    @Override
    public void onTouch(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
            return;
        }
        if (getView().getMode() != FeatureGPUImageView.Mode.MOSAIC) {
            return;
        }

        // Build the mosaic first, because building it can replace sourceBitmap with a copy scaled
        // to the view. The result bitmap below then matches view pixels, so touch coordinates can
        // be used as bitmap coordinates. Without a mosaic (no source yet, no size, out of memory)
        // the touch is ignored and the next one tries again.
        if (isBitmapInvalid(mosaicBitmap)) {
            mosaicBitmap = createMosaicBitmap();
        }
        if (isBitmapInvalid(mosaicBitmap)) {
            return;
        }

        if (isBitmapInvalid(resultBitmap)) {
            // Sized from sourceBitmap after the mosaic step, so result, mosaic and mask all share
            // the view-scaled size.
            resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        int posx = (int) event.getX();
        int posy = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN only starts the path; nothing is composed until the first move.
                currentPath.reset();
                currentPath.moveTo(posx, posy);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(posx, posy);
                composeResult(false);
                getView().postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Path and paint are copied so later currentPath.reset and setStrokeWidth calls
                // leave the saved stroke unchanged.
                Path newPath = new Path();
                newPath.addPath(currentPath);
                Paint newPaint = new Paint(paint);

                Stroke stroke = new Stroke(newPath, newPaint);
                strokeHistory.add(stroke);
                currentStrokes.add(stroke);
                notifyListener(currentStrokes);
                currentPath.reset();
                composeResult(true);
                getView().postInvalidate();
                break;

        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
            return;
        }
        sourceBitmap = bitmap;
        // The mosaic and result are rebuilt from the new source on the next touch.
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
     * Rebuilds resultBitmap: all stored strokes plus the path in progress go into the mask, the
     * result is cleared, the mosaic is drawn in, and the mask is applied with DST_IN. resultBitmap
     * must exist; onTouch creates it first.
     */
    private void composeResult(boolean recycleMaskBitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(recycleMaskBitmap)});
            return;
        }
        if (isBitmapInvalid(mosaicBitmap)) {
            return;
        }

        if (isBitmapInvalid(maskBitmap)) {
            maskBitmap = Bitmap.createBitmap(mosaicBitmap.getWidth(), mosaicBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        //draw path to mask bitmap
        Canvas c = new Canvas(maskBitmap);
        for (Stroke stroke : strokeHistory) {
            c.drawPath(stroke.path, stroke.paint);
        }
        c.drawPath(currentPath, paint);

        //dst in
        c.setBitmap(resultBitmap);
        c.drawARGB(0, 0, 0, 0);
        c.drawBitmap(mosaicBitmap, 0, 0, paint);

        // DST_IN scales the mosaic already in resultBitmap by the mask's alpha, so unstroked areas
        // become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawBitmap(maskBitmap, 0, 0, paint);

        // Cleared because the same paint draws strokes into the mask on the next call; left set,
        // those strokes would use DST_IN.
        paint.setXfermode(null);
        c.save();

        if (recycleMaskBitmap) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    /**
     * Removes only the newest current stroke from both lists; strokes fixed by clearCurrentStrokes
     * are dropped only by reset.
     */
    public void undo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (currentStrokes.isEmpty()) {
            return;
        }
        Stroke lastStroke = currentStrokes.remove(currentStrokes.size() - 1);
        strokeHistory.remove(lastStroke);
        composeResult(true);
        getView().postInvalidate();

        notifyListener(currentStrokes);
    }

    public void discardCurrentStrokes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (currentStrokes.isEmpty()) {
            return;
        }
        strokeHistory.removeAll(currentStrokes);
        currentStrokes.clear();
        composeResult(true);
        getView().postInvalidate();

        notifyListener(currentStrokes);
    }

    /**
     * Strokes stay on screen and in strokeHistory but are no longer reachable by undo or
     * discardCurrentStrokes.
     */
    public void clearCurrentStrokes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        currentStrokes.clear();
        notifyListener(currentStrokes);
    }

    /**
     * Takes pixels, not dp; affects the stroke in progress and later ones, while finished strokes
     * keep their own paint copy.
     */
    public void setStrokeWidth(int strokeWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(strokeWidth)});
            return;
        }
        paint.setStrokeWidth(strokeWidth);
    }

    private boolean isBitmapInvalid(Bitmap bm) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Landroid/graphics/Bitmap;)Z", new Object[]{this, bm})).booleanValue();
        }
        return bm == null || bm.isRecycled();
    }


    /**
     * Drops all strokes and frees only the result; the mosaic stays, and the next touch recreates
     * the result.
     */
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        strokeHistory.clear();
        currentStrokes.clear();
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        getView().postInvalidate();
    }

    /**
     * Null when no stroke exists, and whenever the result has not been built or was freed.
     */
    public Bitmap getResultBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("f.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        if (strokeHistory.isEmpty()) {
            return null;
        }
        return resultBitmap;
    }

    public class Stroke {
        public static transient volatile IpChange $ipChange;
        public Path path;
        public Paint paint;

        public Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    private void notifyListener(List<Stroke> strokes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, strokes});
            return;
        }
        if (listener != null) {
            listener.onStrokesChanged(strokes);
        }
    }

    /**
     * Returns null without a view size or usable source, or when memory runs out; the local
     * variable hides the field, and onTouch stores the return value.
     */
    private Bitmap createMosaicBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("g.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        Bitmap mosaicBitmap = null;

        try {
            int width = getView().getWidth();
            int height = getView().getHeight();

            if (width <= 0 || height <= 0 || sourceBitmap == null || sourceBitmap.isRecycled()) {
                return null;
            }

            // Height uses the same factor, so the aspect ratio holds: a view 1080 wide and a
            // 720x960 source give 1.5 and a 1080x1440 copy. The field now holds the copy, so a
            // rebuild at the same view width skips scaling.
            float scale = ((float) width) / sourceBitmap.getWidth();
            if (scale != 1) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);
            }

            int w = sourceBitmap.getWidth(), h = sourceBitmap.getHeight();
            mosaicBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mosaicBitmap);
            Paint mCurrentPaint = new Paint();
            mCurrentPaint.setAntiAlias(true);

            // Counts round up so the right and bottom edges are covered: w = 1000 with gridWidth
            // 45 gives 23 columns, the last starting at 990 and clamped to 1000.
            int dotX = (int) Math.ceil((float) w / gridWidth);
            int dotY = (int) Math.ceil((float) h / gridWidth);

            int x,y,ix, iy;
            for (int i = 0; i < dotX; i++) {
                for (int j = 0; j < dotY; j++) {
                    x = i * gridWidth;
                    y = j * gridWidth;
                    ix = x + gridWidth;
                    if (ix > w) {
                        ix = w;
                    }
                    iy = y + gridWidth;
                    if (iy > h) {
                        iy = h;
                    }
                    // each cell takes the colour of its top-left pixel
                    int color = sourceBitmap.getPixel(x, y);
                    Rect rect = new Rect(x, y, ix, iy);
                    mCurrentPaint.setColor(color);
                    canvas.drawRect(rect, mCurrentPaint);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            mosaicBitmap = null;
        }
        return mosaicBitmap;
    }

    @Override
    public void onFinish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("m_.()V", new Object[]{this});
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
    }
}
