// Stand-in for com.taobao.android.publisher.modules.newedit.image.crop.view.image.LCImageOverlayView, a class that the first commit uses and holds in no file of its package, written from its callers: What lies over the crop's picture: the dimmed layer around the crop frame (or around the circle in it), the frame, its grid and the grid's corners.
package com.taobao.android.publisher.modules.newedit.image.crop.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * What lies over the crop's picture: the dimmed layer around the crop frame (or around the circle
 * in it), the frame, its grid and the grid's corners. The frame takes the largest place of its
 * ratio in the view, less the padding.
 */
public class LCImageOverlayView extends View {

    private final RectF cropViewRect = new RectF();
    private final Paint dimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circlePath = new Path();
    private boolean freestyleCropEnabled;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int cropGridRowCount = 2;
    private int cropGridColumnCount = 2;

    public LCImageOverlayView(Context context) {
        this(context, null);
    }

    public LCImageOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimmedPaint.setColor(0x8c000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
    }

    /**
     * Places the frame for the ratio (width by height) in an area of the given size (the
     * picture's, which this view covers; it may be laid out after the picture) and hands back its
     * place.
     */
    public RectF setTargetAspectRatio(float targetAspectRatio, int areaWidth, int areaHeight) {
        int width = areaWidth - getPaddingLeft() - getPaddingRight();
        int height = areaHeight - getPaddingTop() - getPaddingBottom();
        if (targetAspectRatio <= 0) {
            cropViewRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        } else if (width / targetAspectRatio <= height) {
            float h = width / targetAspectRatio;
            float top = getPaddingTop() + (height - h) / 2;
            cropViewRect.set(getPaddingLeft(), top, getPaddingLeft() + width, top + h);
        } else {
            float w = height * targetAspectRatio;
            float left = getPaddingLeft() + (width - w) / 2;
            cropViewRect.set(left, getPaddingTop(), left + w, getPaddingTop() + height);
        }
        circlePath.reset();
        circlePath.addCircle(cropViewRect.centerX(), cropViewRect.centerY(),
                Math.min(cropViewRect.width(), cropViewRect.height()) / 2, Path.Direction.CW);
        invalidate();
        return new RectF(cropViewRect);
    }


    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        this.freestyleCropEnabled = freestyleCropEnabled;
    }

    public void setDimmedColor(int dimmedColor) {
        dimmedPaint.setColor(dimmedColor);
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
        cornerPaint.setStrokeWidth(width * 3);
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
    }

    public void setCropGridRowCount(int cropGridRowCount) {
        this.cropGridRowCount = cropGridRowCount;
    }

    public void setCropGridColumnCount(int cropGridColumnCount) {
        this.cropGridColumnCount = cropGridColumnCount;
    }


    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
    }

    public void setCropGridCornerColor(int color) {
        cornerPaint.setColor(color);
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) {
            return;
        }
        canvas.save();
        if (circleDimmedLayer) {
            canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(cropViewRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(dimmedPaint.getColor());
        canvas.restore();
        if (showCropGrid) {
            for (int i = 1; i < cropGridRowCount + 1; i++) {
                float y = cropViewRect.top + cropViewRect.height() * i / (cropGridRowCount + 1);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
            }
            for (int i = 1; i < cropGridColumnCount + 1; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / (cropGridColumnCount + 1);
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropViewRect, framePaint);
            float c = Math.min(cropViewRect.width(), cropViewRect.height()) / 10;
            RectF r = cropViewRect;
            canvas.drawLine(r.left, r.top, r.left + c, r.top, cornerPaint);
            canvas.drawLine(r.left, r.top, r.left, r.top + c, cornerPaint);
            canvas.drawLine(r.right, r.top, r.right - c, r.top, cornerPaint);
            canvas.drawLine(r.right, r.top, r.right, r.top + c, cornerPaint);
            canvas.drawLine(r.left, r.bottom, r.left + c, r.bottom, cornerPaint);
            canvas.drawLine(r.left, r.bottom, r.left, r.bottom - c, cornerPaint);
            canvas.drawLine(r.right, r.bottom, r.right - c, r.bottom, cornerPaint);
            canvas.drawLine(r.right, r.bottom, r.right, r.bottom - c, cornerPaint);
        }
    }
}
