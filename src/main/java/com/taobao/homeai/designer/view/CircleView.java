/*
 * Paints a solid mask color over the view's corners, outside a rounded rectangle that spans its
 * full bounds. Each draw builds fresh bitmaps: a mask filled with the color, then an output where
 * the rounded rectangle is drawn and the mask is composited over it with SRC_OUT. Setters store a
 * value and invalidate to redraw. When the static $ipChange is set, each method hands its call to
 * it and returns.
 */
package com.taobao.homeai.designer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class CircleView extends View {
    public static transient volatile IpChange $ipChange;

    private float cornerRadius;
    private int maskColor;
    private Paint mPaint;
    private Bitmap myBitmap = null;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){ipChange.ipc$dispatch("init.()V",new Object[]{this});return;}
        mPaint = new Paint();
        // A zero fraction gives square corners, so the rectangle covers every pixel and the drawn
        // output is fully transparent.
        cornerRadius = 0f;
        maskColor = 0xffffffff;
    }

    /**
     * @param cornerRadiusPercent corner radius as a fraction of the view height
     */
    public void setCornerRadiusPercent(float cornerRadiusPercent) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){ipChange.ipc$dispatch("setCornerRadiusPercent.(F)V",new Object[]{this,new Float(cornerRadiusPercent)});return;}
        // The radius in pixels is this fraction times the height: a 100-pixel-high view with 0.5
        // gets radius 50.
        cornerRadius = cornerRadiusPercent;
        invalidate();
    }

    public void setMaskColor(int argbColor) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){ipChange.ipc$dispatch("setMaskColor.(I)V",new Object[]{this,new Integer(argbColor)});return;}
        maskColor = argbColor;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V",new Object[]{this,canvas});return;}
        canvas.drawBitmap(getCircle(), 0, 0, mPaint);
    }

    public Bitmap getCircle() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){return(Bitmap)ipChange.ipc$dispatch("getCircle.()Landroid/graphics/Bitmap;",new Object[]{this});}
        int width = getWidth();
        int height = getHeight();
        // createBitmap needs a width and height above zero, so this must run after layout has
        // sized the view.
        myBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        //mask color
        myBitmap.eraseColor(maskColor);
        //mask mode
        Bitmap output = Bitmap.createBitmap(myBitmap.getWidth(),
                myBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final RectF srect = new RectF(0, 0, myBitmap.getWidth(),
                myBitmap.getHeight());
        canvas.drawRoundRect(srect, height * cornerRadius,
                height * cornerRadius, paint); // 画出圆角矩形

        // SRC_OUT keeps mask pixels only where the canvas is still empty, so the mask survives
        // outside the rectangle and the inside turns transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));// 只保留圆角矩形之外的遮罩部分

        canvas.drawBitmap(myBitmap, 0, 0, paint); // 在画布上绘制遮罩

        myBitmap = null;

        return output;
    }
}
