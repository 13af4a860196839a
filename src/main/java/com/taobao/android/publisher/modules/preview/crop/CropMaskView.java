/*
 * Draws a dark overlay across the whole view and leaves a clear hole in the shape of the crop
 * area, either a centred circle or a centred rectangle of a given width-to-height ratio. The
 * setters only store the shape and ratio. onMeasure turns them and the measured size into
 * mMaskPath, and onDraw clips that path out before filling the background rect. So a change to
 * shape or ratio shows only after the next measure pass.
 */
package com.taobao.android.publisher.modules.preview.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CropMaskView extends View {
    /**
     * When this is non-null, each method that reads it forwards its call here with a signature
     * string and its arguments, and skips its own body.
     */
    public static volatile transient IpChange $ipChange;
    /**
     * onMeasure compares only against SHAPE_CIRCLE, so any other value gives the rectangle.
     */
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_RETANGLE = 1;

    private Paint mBackgroundPaint;
    private Rect mBackgroundRect = new Rect();
    private RectF mMaskRect = new RectF();
    private Path mMaskPath = new Path();
    private int mWidth;
    private int mHeight;
    private int mMaskShape = SHAPE_CIRCLE;
    /**
     * Width divided by height, used only for the rectangle. The default 1 gives a square.
     */
    private float mMaskRatio = 1f;

    public CropMaskView(Context context) {
        super(context);
        init();
    }

    public CropMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the paint exists before the first onDraw.
     */
    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.parseColor("#E6000000"));
        mBackgroundPaint.setAntiAlias(true);
    }

    public void setMaskShape(int shape) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMaskShape.(I)V", new Object[]{this, new Integer(shape)});
            return;
        }
        // This does not request a layout or redraw. The path is rebuilt only in onMeasure.
        mMaskShape = shape;
    }

    public void setMaskRatio(float ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMaskRatio.(F)V", new Object[]{this, new Float(ratio)});
            return;
        }
        mMaskRatio = ratio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is valid only after super.onMeasure has run.
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        mBackgroundRect.set(0, 0, mWidth, mHeight);
        // The path is cleared so that repeated measure passes replace the shape instead of
        // stacking it.
        mMaskPath.reset();
        if (mMaskShape == SHAPE_CIRCLE) {
            // This uses integer division. For example, a 1080x1440 view gives centre (540, 720)
            // and radius 540, the largest circle that fits.
            mMaskPath.addCircle(mWidth / 2, mHeight / 2, Math.min(mWidth, mHeight) / 2, Path.Direction.CW);
        } else {
            float defaultWidth = mWidth;
            float defaultHeight = mHeight;
            float ratio = mMaskRatio;
            // The rectangle is fitted to whichever side limits it. For a 1080x1440 view (1080/1440
            // = 0.75) and ratio 1, 0.75 <= 1, so the height shrinks to 1080/1 = 1080. With ratio
            // 0.5 the width shrinks to 1440*0.5 = 720 instead.
            if (defaultWidth / defaultHeight <= ratio) {
                defaultHeight = defaultWidth / ratio;
            } else {
                defaultWidth = defaultHeight * ratio;
            }
            // The rectangle is centred. In the 1080x1440, ratio 1 case, x = 0 and y =
            // (1440-1080)/2 = 180.
            float x = (mWidth - defaultWidth) / 2;
            float y = (mHeight - defaultHeight) / 2;
            mMaskRect.set(x, y, defaultWidth + x, defaultHeight + y);
            mMaskPath.addRect(mMaskRect, Path.Direction.CW);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // DIFFERENCE removes the mask shape from the clip, so the rect below paints only outside
        // the crop area.
        canvas.clipPath(mMaskPath, Region.Op.DIFFERENCE);
        canvas.drawRect(mBackgroundRect, mBackgroundPaint);
    }

    /**
     * Runs the superclass onMeasure or onDraw chosen by the hash of methodName, and throws for any
     * other name.
     */
    public static Object ipc$super(CropMaskView view, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -1117127205) {
            if (hashCode != 650865254) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/android/publisher/modules/preview/crop/CropMaskView"));
            }
            view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
            return null;
        }
        view.super$onDraw((Canvas) args[0]);
        return null;
    }

    /**
     * These wrappers let ipc$super reach View's implementations, which a static method cannot call
     * directly.
     */
    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
