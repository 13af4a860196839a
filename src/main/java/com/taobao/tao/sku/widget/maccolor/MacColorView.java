/*
 * Draws a tile whose outline is a rounded rectangle with a raised tab along the left part of its
 * top edge, filled with a solid color or, in large mode, with the image set on the view.
 * Constructors set small mode and call setUp, which loads dimensions and creates the fill and
 * border paints. onMeasure stores the inner size; onDraw then refreshes the cached bitmap, chooses
 * a color fill or a BitmapShader, and drawRectangle builds or reuses that mode's path and paints
 * it. setCurViewMode switches the layout height between the two mode heights.
 */
package com.taobao.tao.sku.widget.maccolor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.homeai.R;

/**
 * 颜色块View，可显示纯色或图片
 */
public class MacColorView extends DetailImageView {

    /**
     * Static and shared by every instance; while non-null, each method passes its arguments to
     * ipc$dispatch with a descriptor string and returns that result instead of running its body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * SMALL_VIEW_MODE fills with the color from setPaintColor at colorViewHeight; LARGE_VIEW_MODE
     * uses imageViewHeight and draws the image when a bitmap is available.
     */
    public enum ColorViewMode {
        SMALL_VIEW_MODE,
        LARGE_VIEW_MODE
    }

    /**
     * Fill paint: its color comes from setPaintColor, and its shader is set or cleared on every
     * draw.
     */
    private Paint viewPaint;
    private Paint borderPaint;
    /**
     * Outline paths cached per mode; each pair is built on the first draw in that mode and reused
     * afterwards.
     */
    private Path colorViewPath;
    private Path imageViewPath;
    private Path colorBorderPath;
    private Path imageBorderPath;
    private ColorViewMode curViewMode;
    /**
     * Bitmap fed to the shader: either the drawable's own bitmap or a scaled copy made by this
     * view, which recycleBitmap frees.
     */
    private Bitmap image;
    /**
     * Compared by identity to detect a new drawable; recycleBitmap clears it to force
     * reprocessing.
     */
    private BitmapDrawable lastBitmapDrawable;

    private Context context;

    private int borderWidth;
    private int embossRectangleLength;
    private int embossRectangleHeight;
    private int cornerDiameter;
    private int embossCornerRadius;

    /**
     * Measured size minus one borderWidth on each side, written by onMeasure; 0 until the first
     * measure.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Fixed heights for small and large mode; they set the layout height in setCurViewMode and the
     * bottom edge of the outline path.
     */
    private int colorViewHeight;
    private int imageViewHeight;

    public MacColorView(Context context) {
        super(context);
        curViewMode = ColorViewMode.SMALL_VIEW_MODE;
        setUp();
    }

