package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.taopai.business.image.edit.tag.TagEditCallback;

/**
 * A sticker on the edited picture, moved with one finger. While it is dragged its label listener
 * hears each move, and when it is dropped it hears the drop (the label group then removes it if it
 * was dropped on the delete area, telling its delete listener). The picture editor's stickers draw
 * their bitmap centred on {@link #mCenterPoint}, scaled by {@link #mCurrentSacle} and turned by
 * {@link #mDegree}; while editable a frame shows round it, and a touch that lands outside the
 * sticker tells the region listener (the editor then ends editing) and goes on to the views below.
 */
public class SinglePointTouchView extends View {

    private TagEditCallback labelListener;
    private OnDeleteListener onDeleteListener;
    private float lastX;
    private float lastY;
    private boolean moved;

    public Point mCenterPoint = new Point();
    public float mCurrentSacle = 1f;
    public float mDegree;
    private Bitmap imageBitmap;
    private boolean editable;
    private OnRegionDetectListener regionDetectListener;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SinglePointTouchView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap, Point centerPoint) {
        this.imageBitmap = bitmap;
        if (centerPoint != null) {
            this.mCenterPoint = centerPoint;
        }
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public boolean getEditable() {
        return editable;
    }

    public void setSacle(float scale) {
        this.mCurrentSacle = scale;
        invalidate();
    }

    public void setDegree(float degree) {
        this.mDegree = degree;
        invalidate();
    }

    public void setOnRegionDetectListener(OnRegionDetectListener listener) {
        this.regionDetectListener = listener;
    }

    /** The sticker's bitmap placed in this view: centred on the centre point, scaled, then turned. */
    public Matrix getImageMatrix() {
        Matrix matrix = new Matrix();
        if (imageBitmap != null) {
            matrix.postTranslate(-imageBitmap.getWidth() / 2f, -imageBitmap.getHeight() / 2f);
        }
        matrix.postScale(mCurrentSacle, mCurrentSacle);
        matrix.postRotate(mDegree);
        matrix.postTranslate(mCenterPoint.x, mCenterPoint.y);
        return matrix;
    }

    /** This view's top-left corner in its parent, moves included. */
    public Point getLeftTopCoordinate() {
        return new Point((int) (getLeft() + getTranslationX()), (int) (getTop() + getTranslationY()));
    }

    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
        getImageMatrix().mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageBitmap == null || imageBitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(imageBitmap, getImageMatrix(), bitmapPaint);
        if (editable) {
            canvas.drawRect(imageBounds(), framePaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && imageBitmap != null
                && !imageBounds().contains(event.getX(), event.getY())) {
            if (regionDetectListener != null) {
                regionDetectListener.onRegionDetected();
            }
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setILabelListener(TagEditCallback listener) {
        this.labelListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public OnDeleteListener getOnDeleteListener() {
        return onDeleteListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = true;
                setTranslationX(getTranslationX() + dx);
                setTranslationY(getTranslationY() + dy);
                if (labelListener != null) {
                    labelListener.onTagMoved(this, (int) event.getX(), (int) event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved && labelListener != null) {
                    labelListener.onTagClick(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnDeleteListener {
        void onDelete(View view);
    }

    public interface OnRegionDetectListener {
        void onRegionDetected();
    }
}
