package com.taobao.taopai.business.image.edit.crop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.homeai.R;

import app.core.RectListener;

/**
 * The crop frame over the picture: the largest frame of the target ratio inside the padding,
 * centred, with the rest dimmed. In freestyle mode (1) its corners can be dragged; each new frame
 * goes to the listener.
 */
public class OverlayView extends View {

    private static final int FREESTYLE = 1;

    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float targetAspectRatio;
    private int freestyleCropMode;
    private RectListener listener;
    private GestureCropImageView imageView;
    private int dragCorner = -1;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void processStyledAttributes(TypedArray a) {
        dimPaint.setColor(a.getColor(R.styleable.PissarroCropView_taopai_crop_dimmed_color, dimPaint.getColor()));
        framePaint.setColor(a.getColor(R.styleable.PissarroCropView_taopai_crop_frame_color, framePaint.getColor()));
    }

    public void setFreestyleCropMode(int mode) {
        freestyleCropMode = mode;
    }

    public void setImageView(GestureCropImageView imageView) {
        this.imageView = imageView;
    }

    public void setOverlayViewChangeListener(RectListener listener) {
        this.listener = listener;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        setupCropBounds();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupCropBounds();
    }

    private void setupCropBounds() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0 || targetAspectRatio <= 0) {
            return;
        }
        float frameWidth = width;
        float frameHeight = width / targetAspectRatio;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * targetAspectRatio;
        }
        float left = getPaddingLeft() + (width - frameWidth) / 2;
        float top = getPaddingTop() + (height - frameHeight) / 2;
        cropRect.set(left, top, left + frameWidth, top + frameHeight);
        notifyCropRect();
        invalidate();
    }

    private void notifyCropRect() {
        if (listener != null) {
            listener.onRectChanged(new RectF(cropRect));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (freestyleCropMode != FREESTYLE || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) {
                    return false;
                }
                float min = 48 * getResources().getDisplayMetrics().density;
                if (dragCorner == 0 || dragCorner == 3) {
                    cropRect.left = Math.max(getPaddingLeft(), Math.min(x, cropRect.right - min));
                } else {
                    cropRect.right = Math.min(getWidth() - getPaddingRight(), Math.max(x, cropRect.left + min));
                }
                if (dragCorner == 0 || dragCorner == 1) {
                    cropRect.top = Math.max(getPaddingTop(), Math.min(y, cropRect.bottom - min));
                } else {
                    cropRect.bottom = Math.min(getHeight() - getPaddingBottom(), Math.max(y, cropRect.top + min));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragCorner >= 0) {
                    dragCorner = -1;
                    notifyCropRect();
                    return true;
                }
                return false;
            default:
                return dragCorner >= 0;
        }
    }

    /** The corner under the touch (0 top left, 1 top right, 2 bottom right, 3 bottom left), or -1. */
    private int cornerAt(float x, float y) {
        float reach = 24 * getResources().getDisplayMetrics().density;
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(corners[i][0] - x) <= reach && Math.abs(corners[i][1] - y) <= reach) {
                return i;
            }
        }
        return -1;
    }
}
