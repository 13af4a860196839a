/*
 * Paints a pixelated copy of the source image wherever the user drags in mosaic mode, and rebuilds
 * such strokes from a DrawingTrack. onBitmap supplies the source, and createMosaic turns it into a
 * view-width grid of flat cells. Each render draws all stroke paths into a mask, copies the mosaic
 * into a buffer and keeps only the masked parts; drawOn just draws that buffer. The mosaic, buffer
 * and mask are built lazily and share the size of the scaled source, so they line up at the
 * origin. init must run first, onBitmap must come before any stroke can render, and onFinish
 * releases every bitmap.
 */
package app.media;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;

import app.core.BaseFeatureView;
import app.core.CanvasDrawable;
import app.core.Finishable;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.util.ArrayList;
import java.util.List;

public class MosaicOverlay extends BaseFeatureView<FeatureGPUImageView> implements BitmapCallback, CanvasDrawable, Finishable, TouchListener {

    /**
     * Gets the overlay's own undo list after each committed stroke, undo, redo and clear; the list
     * keeps changing after the call.
     */
    public static interface MosaicListener {
        void onMosaicChanged(List<MosaicStroke> undoStack);
    }

    private Paint paint;

    /**
     * Edge length of one mosaic cell in pixels, read from resources in init.
     */
    private int gridSize;

    private Path currentPath = new Path();

    /**
     * The whole image pixelated; built lazily by createMosaic and dropped when a new source
     * arrives.
     */
    private Bitmap mosaicBitmap;
    /**
     * What drawOn shows: the mosaic cut down to the area covered by strokes.
     */
    private Bitmap bufferBitmap;

    /**
     * Image to pixelate; createMosaic may replace it with a copy scaled to the view width.
     */
    private Bitmap sourceBitmap;

    private long startTime;
    private List<MosaicStroke.MosaicPoint> currentPoints = new ArrayList<MosaicStroke.MosaicPoint>();
    private List<MosaicStroke> undoStack = new ArrayList<MosaicStroke>();

    private List<MosaicStroke> strokes = new ArrayList<MosaicStroke>();
    private MosaicListener listener;
    /**
     * Alpha mask of all stroke paths, sized like the mosaic; kept between renders during a drag
     * and dropped after a finished render.
     */
    private Bitmap maskBitmap;

    public void setListener(MosaicListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Rounds sharp corners between path segments with a radius of 10.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(10);

        paint.setPathEffect(cornerPathEffect);
        final Resources resources = context.getResources();

        int strokeWidth = resources.getDimensionPixelSize(R.dimen.taopai_mosaic_default_touch_stroke_width);
        paint.setStrokeWidth(strokeWidth);
        // Only alpha matters when this paint draws the mask and the mosaic, so the colour never
        // shows; its full opacity lets the mosaic show fully under a stroke.
        paint.setColor(Color.BLUE);

        gridSize = resources.getDimensionPixelSize(R.dimen.taopai_mosaic_default_grid_width);
    }

