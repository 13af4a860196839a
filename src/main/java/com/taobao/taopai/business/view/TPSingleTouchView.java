package com.taobao.taopai.business.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A subtitle or sticker picture laid over the video: drawn at its scale around its centre point,
 * moved by dragging; while editable it shows its frame and, at its top-left corner, the delete
 * control whose tap tells the delete listener. The view spans the picture plus half the control
 * on each side, so the picture's edges are the view's edges moved in by half the control's size.
 */
public class TPSingleTouchView extends View {

    /** Told when the delete control is tapped. */
    public interface ViewTouchListener {
        void onDelete();
    }

    private final int controlSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private Bitmap bitmap;
    private float imageScale = 1f;
    private PointF centerPoint = new PointF();
    private boolean editable = true;
    private ViewTouchListener deleteListener;
    private float downX;
    private float downY;
    private boolean moved;
    private boolean onControl;

    public TPSingleTouchView(Context context) {
        super(context);
        controlSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updatePosition();
    }

    public void setImageScale(float scale) {
        this.imageScale = scale;
        updatePosition();
    }

    public void setCenterPoint(PointF point) {
        this.centerPoint = new PointF(point.x, point.y);
        updatePosition();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setOnDeleteListener(ViewTouchListener listener) {
        this.deleteListener = listener;
    }

    public int getControlWidth() {
        return controlSize;
    }

    public int getControlHeight() {
        return controlSize;
    }

    private int imageWidth() {
        return bitmap == null ? 0 : Math.round(bitmap.getWidth() * imageScale);
    }

    private int imageHeight() {
        return bitmap == null ? 0 : Math.round(bitmap.getHeight() * imageScale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePosition();
    }

    /** Sizes the view to the picture and places it around the centre point in its parent. */
    private void updatePosition() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
        params.width = imageWidth() + controlSize;
        params.height = imageHeight() + controlSize;
        params.leftMargin = Math.round(centerPoint.x - params.width / 2f);
        params.topMargin = Math.round(centerPoint.y - params.height / 2f);
        setLayoutParams(params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        int half = controlSize / 2;
        RectF dst = new RectF(half, half, half + imageWidth(), half + imageHeight());
        canvas.drawBitmap(bitmap, null, dst, paint);
        if (editable) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(2);
            canvas.drawRect(dst, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(half, half, half, paint);
            paint.setColor(0xFF333333);
            paint.setStrokeWidth(3);
            canvas.drawLine(half / 2f, half / 2f, half * 1.5f, half * 1.5f, paint);
            canvas.drawLine(half * 1.5f, half / 2f, half / 2f, half * 1.5f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                onControl = editable && new Rect(0, 0, controlSize, controlSize)
                        .contains((int) event.getX(), (int) event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!moved && Math.hypot(dx, dy) < touchSlop) {
                    return true;
                }
                moved = true;
                if (editable && !onControl) {
                    centerPoint.offset(dx, dy);
                    downX = event.getRawX();
                    downY = event.getRawY();
                    updatePosition();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (onControl && deleteListener != null) {
                        deleteListener.onDelete();
                    } else {
                        performClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