    public MacColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        curViewMode = ColorViewMode.SMALL_VIEW_MODE;
        setUp();
    }

    public MacColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        curViewMode = ColorViewMode.SMALL_VIEW_MODE;
        setUp();
    }

    private void setUp() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUp.()V", new Object[]{this});
            return;
        }
        // context must be assigned before initPaint reads the border color through it, and
        // initParams must run first because borderWidth becomes the stroke width.
        context = getContext();
        setWillNotDraw(false);
        initParams();
        initPaint();
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initParams.()V", new Object[]{this});
            return;
        }
        Resources res = getContext().getResources();
        borderWidth = res.getDimensionPixelOffset(R.dimen.taosku_mac_color_border_width);
        embossRectangleLength = res.getDimensionPixelOffset(R.dimen.taosku_mac_color_emboss_rectangle_length);
        embossRectangleHeight = res.getDimensionPixelOffset(R.dimen.taosku_mac_color_emboss_rectangle_height);
        cornerDiameter = res.getDimensionPixelOffset(R.dimen.taosku_mac_color_cornor_diameter_length);
        embossCornerRadius = res.getDimensionPixelOffset(R.dimen.taosku_mac_color_emboss_radius_length);
        colorViewHeight = res.getDimensionPixelSize(R.dimen.taosku_mac_color_item_view_height);
        imageViewHeight = res.getDimensionPixelSize(R.dimen.taosku_mac_color_item_image_view_height);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPaint.()V", new Object[]{this});
            return;
        }
        viewPaint = new Paint();
        viewPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(context.getResources().getColor(R.color.taosku_mac_color_border_color));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * 设置画笔颜色
     */
    public void setPaintColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPaintColor.(Ljava/lang/String;)V", new Object[]{this, color});
            return;
        }
        if (viewPaint != null) {
            // A string that Color.parseColor rejects, or null, leaves colorValue at 0, which is
            // fully transparent. invalidate runs even when viewPaint is null.
            int colorValue = 0;
            try {
                colorValue = Color.parseColor(color);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            viewPaint.setColor(colorValue);
        }
        invalidate();
    }

    /**
     * 重绘View
     */
    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // super.onDraw is not called, so the drawable itself is never painted; it appears only
        // through the BitmapShader in large mode.
        refreshBitmap();
        // Small mode, or large mode without a bitmap, clears any shader left from an earlier draw
        // so the plain paint color fills the shape.
        if (curViewMode != ColorViewMode.LARGE_VIEW_MODE || image == null) {
            viewPaint.setShader(null);
        } else {
            BitmapShader bitmapShader = new BitmapShader(image, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            viewPaint.setShader(bitmapShader);
        }
        drawRectangle(canvas, viewPaint);
    }

    /**
     * 刷新图片信息
     */
    private void refreshBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshBitmap.()V", new Object[]{this});
            return;
        }
        // 处理API自带BitmapDrawable类型的
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // The bitmap is reprocessed only when a different drawable instance arrives or after
            // recycleBitmap. The same drawable is never rescaled after a resize.
            if (bitmapDrawable != null && bitmapDrawable != lastBitmapDrawable) {
                try {
                    lastBitmapDrawable = bitmapDrawable;
                    image = bitmapDrawable.getBitmap();
                    // The test amounts to a width mismatch. Only then is the bitmap scaled to the
                    // full measured size, inner size plus both borders; e.g. a 200x200 bitmap in a
                    // 100x60 view becomes 100x60, while a 100x200 bitmap is kept unscaled.
                    if (viewWidth + (borderWidth << 1) < image.getWidth() || viewWidth + (borderWidth << 1) > image.getWidth()) {
                        image = Bitmap.createScaledBitmap(image, viewWidth + (borderWidth << 1), viewHeight + (borderWidth << 1), false);
                    }
                } catch (Error error) {
                    error.printStackTrace();
                }

            }
        }
    }

    /**
     * 绘制背景
     */
    private void drawRectangle(Canvas canvas, Paint paint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("drawRectangle.(Landroid/graphics/Canvas;Landroid/graphics/Paint;)V", new Object[]{this, canvas, paint});
            return;
        }
        // Each mode keeps its own path pair, so switching modes builds the other pair once rather
        // than on every draw.
        Pair<Path, Path> pair;
        if (curViewMode == ColorViewMode.SMALL_VIEW_MODE) {
            pair = createViewPath(colorViewPath, colorViewHeight, colorBorderPath);
            colorViewPath = pair.first;
            colorBorderPath = pair.second;
        } else {
            pair = createViewPath(imageViewPath, imageViewHeight, imageBorderPath);
            imageViewPath = pair.first;
            imageBorderPath = pair.second;
        }
        // The border is stroked first and the fill is drawn over it, so the fill covers the inner
        // half of the centred stroke and only the outer half stays visible.
        canvas.drawPath(pair.second, borderPaint);
        canvas.drawPath(pair.first, paint);
    }

    /**
     * Returns the given paths unchanged when viewPath is non-null, so a path built with one
     * viewWidth is kept after a later remeasure. The parameter viewHeight shadows the field: the
     * bottom edge uses the mode's fixed height, while the right edge uses the measured
     * this.viewWidth.
     */
    private Pair<Path, Path> createViewPath(Path viewPath, int viewHeight, Path borderViewPath) {
        Pair<Path, Path> pair;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Pair<Path, Path>) ipChange.ipc$dispatch("createViewPath.(Landroid/graphics/Path;ILandroid/graphics/Path;)Landroid/support/v4/util/Pair;", new Object[]{this, viewPath, new Integer(viewHeight), borderViewPath});
        }
        Path path = viewPath;
        if (path == null) {
            path = new Path();
            Path path2 = borderViewPath;
            if (borderViewPath == null) {
                path2 = new Path();
            }
            // Trace with borderWidth 1, cornerDiameter 8, embossRectangleLength 20,
            // embossCornerRadius 2, embossRectangleHeight 4, viewWidth 100 and viewHeight 50. The
            // path runs through a top-left arc in (1,1,9,9), a top line to (21,1), a small arc at
            // the tab end, a slope down to (25,5) and a line to (96,5). It continues through a
            // top-right arc in (92,5,100,13), the right edge to (100,46), the bottom-right arc,
            // the bottom edge to (5,50) and the bottom-left arc, then up to (1,5). The left 20 px
            // of the top sit 4 px higher.
            path2.arcTo(new RectF((float) borderWidth, (float) borderWidth, (float) (borderWidth + cornerDiameter), (float) (borderWidth + cornerDiameter)), 180.0f, 90.0f);
            path.arcTo(new RectF((float) borderWidth, (float) borderWidth, (float) (borderWidth + cornerDiameter), (float) (borderWidth + cornerDiameter)), 180.0f, 90.0f);
            path2.lineTo((float) (borderWidth + embossRectangleLength), (float) borderWidth);
            path.lineTo((float) (borderWidth + embossRectangleLength), (float) borderWidth);
            path2.arcTo(new RectF((float) ((borderWidth + embossRectangleLength) - embossCornerRadius), (float) borderWidth, (float) ((borderWidth + embossRectangleLength) + embossCornerRadius), (float) (borderWidth + (embossCornerRadius * 2))), 270.0f, 55.0f);
            path.arcTo(new RectF((float) ((borderWidth + embossRectangleLength) - embossCornerRadius), (float) borderWidth, (float) ((borderWidth + embossRectangleLength) + embossCornerRadius), (float) (borderWidth + (embossCornerRadius * 2))), 270.0f, 45.0f);
            path2.lineTo((float) ((borderWidth + embossRectangleLength) + (embossCornerRadius * 2)), (float) (borderWidth + embossRectangleHeight));
            path.lineTo((float) ((borderWidth + embossRectangleLength) + (embossCornerRadius * 2)), (float) (borderWidth + embossRectangleHeight));
            path2.lineTo((float) (this.viewWidth - (cornerDiameter / 2)), (float) (borderWidth + embossRectangleHeight));
            path.lineTo((float) (this.viewWidth - (cornerDiameter / 2)), (float) (borderWidth + embossRectangleHeight));
            path2.arcTo(new RectF((float) (this.viewWidth - cornerDiameter), (float) (borderWidth + embossRectangleHeight), (float) this.viewWidth, (float) ((borderWidth + embossRectangleHeight) + cornerDiameter)), 270.0f, 90.0f);
            path.arcTo(new RectF((float) (this.viewWidth - cornerDiameter), (float) (borderWidth + embossRectangleHeight), (float) this.viewWidth, (float) ((borderWidth + embossRectangleHeight) + cornerDiameter)), 270.0f, 90.0f);
            path2.lineTo((float) this.viewWidth, (float) (viewHeight - (cornerDiameter / 2)));
            path.lineTo((float) this.viewWidth, (float) (viewHeight - (cornerDiameter / 2)));
            path2.arcTo(new RectF((float) (this.viewWidth - cornerDiameter), (float) (viewHeight - cornerDiameter), (float) this.viewWidth, (float) viewHeight), 0.0f, 90.0f);
            path.arcTo(new RectF((float) (this.viewWidth - cornerDiameter), (float) (viewHeight - cornerDiameter), (float) this.viewWidth, (float) viewHeight), 0.0f, 90.0f);
            path2.lineTo((float) (borderWidth + (cornerDiameter / 2)), (float) viewHeight);
            path.lineTo((float) (borderWidth + (cornerDiameter / 2)), (float) viewHeight);
            path2.arcTo(new RectF((float) borderWidth, (float) (viewHeight - cornerDiameter), (float) (borderWidth + cornerDiameter), (float) viewHeight), 90.0f, 90.0f);
            path.arcTo(new RectF((float) borderWidth, (float) (viewHeight - cornerDiameter), (float) (borderWidth + cornerDiameter), (float) viewHeight), 90.0f, 90.0f);
            path2.lineTo((float) borderWidth, (float) (borderWidth + (cornerDiameter / 2)));
            path.lineTo((float) borderWidth, (float) (borderWidth + (cornerDiameter / 2)));
            path2.close();
            path.close();
            borderViewPath = path2;
        }
        pair = new Pair(path, borderViewPath);
        return pair;
    }

    /**
     * 确定View的大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // 大图模式下若仍为小图高度，则改用大图高度
        if (height == colorViewHeight && curViewMode == ColorViewMode.LARGE_VIEW_MODE) {
            height = imageViewHeight;
        }
        // Inner size excludes one border on each side; e.g. a 100x60 measurement with borderWidth
        // 2 gives viewWidth 96 and viewHeight 56.
        viewWidth = width - (borderWidth << 1);
        viewHeight = height - (borderWidth << 1);
        setMeasuredDimension(width, height);
    }

    /**
     * 测量View宽度
     */
    private int measureWidth(int measureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("measureWidth.(I)I", new Object[]{this, new Integer(measureSpec)})).intValue();
        }
        int result;
        int widthMode = MeasureSpec.getMode(measureSpec);
        int widthSize = MeasureSpec.getSize(measureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            result = widthSize;
        } else {
            // Outside EXACTLY, the size from the previous pass is reused, border included. On the
            // first pass the inner size is 0.
            result = viewWidth + (borderWidth << 1);
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("measureHeight.(I)I", new Object[]{this, new Integer(measureSpec)})).intValue();
        }
        int result;
        int heightMode = MeasureSpec.getMode(measureSpec);
        int heightSize = MeasureSpec.getSize(measureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            result = heightSize;
        } else {
            // Same rule as measureWidth: only EXACTLY takes the spec size, while AT_MOST and
            // UNSPECIFIED both reuse the previous height and ignore the spec's limit.
            result = viewHeight + (borderWidth << 1);
        }
        return result;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImageDrawable.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
        } else {
            // Only delegates; refreshBitmap picks up the new drawable on the next draw because its
            // instance differs from lastBitmapDrawable.
            super.setImageDrawable(drawable);
        }
    }

    public void recycleBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("recycleBitmap.()V", new Object[]{this});
        } else if (image != null && !image.isRecycled()) {
            // Only a scaled copy is recycled; the drawable's own bitmap is just dropped. Clearing
            // both fields makes the next refreshBitmap reprocess even the same drawable.
            if (lastBitmapDrawable == null || image != lastBitmapDrawable.getBitmap()) {
                image.recycle();
            }
            image = null;
            lastBitmapDrawable = null;
        }
    }

    /**
     * 获取当前View的模式
     */
    public ColorViewMode getCurViewMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ColorViewMode) ipChange.ipc$dispatch("getCurViewMode.()Lcom/taobao/tao/sku/widget/maccolor/MacColorView$ColorViewMode;", new Object[]{this});
        }
        return curViewMode;
    }

    /**
     * 设置View的当前模式
     */
    public void setCurViewMode(ColorViewMode viewMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCurViewMode.(Lcom/taobao/tao/sku/widget/maccolor/MacColorView$ColorViewMode;)V", new Object[]{this, viewMode});
        } else if (curViewMode != viewMode && getLayoutParams() != null) {
            curViewMode = viewMode;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // setLayoutParams requests a new layout so the height takes effect; the new mode's
            // cached path is built with whatever viewWidth is current on its first draw.
            layoutParams.height = curViewMode == ColorViewMode.SMALL_VIEW_MODE ? colorViewHeight : imageViewHeight;
            setLayoutParams(layoutParams);
        }
    }
}