    @Override
    public void drawOn(Canvas canvas) {
        // Before the first render, and after clear or onBitmap, there is no buffer and nothing is
        // drawn.
        if (null != bufferBitmap && !bufferBitmap.isRecycled()) {
            canvas.drawBitmap(bufferBitmap, 0.0f, 0.0f, null);
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (getView().getMode() != FeatureGPUImageView.Mode.MOSAIC) {
            return;
        }
        // The mosaic must come first. createMosaic may replace sourceBitmap with a copy scaled to
        // the view width, and the buffer takes its size from sourceBitmap. Without a mosaic (no
        // source yet, no size, out of memory) the touch is ignored and the next one tries again.
        if (isInvalid(getMosaicBitmap())) {
            return;
        }
        // Creates the buffer before a render needs it; its size follows the source, which
        // createMosaic has just scaled.
        getBufferBitmap();
        int trackX = (int) event.getX();
        int trackY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath.reset();

                currentPath.moveTo(trackX, trackY);
                currentPoints = new ArrayList<MosaicStroke.MosaicPoint>();
                startTime = event.getEventTime();

                currentPoints.add(new MosaicStroke.MosaicPoint(new Point(trackX, trackY), 0));
                break;

            case MotionEvent.ACTION_MOVE:
                // Each move re-renders so the mosaic appears under the finger while the stroke is
                // still open; the mask is kept so the next move does not rebuild it.
                currentPath.lineTo(trackX, trackY);

                // Times are relative to the press: a press at 1000 ms and a move at 1040 ms store
                // 0 and 40.
                currentPoints.add(new MosaicStroke.MosaicPoint(
                    new Point(trackX, trackY), event.getEventTime() - startTime));

                renderMosaic(false);

                getView().postInvalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Copies are needed because currentPath is reset below and the shared paint
                // changes with setStrokeWidth and loadTrack.
                Path copiedPath = new Path();
                copiedPath.addPath(currentPath);

                Paint copiedPaint = new Paint(paint);

                MosaicStroke stroke = new MosaicStroke(copiedPath, copiedPaint);
                stroke.setPoints(currentPoints);

                strokes.add(stroke);
                undoStack.add(stroke);

                notifyListener(undoStack);
                currentPath.reset();

                // A final render with the stroke now in the list; the mask is then recycled so the
                // next render starts from an empty mask.
                renderMosaic(true);
                getView().postInvalidate();
                break;
        }
    }

    @Override
    public void onBitmap(Bitmap sourceBitmap) {
        // Strokes are kept, so the next render paints them again over the mosaic built from this
        // source.
        this.sourceBitmap = sourceBitmap;

        // Recycled so the next touch rebuilds them from the new source.
        if (null != mosaicBitmap) {
            mosaicBitmap.recycle();
            mosaicBitmap = null;
        }
        if (null != bufferBitmap) {
            bufferBitmap.recycle();
            bufferBitmap = null;
        }
    }

