/*
 * Draws an image view whose corners outside a rounded rectangle are erased. init sets up a paint
 * that clears pixels. onSizeChanged rebuilds an inverse-filled rounded-rectangle path whenever the
 * size changes. onDraw draws the image into an offscreen layer, clears the path region, then
 * restores the layer. setRadius only stores the radius, so the mask uses it on the next rebuild.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.util.DensityUtil2;

public class TpRoundPathImageView extends AppCompatImageView {
    /**
     * When non-null, each method below hands its arguments to this object through ipc$dispatch and
     * returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final int DEFAULT_RADIUS_DP = 6;

    private Path mMaskPath;
    private Paint mMaskPaint;
    /**
     * Corner radius in dp; it is converted to pixels only when the mask path is built.
     */
    private int radius = DEFAULT_RADIUS_DP;

    public TpRoundPathImageView(Context context) {
        super(context);
        init();
    }


    public TpRoundPathImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TpRoundPathImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The path is not regenerated here, so a new radius appears only after a later size change
     * calls generateMaskPath.
     */
    public void setRadius(int radius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRadius.(I)V", new Object[]{this, new Integer(radius)});
            return;
        }

        this.radius = radius;
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        // Rendering is switched to software once, before any draw uses the clearing paint below.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mMaskPaint = new Paint();
        mMaskPaint.setAntiAlias(true);
        // CLEAR removes destination pixels wherever the path fills, instead of painting a colour.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
            return;
        }

        super.onSizeChanged(w, h, oldw, oldh);

        // A first layout from 0x0 to, say, 200x100 differs, so the mask is built then; a relayout
        // at the same size keeps the old path.
        if (w != oldw || h != oldh) {
            generateMaskPath(w, h);
        }
    }

    private void generateMaskPath(int w, int h) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("generateMaskPath.(II)V", new Object[]{this, new Integer(w), new Integer(h)});
            return;
        }

        // The horizontal corner radius comes from radius and the vertical one is fixed at 6 dp; at
        // the default 6 and density 2 both are 12 px.
        mMaskPath = new Path();
        //顺时针绘制一个闭合矩形
        mMaskPath.addRoundRect(new RectF(0, 0, w, h),
            DensityUtil2.dip2px(getContext(), radius),
            DensityUtil2.dip2px(getContext(), 6.0F),
            Path.Direction.CW);
        //使它的反向区域转化为可显示区域
        mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }

        // The layer at full alpha 0xFF keeps the clear confined to the image's own pixels rather
        // than what lies behind the view.
        int saveLayerID = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 0xFF, 4);
        super.onDraw(canvas);
        // Before the first size change builds the path, the image draws with square corners.
        if (mMaskPath != null) {
            canvas.drawPath(mMaskPath, mMaskPaint);
        }
        // Compositing the layer back leaves the area outside the rounded rectangle transparent.
        canvas.restoreToCount(saveLayerID);
    }

    // Routes super calls of a patched method to the superclass implementation.
    public static Object ipc$super(TpRoundPathImageView view, String methodSignature, Object... args) throws InstantReloadException {
        // Matches the signature by its hash; any other signature throws InstantReloadException
        // naming the signature, its hash and this class.
        switch (methodSignature.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas) args[0]);
                break;
            case 1389530587:
                view.super$onSizeChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()),
                        "com/taobao/taopai/business/record/videopicker/TpRoundPathImageView"));
        }
        return null;
    }

    /**
     * These wrappers let the static ipc$super reach the superclass methods, which a static method
     * cannot call through super.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
