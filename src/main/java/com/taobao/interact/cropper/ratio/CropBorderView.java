/*
 * Draws a dimmed overlay with a clear rectangular crop window and a white outline, sized to a
 * chosen X:Y ratio. Each size change stores the view bounds in mViewRect and calls initCropWindow,
 * which fits the largest centered window of the target ratio. initCropWindow writes the edges into
 * the static fields of CropBounds, which RatioCropImageView.getCroppedImage also reads. It then
 * copies them into this view's own fields for onDraw. The ratio setters repeat the fit and redraw
 * only after the first layout; before that they just store the ratio.
 */
package com.taobao.interact.cropper.ratio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import tb.CropGeometry;

//边框视图
public class CropBorderView extends View {
    /**
     * Hot-patch hook shared by all instances; when it is non-null, every method here passes its
     * name and arguments to it and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    //裁剪窗口的左、上、右、底
    private float left, top, right, bottom;

    //默认背景颜色
    private static final String DEFAULT_BACKGROUND_COLOR_ID = "#B0000000";
    //边框默认颜色
    private static final int DEFAULT_BRODER_COLOR = Color.WHITE;
    //边框默认粗细
    private final int DEFAULT_CROP_BORDER_WIDTH = 1;

    //View宽、高
    private Rect mViewRect;
    //X、Y比例
    private float mAspectRatioX = 1, mAspectRatioY = 1;
    //X、Y之间的具体值
    private float mTargetAspectRatio = mAspectRatioX / mAspectRatioY;
    //是否初始化过
    private boolean initializedCropWindow = false;

    //边框画笔、裁剪背景画笔
    private Paint mBorderPaint, mBackgroundPaint;

    //边框画笔、裁剪背景画笔初始化
    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        mViewRect=new Rect();
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(Color.parseColor(DEFAULT_BACKGROUND_COLOR_ID));
        // Converts 1 dp to pixels using the screen density, so at a density of 3 the stroke is 3
        // px wide.
        float cropBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(DEFAULT_BRODER_COLOR);
        mBorderPaint.setStrokeWidth(cropBorderWidth);
        // STROKE draws only the outline, leaving the inside of the crop window unfilled.
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public CropBorderView(Context context) {
        super(context);
        init(context);
    }

    public CropBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    //当View大小发生变化的时候，初始化裁剪窗口
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The view's own bounds with origin 0,0, so rect edges match the getWidth()/getHeight()
        // values used for centering.
        mViewRect.set(0, 0, w, h);
        initCropWindow(mViewRect);
    }

    //X、Y变换时，重新初始化
    public void setAspectRatioX(float aspectRatioX) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAspectRatioX.(F)V", new Object[]{this, new Float(aspectRatioX)});
            return;
        }
        // Zero or a negative value would make the target ratio zero or negative, so it is rejected
        // before any field changes.
        if (aspectRatioX <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        } else {
            mAspectRatioX = aspectRatioX;
            mTargetAspectRatio = mAspectRatioX / mAspectRatioY;
            // Refit and redraw only after the first layout, since mViewRect is empty before that.
            if (initializedCropWindow) {
                initCropWindow(mViewRect);
                invalidate();
            }
        }
    }

    //X、Y变换时，重新初始化
    public void setAspectRatioY(float aspectRatioY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAspectRatioY.(F)V", new Object[]{this, new Float(aspectRatioY)});
            return;
        }
        if (aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        } else {
            mAspectRatioY = aspectRatioY;
            mTargetAspectRatio = mAspectRatioX / mAspectRatioY;
            if (initializedCropWindow) {
                initCropWindow(mViewRect);
                invalidate();
            }
        }
    }

    public float getTargetAspectRatio() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTargetAspectRatio.()F", new Object[]{this})).floatValue();
        }
        return mTargetAspectRatio;
    }

    //初始化裁剪窗口
    private void initCropWindow(Rect rect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initCropWindow.(Landroid/graphics/Rect;)V", new Object[]{this, rect});
            return;
        }
        if (!initializedCropWindow) {
            initializedCropWindow = true;
        }
        // If the view is relatively wider than the target (a 400x200 view gives 2, which is more
        // than a target of 1), the window spans the full height and is centered horizontally.
        // Otherwise it spans the full width and is centered vertically. cropWidth and cropHeight
        // are half-extents measured from the center.
        if (CropGeometry.getAspectRatio(rect) > mTargetAspectRatio) {
            CropBounds.top = rect.top;
            CropBounds.bottom = rect.bottom;
            float centerX = getWidth() / 2f;
            float cropWidth = CropGeometry.calculateWidth(CropBounds.top, CropBounds.bottom, mTargetAspectRatio) / 2f;
            CropBounds.left = centerX - cropWidth;
            CropBounds.right = centerX + cropWidth;
        } else {
            CropBounds.left = rect.left;
            CropBounds.right = rect.right;
            float centerY = getHeight() / 2f;
            float cropHeight = CropGeometry.calculateHeight(CropBounds.left, CropBounds.right, mTargetAspectRatio) / 2f;
            CropBounds.top = centerY - cropHeight;
            CropBounds.bottom = centerY + cropHeight;
        }
        // The result goes first into the static CropBounds, which
        // RatioCropImageView.getCroppedImage reads, and then into this view's fields for drawing.
        left = CropBounds.left;
        top = CropBounds.top;
        right = CropBounds.right;
        bottom = CropBounds.bottom;
    }

    //绘制边框背景和边框
    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // Dim the outside first, then stroke the border on top so the overlay does not cover the
        // outline.
        drawBackground(canvas, mViewRect);
        canvas.drawRect(left, top, right, bottom, mBorderPaint);
    }

    //绘制边框背景
    private void drawBackground(Canvas canvas, Rect rect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("drawBackground.(Landroid/graphics/Canvas;Landroid/graphics/Rect;)V", new Object[]{this, canvas, rect});
            return;
        }
        //四个Rect隔开，用于多余部分颜色填充直接内裁剪区域
        canvas.drawRect(rect.left, rect.top, rect.right, top, mBackgroundPaint);
        canvas.drawRect(rect.left, bottom, rect.right, rect.bottom, mBackgroundPaint);
        canvas.drawRect(rect.left, top, left, bottom, mBackgroundPaint);
        canvas.drawRect(right, top, rect.right, bottom, mBackgroundPaint);
    }

    //热修复调用父类方法的入口
    public static Object ipc$super(CropBorderView view, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas) args[0]);
                break;
            case 1389530587:
                view.super$onSizeChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/interact/cropper/ratio/CropBorderView"));
        }
        return null;
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
