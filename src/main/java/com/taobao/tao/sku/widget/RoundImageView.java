/*
 * Image view that paints its current drawable clipped to a rounded rectangle whose corner radius
 * comes from the roundImageRadius attribute. setImageDrawable keeps a reference to the drawable,
 * and onDraw turns it into a bitmap, wraps it in a clamped BitmapShader scaled to cover the view,
 * and fills a rounded rect with that shader instead of calling the superclass drawing. When
 * $ipChange is set, the overridden methods pass their calls to it.
 */
package com.taobao.tao.sku.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.homeai.R;

public class RoundImageView extends DetailImageView {

    public static transient volatile IpChange $ipChange;

    /**
     * Corner radius in pixels; the constructor replaces it with the attribute value, or 4 if the
     * attribute is absent.
     */
    private float mBorderRadius = 4;


    private BitmapShader mBitmapShader;
    /**
     * The matrix for the shader
     */
    private Matrix mMatrix;
    private Paint mPaint;

    private Drawable mDrawable;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        mBorderRadius = a.getDimension(R.styleable.RoundImageView_roundImageRadius, 4);
        a.recycle();
        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("setImageDrawable.(Landroid/graphics/drawable/Drawable;)V", new Object[]{
                    this, drawable
            });
            return;
        }
        super.setImageDrawable(drawable);
        // Kept so onDraw can paint the drawable itself rather than through the superclass.
        mDrawable = drawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{
                    this, canvas
            });
            return;
        }
        // With no drawable nothing is painted, not even superclass content.
        if (mDrawable == null) {
            return;
        }

        Bitmap bitmap = drawableToBitamp(mDrawable);
        if(bitmap != null) {
            // A new shader is made on every draw from the current bitmap, so a changed drawable
            // shows up at the next draw.
            mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            float scale = 1.0f;

            // Scales so the bitmap covers the whole view; e.g. a 100x100 bitmap in a 200x100 view
            // gives scaleW 2 and scaleH 1, so scale 2 and a 200x200 image whose lower half is cut
            // off.
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                float scaleW = (float) getWidth() / bitmap.getWidth();
                float scaleH = (float) getHeight() / bitmap.getHeight();
                scale = Math.max(scaleW, scaleH);
            }

            // Only a scale is applied, with no translation, so any excess is cropped at the right
            // and bottom.
            mMatrix.setScale(scale, scale);
            mBitmapShader.setLocalMatrix(mMatrix);

            mPaint.setShader(mBitmapShader);
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), mBorderRadius, mBorderRadius, mPaint);
        }
    }



    /**
     * Returns a BitmapDrawable's own bitmap when it has one; other drawables are drawn into a new
     * ARGB_8888 bitmap at their intrinsic size, or the view's size when that is not positive.
     */
    private Bitmap drawableToBitamp(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Bitmap)ipChange.ipc$dispatch("drawableToBitamp.(Landroid/graphics/drawable/Drawable;)Landroid/graphics/Bitmap;", new Object[]{
                    this, drawable
            });
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }

        // Drawables without an intrinsic size, such as plain colours, fall back to the view's
        // current size, which is 0 before layout.
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();

        // 当w，h小于1的时候bitmap没有内容
        if(w == 0){
            w = 1;
        }
        if(h == 0){
            h = 1;
        }
        // Bitmap.createBitmap rejects a zero width or height, which the clamps above prevent.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    // Lets patch code invoke the superclass implementations by signature.
    public static Object ipc$super(RoundImageView view, String s, Object... os) throws InstantReloadException {
        // Only setImageDrawable can be reached this way; any other signature throws.
        switch (s.hashCode()) {
            case -1150258430:
                view.super$setImageDrawable((Drawable) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/tao/sku/widget/RoundImageView"));
        }
    }

    private void super$setImageDrawable(Drawable p0) {
        super.setImageDrawable(p0);
    }

}