    /**
     * Shows the mosaic only where stroke paths cover. Paths are painted onto the mask, the mosaic
     * is drawn into the buffer, and the mask is drawn over it with DST_IN, which keeps each buffer
     * pixel scaled by the mask's alpha there. Without a mosaic nothing happens. The mask is never
     * erased, so paths only accumulate on it; passing true recycles it afterwards, so the next
     * render starts blank and shows just the strokes still in the list, as undo needs.
     */
    private void renderMosaic(boolean recycleMask) {
        if (isInvalid(mosaicBitmap)) {
            return;
        }
        if (isInvalid(maskBitmap)) {
            maskBitmap = Bitmap.createBitmap(mosaicBitmap.getWidth(), mosaicBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas maskCanvas = new Canvas(maskBitmap);
        for (MosaicStroke stroke : strokes) {
            maskCanvas.drawPath(stroke.path, stroke.paint);
        }

        // The open stroke is drawn with the live paint, since it is not in strokes yet.
        maskCanvas.drawPath(currentPath, paint);

        Bitmap bufferBitmap = getBufferBitmap();

        // draw mosaic.
        Bitmap mosaicBitmap = getMosaicBitmap();

        // The same canvas is pointed at the buffer, so the following draws go there instead of
        // into the mask.
        maskCanvas.setBitmap(bufferBitmap);
        maskCanvas.drawARGB(0, 0, 0, 0);

        maskCanvas.drawBitmap(mosaicBitmap, 0.0f, 0.0f, paint);
        // DST_IN keeps the destination only where the source has alpha: a pixel under a stroke
        // stays, and one where the mask is transparent is cleared.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        maskCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
        // Reset so the shared paint draws normally again; paints copied from it for later strokes
        // would otherwise inherit the mode.
        paint.setXfermode(null);
        maskCanvas.save();
        if (recycleMask) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    private Bitmap getMosaicBitmap() {
        // Rebuilds from the source when missing or recycled; may still return null, which callers
        // check.
        if (null == mosaicBitmap || isInvalid(mosaicBitmap)) {
            mosaicBitmap = createMosaic();
        }
        return mosaicBitmap;
    }

    private Bitmap getBufferBitmap() {
        // Needs sourceBitmap to be set; onTouch reaches this only after a mosaic exists, and a
        // mosaic can only be built from a source.
        if (null == bufferBitmap || isInvalid(bufferBitmap)) {
            bufferBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        return bufferBitmap;
    }

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        // Pops the newest stroke and re-renders the remaining ones, so its area goes back to
        // showing no mosaic.
        MosaicStroke shape = undoStack.remove(undoStack.size() - 1);
        strokes.remove(shape);
        renderMosaic(true);
        getView().postInvalidate();
        notifyListener(undoStack);
    }

    /**
     * Removes every stroke still on the undo list at once and re-renders; an empty list makes it a
     * no-op.
     */
    public void redo() {
        if (undoStack.isEmpty()) {
            return;
        }
        strokes.removeAll(undoStack);
        undoStack.clear();
        renderMosaic(true);
        getView().postInvalidate();
        notifyListener(undoStack);
    }

    /**
     * Applies to the stroke being drawn and later ones; finished strokes keep their copied paint.
     */
    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    private boolean isInvalid(Bitmap bitmap) {
        return null == bitmap || bitmap.isRecycled();
    }

    /**
     * The mosaic is kept and only the buffer goes; the next touch builds a new buffer, and nothing
     * shows until then.
     */
    public void clear() {
        strokes.clear();
        undoStack.clear();
        if (null != bufferBitmap) {
            bufferBitmap.recycle();
            bufferBitmap = null;
        }

        getView().postInvalidate();
        notifyListener(undoStack);
    }

    /**
     * Null means there are no strokes, even if a buffer exists; otherwise the live buffer itself
     * is returned.
     */
    public Bitmap getBitmap() {
        if (strokes.isEmpty()) {
            return null;
        }
        return bufferBitmap;
    }

    public List<MosaicStroke> getStrokes() {
        return strokes;
    }

    /**
     * Rebuilds strokes from each PathShape child, then makes sure the mosaic and buffer exist and
     * renders once. onBitmap must have supplied a source first, because the buffer is sized from
     * sourceBitmap. If the view has no size yet, the mosaic stays null, the render does nothing,
     * and the strokes still wait in both lists. The listener is not told.
     */
    public void loadTrack(Project project, DrawingTrack drawingTrack) {
        for (DomNode node : drawingTrack.getChildNodes()) {
            if (node instanceof PathShape) {
                PathShape pathShape = (PathShape) node;
                // Sets the shared paint's width, which carries over to the next shape and to
                // strokes drawn afterwards.
                paint.setStrokeWidth(pathShape.getStrokeWidth());
                // points are stored as (x, y, time) triples
                float[] floats = (float[]) pathShape.getPath().getObjectProperty(256);

                Paint copiedPaint = new Paint(paint);

                Path path = new Path();
                List<MosaicStroke.MosaicPoint> points = new ArrayList<MosaicStroke.MosaicPoint>();

                // Integer division drops a trailing partial triple, so 8 floats give 2 points; a
                // missing or empty array leaves an empty path that masks nothing.
                if (null != floats && floats.length > 0) {
                    for (int i = 0; i < floats.length / 3; i++) {
                        if (i == 0) {
                            path.moveTo(floats[i * 3], floats[i * 3 + 1]);
                        } else {
                            path.lineTo(floats[i * 3], floats[i * 3 + 1]);
                        }

                        points.add(new MosaicStroke.MosaicPoint(new Point((int) floats[i * 3], (int) floats[i * 3 + 1]), (long) floats[i * 3 + 2]));
                    }
                }

                MosaicStroke stroke = new MosaicStroke(path, copiedPaint);
                stroke.setPoints(points);

                strokes.add(stroke);
                undoStack.add(stroke);
            }
        }
        // The mosaic is built before the buffer because createMosaic may replace sourceBitmap with
        // its scaled copy, whose size the buffer must match.
        if (null == mosaicBitmap || isInvalid(mosaicBitmap)) {
            mosaicBitmap = createMosaic();
        }

        if (null == bufferBitmap || isInvalid(bufferBitmap)) {
            bufferBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // Recycles the mask afterwards so a later render starts blank.
        renderMosaic(true);

        getView().postInvalidate();
    }

    private void notifyListener(List<MosaicStroke> strokes) {
        if (null != listener) {
            listener.onMosaicChanged(strokes);
        }
    }

    /**
     * A finished stroke: its own path and paint for the mask, plus its sampled points.
     */
    public static class MosaicStroke {
        public Path path;
        public Paint paint;

        public List<MosaicPoint> points;

        public MosaicStroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }

        public void setPoints(List<MosaicPoint> points) {
            this.points = points;
        }

        /**
         * One sampled touch position; time counts from the first point of its stroke.
         */
        public static class MosaicPoint {
            public Point point;
            public long time;

            public MosaicPoint(Point point, long time) {
                this.point = point;
                this.time = time;
            }
        }
    }

    /**
     * Builds the pixelated image from sourceBitmap, or returns null when the view has no size,
     * there is no usable source, or memory runs out.
     */
    private Bitmap createMosaic() {
        try {
            Bitmap bitmap = null;
            int targetWidth = getView().getWidth();
            int targetHeight = getView().getHeight();
            if (targetWidth <= 0 || targetHeight <= 0) {
                return null;
            }
            if (null != sourceBitmap && !sourceBitmap.isRecycled()) {
                // The scale is the view width over the source width and is applied to both axes,
                // keeping the aspect ratio: a 2000x1500 source in a 1000-wide view becomes
                // 1000x750. The view height is only checked for being positive.
                float originScale = (float) targetWidth / sourceBitmap.getWidth();
                if (originScale != 1.0f) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(originScale, originScale);

                    // The scaled copy replaces the field, so the buffer built afterwards takes
                    // this size too.
                    sourceBitmap = Bitmap
                        .createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);
                }
                int width = sourceBitmap.getWidth();
                int height = sourceBitmap.getHeight();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                //原图按行列1:1转变马赛克
                Paint cellPaint = new Paint();
                cellPaint.setAntiAlias(true);
                int row, col;
                // Cells per axis, rounded up so partial cells at the edges count: with a 20 px
                // grid, a 1000x750 image gives 50 columns and 38 rows, the last row 10 px tall.
                col = (int) Math.ceil((float) width / gridSize);
                row = (int) Math.ceil((float) height / gridSize);

                // The outer index steps across columns (horizontal offset) and the inner one steps
                // down rows.
                for (int y = 0 ; y < col ; ++y) {
                    for (int x = 0 ; x < row ; ++x) {
                        int startX = y * gridSize;
                        int startY = x * gridSize;
                        int endX = startX + gridSize;
                        // Edge cells are clipped to the image bounds.
                        if (endX > width) {
                            endX = width;
                        }
                        int endY = startY + gridSize;
                        if (endY > height) {
                            endY = height;
                        }

                        // Each cell is filled with the colour of its top-left pixel.
                        int color = sourceBitmap.getPixel(startX, startY);
                        Rect rect = new Rect(startX, startY, endX, endY);
                        cellPaint.setColor(color);
                        canvas.drawRect(rect, cellPaint);
                    }
                }

                return bitmap;
            }

            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * After this, touches are ignored until onBitmap brings a new source, since the buffer is
     * sized from sourceBitmap.
     */
    @Override
    public void onFinish() {
        if (null != mosaicBitmap) {
            mosaicBitmap.recycle();
            mosaicBitmap = null;
        }

        if (null != bufferBitmap) {
            bufferBitmap.recycle();
            bufferBitmap = null;
        }

        if (null != maskBitmap) {
            maskBitmap.recycle();
            maskBitmap = null;
        }

        // This is the bitmap passed to onBitmap unless createMosaic swapped in a scaled copy; it
        // is recycled in either case.
        if (null != sourceBitmap) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }
}
