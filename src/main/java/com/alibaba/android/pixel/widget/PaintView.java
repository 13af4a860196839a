/*
 * Keeps an offscreen ARGB bitmap the size of the view and shows it by drawing it in onDraw. For
 * each move of a touch gesture it hands a Canvas on that bitmap to an OnPaintListener, which draws
 * and reports the area it changed. Touch down clears the recorded dirty rectangle. Each move
 * repaints only the reported rectangle, and touch up repaints the whole view. The bitmap is
 * rebuilt, and so emptied, on every size change, and earse clears it in place.
 */
package com.alibaba.android.pixel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class PaintView extends View {
    /**
     * When non-null, every method below forwards its arguments to this object and returns its
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Drawing callback: it gets the view's bitmap canvas and the touch position, draws, and
     * returns the changed area or null. Bitmap and view share coordinates because onDraw places
     * the bitmap at 0,0.
     */
    public interface OnPaintListener {
        Rect onStroke(Canvas canvas, float f, float f2);
    }

    /**
     * Backing store for everything drawn. It is null until the first size change and is replaced
     * on each one.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;

    /**
     * Area reported by the most recent stroke; it is emptied on touch down.
     */
    private Rect mDirtyRegion;
    private boolean mIsPaint;

    private OnPaintListener mOnPaintListener;

    public PaintView(Context context) {
        super(context);
        init();
    }

    public PaintView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        mDirtyRegion = new Rect();
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSizeChanged.(IIII)V",
                    new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
            return;
        }
        // The bitmap is rebuilt before the superclass call, so every resize throws away the
        // drawing. For example, rotating from 1080x1920 to 1920x1080 leaves an empty transparent
        // picture.
        createCanvas(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnPaintListener(OnPaintListener onPaintListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnPaintListener.(Lcom/alibaba/android/pixel/widget/PaintView$a;)V", new Object[]{this, onPaintListener});
            return;
        }
        mOnPaintListener = onPaintListener;
    }

    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    public void createCanvas(int w, int h) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createCanvas.(II)V", new Object[]{this, new Integer(w), new Integer(h)});
            return;
        }
        // Recycling frees the old pixels at once, so a Bitmap obtained earlier through getBitmap
        // can no longer be used after this.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }

        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        mCanvas = new Canvas(mBitmap);
        // CLEAR mode writes transparent pixels whatever the canvas holds; earse repeats this same
        // step.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    private Bitmap setBitmapAlpha(Bitmap sourceImg,int alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("setBitmapAlpha.(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap;", new Object[]{this, sourceImg, new Integer(alpha)});
        }
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());//获得图片的ARGB值
        for (int i = 0; i < argb.length; i++) {
            //修改为白色部分
            argb[i] = (-1);
        }
        sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        return sourceImg;
    }

    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        // Any touch event, whatever its action, marks the view as painted. No method in this class
        // sets the flag back to false.
        mIsPaint = true;
        // Returning true for ACTION_DOWN keeps the gesture's move and up events coming to this
        // view. Other actions, such as cancel, fall through to the default handling.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return strokeFrom(event.getX(), event.getY());
        } else if (MotionEvent.ACTION_MOVE == event.getActionMasked()) {
            return strokeTo(event.getX(), event.getY());
        } else if (MotionEvent.ACTION_UP == event.getActionMasked()) {
            return strokeEnd(event.getX(), event.getY());
        }

        return super.onTouchEvent(event);
    }

    public Bitmap getBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("getBitmap.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        return mBitmap;
    }

    public boolean strokeFrom(float x, float y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("strokeFrom.(FF)Z", new Object[]{this, new Float(x), new Float(y)})).booleanValue();
        }
        mDirtyRegion.setEmpty();

        return true;
    }

    public boolean strokeTo(float x, float y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("strokeTo.(FF)Z", new Object[]{this, new Float(x), new Float(y)})).booleanValue();
        }
        // With no listener, or when it returns null, nothing is invalidated here, and the new
        // drawing appears only at the next full invalidate, such as the one in strokeEnd. Before
        // the first size change the listener receives a null canvas.
        Rect rc = null;
        if (mOnPaintListener != null) {
            rc = mOnPaintListener.onStroke(mCanvas, x, y);
        }
        if (rc != null) {
            mDirtyRegion.set(rc);
            // Only the reported rectangle is redrawn. For example, a 20x20 dab at (100, 200) can
            // return Rect(90, 190, 110, 210), and only that area is repainted.
            invalidate(rc);
        }

        return true;
    }

    public boolean strokeEnd(float x, float y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("strokeEnd.(FF)Z", new Object[]{this, new Float(x), new Float(y)})).booleanValue();
        }

        // A full-view invalidate, so drawing whose rectangle was never reported still reaches the
        // screen when the gesture ends.
        invalidate();

        return true;
    }

    public void earse() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("earse.()V", new Object[]{this});
            return;
        }
        // Clears the bitmap but keeps it. A prior size change is needed, since mCanvas is null
        // before one.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    /**
     * True once the view has received any touch event.
     */
    public boolean isPaint() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isPaint.()Z", new Object[]{this})).booleanValue() : mIsPaint;
    }

}
