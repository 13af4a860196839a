/*
 * Paints mosaic over the image where the user drags in mosaic mode and shows the effect while the
 * finger moves. onBitmap sets the source. On the first touch, buildMosaic scales the source to the
 * view width and turns it into a block image, then resultBitmap is created at the same size.
 * updateResult draws every stroke into maskBitmap and uses it as an alpha mask on the block image,
 * writing into resultBitmap, which draw paints at the view's origin. Strokes and the undo list
 * work as in the graffiti tool, and release recycles the three derived bitmaps.
 */
package app.media;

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

import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.android.pissarro.view.FeatureGPUImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：可实时显示预览效果的马赛克工具
 */
public class MosaicTool extends EditorTool<FeatureGPUImageView> implements BitmapCallback, CanvasDrawer,
        Releasable, TouchListener {
    //默认画笔宽度
    public static final int DEFAULT_TOUCH_STROKE_WIDTH = 20;
    //默认马赛克块的像素
    public static final int DEFAULT_MOSAIC_GRID_WIDTH = 15;

    /**
     * Paints into the mask; only the alpha of its marks matters, since DST_IN keeps mosaic where
     * the mask is opaque.
     */
    private Paint paint;
    private Path currentPath = new Path();

    /**
     * buildMosaic replaces this with its scaled copy, so after the first touch its size matches
     * the mosaic layer.
     */
    private Bitmap source;
    //马赛克底图
    private Bitmap mosaicBitmap;
    //最终绘制在画布上的图片
    private Bitmap resultBitmap;
    //马赛克块宽度
    private int gridWidth;
    //笔迹遮罩
    private Bitmap maskBitmap;
    //所有笔迹，用于撤销后重绘
    private List<MosaicStroke> strokes = new ArrayList<>();
    //用于记录可撤销的笔迹
    private List<MosaicStroke> undoneStrokes = new ArrayList<>();
    private MosaicListener listener;

    public MosaicTool() {
    }

    public void setListener(MosaicListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(10));
        paint.setStrokeWidth(ImagePickerUtils.dpToPx(context, DEFAULT_TOUCH_STROKE_WIDTH));
        //本画笔绘制在遮罩图层上
        paint.setColor(Color.BLUE);
        gridWidth = ImagePickerUtils.dpToPx(context, DEFAULT_MOSAIC_GRID_WIDTH);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn before the first valid mosaic touch, or after clear, onBitmap or
        // release.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            canvas.drawBitmap(resultBitmap, 0, 0, null);
        }
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (getView().getMode() != FeatureGPUImageView.Mode.MOSAIC) {
            return;
        }

        // The mosaic layer is built on the first touch in mosaic mode. It stays null while the
        // view has no size or no source is set, and the touch is then ignored.
        if (isInvalid(mosaicBitmap)) {
            mosaicBitmap = buildMosaic();
        }
        if (isInvalid(mosaicBitmap)) {
            return;
        }

        if (isInvalid(resultBitmap)) {
            // Created after buildMosaic has run, so it takes the scaled source size and matches
            // the mosaic and the mask.
            resultBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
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
                // A partial update keeps the mask, so each move adds the new segment on top of
                // what is already there.
                updateResult(false);
                getView().postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The path and paint are copied because currentPath is reset and setStrokeWidth
                // changes paint.
                Path finalPath = new Path();
                finalPath.addPath(currentPath);
                Paint newPaint = new Paint(paint);

                MosaicStroke stroke = new MosaicStroke(finalPath, newPaint);
                strokes.add(stroke);
                undoneStrokes.add(stroke);
                notifyChanged(undoneStrokes);

                currentPath.reset();
                // A full update discards the mask afterward, so the next update redraws it from
                // the stored strokes only.
                updateResult(true);
                getView().postInvalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        // Strokes are kept; the mosaic layer and resultBitmap are rebuilt on the next touch.
        this.source = bitmap;
        //底图变化则马赛克失效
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
     * 更改图片
     */
    private void updateResult(boolean fullChanged) {
        // Without a mosaic layer there is nothing to reveal, so undo, redo and moves before the
        // first touch change only the lists.
        if (isInvalid(mosaicBitmap)) {
            return;
        }

        if (isInvalid(maskBitmap)) {
            // A fresh mask starts fully transparent; after a full update it is rebuilt from the
            // strokes alone, which is how undone strokes vanish.
            maskBitmap = Bitmap.createBitmap(mosaicBitmap.getWidth(), mosaicBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        //在maskBitmap上绘制所有笔迹及正在编辑的笔迹
        Canvas maskCanvas = new Canvas(maskBitmap);
        for (MosaicStroke stroke : strokes) {
            maskCanvas.drawPath(stroke.path, stroke.paint);
        }
        maskCanvas.drawPath(currentPath, paint);

        // The same canvas is then pointed at resultBitmap: it is cleared, the block image is
        // drawn, and the mask is drawn with DST_IN, which weights each block pixel by the mask's
        // alpha, so mosaic shows only under strokes.
        maskCanvas.setBitmap(resultBitmap);
        //先清空画板
        maskCanvas.drawARGB(0, 0, 0, 0);
        //画板上先绘制马赛克层
        maskCanvas.drawBitmap(mosaicBitmap, 0, 0, paint);

        //混合模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        //只保留笔迹覆盖区域的马赛克
        maskCanvas.drawBitmap(maskBitmap, 0, 0, paint);

        //清空混合模式
        paint.setXfermode(null);

        maskCanvas.save();
        // The mask is kept between the moves of a drag and freed after release, undo or redo.
        if (fullChanged) {
            //释放内存
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    public void undo() {
        if (undoneStrokes.isEmpty()) {
            return;
        }

        // Removes the latest undoable stroke and recomposes from the remaining strokes.
        MosaicStroke stroke = undoneStrokes.remove(undoneStrokes.size() - 1);
        strokes.remove(stroke);
        updateResult(true);
        getView().postInvalidate();
        notifyChanged(undoneStrokes);
    }

    public void redo() {
        if (undoneStrokes.isEmpty()) {
            return;
        }

        // Removes all strokes still listed as undoable at once, then recomposes.
        strokes.removeAll(undoneStrokes);

        undoneStrokes.clear();
        updateResult(true);
        getView().postInvalidate();
        notifyChanged(undoneStrokes);
    }

    /**
     * 清空可撤销
     */
    public void clearUndone() {
        undoneStrokes.clear();
        notifyChanged(undoneStrokes);
    }

    /**
     * 设置笔迹宽度
     */
    public void setStrokeWidth(int newStrokeWidth) {
        // Applies to the stroke in progress and later ones; finished strokes keep their own paint
        // copy.
        paint.setStrokeWidth(newStrokeWidth);
    }

    private boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * resultBitmap is dropped and recreated blank on the next touch. undoneStrokes is emptied too.
     */
    public void clear() {
        // The listener is not notified here.
        strokes.clear();
        undoneStrokes.clear();
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        getView().postInvalidate();
    }

    /**
     * 获取最终的编辑后图片，无笔迹时返回null
     */
    public Bitmap getResultBitmap() {
        if (strokes.isEmpty()) {
            return null;
        }
        return resultBitmap;
    }

    private void notifyChanged(List<MosaicStroke> undoneStrokes) {
        if (listener != null) {
            listener.onChanged(undoneStrokes);
        }
    }

    /**
     * 根据底图和马赛克块的宽度，生成马赛克图
     */
    private Bitmap buildMosaic() {
        try {
            int viewWidth = getView().getWidth();
            int viewHeight = getView().getHeight();
            // A view of zero size, or a missing or recycled source, yields null, and the caller
            // then skips the touch.
            if (viewWidth <= 0 || viewHeight <= 0 || source == null || source.isRecycled()) {
                return null;
            }
            // Scaling by width brings the source to view pixels, so touch coordinates land on
            // matching bitmap pixels: a 1080x1920 source in a 540-wide view gives 0.5 and 540x960.
            float scale = viewWidth / (float) source.getWidth();
            if (scale != 1) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
            }
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The counts round up so a partial last column or row is still covered: 540x960 with
            // 45-pixel blocks gives 12 columns and ceil(21.3) = 22 rows, with the last row clipped
            // to 960.
            int xCount = (int) Math.ceil((float) width / gridWidth);
            int yCount = (int) Math.ceil((float) height / gridWidth);
            int pixel;
            for (int i = 0; i < xCount; i++) {
                for (int j = 0; j < yCount; j++) {
                    int left = i * gridWidth;
                    int top = j * gridWidth;
                    int right = left + gridWidth;
                    if (right > width) {
                        right = width;
                    }
                    int bottom = top + gridWidth;
                    if (bottom > height) {
                        bottom = height;
                    }
                    //在rect区域内取左上角那个像素代表整个块的颜色
                    pixel = source.getPixel(left, top);
                    Rect rect = new Rect(left, top, right, bottom);
                    //paint用于填充rect区域
                    paint.setColor(pixel);
                    //绘制马赛克块
                    canvas.drawRect(rect, paint);
                }
            }
            return result;
        } catch (OutOfMemoryError error) {
            // Running out of memory yields null, so the touch is skipped and the build is tried
            // again on the next one.
            error.printStackTrace();
        }
        return null;
    }

    /**
     * Strokes and the source are kept, so a later touch rebuilds the layers.
     */
    @Override
    public void release() {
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

    /**
     * One finished stroke with its own copies of path and paint, replayed into the mask on full
     * updates.
     */
    public class MosaicStroke {
        public Path path;
        public Paint paint;

        public MosaicStroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * Receives the live undoable stroke list after an add, undo, redo or clearUndone.
     */
    public interface MosaicListener {
        void onChanged(List<MosaicStroke> strokes);
    }
}
