/*
 * Wraps child views in a layout whose four corners can each have their own radius, read from XML
 * attributes or set later through setRadius. prepare() chooses how the corners are cut. On API 22
 * and above, when the radii form one of five patterns (all equal, only the top pair, the bottom
 * pair, the left pair or the right pair), it installs a ViewOutlineProvider and the system clips
 * to it. Otherwise it builds an erasing paint, and dispatchDraw draws the children into an
 * offscreen layer and then erases each rounded corner wedge. The useClipOutLine flag, set by
 * prepare() and read by dispatchDraw, decides which of the two paths runs.
 */
package com.taobao.android.detail.core.detail.kit.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class RoundRelativeLayout extends RelativeLayout {

    /**
     * When this static hook is non-null, each method below passes its arguments to it through
     * ipc$dispatch with its signature string and returns without running its own body; when it is
     * null, the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    //是否使用系统outline裁剪
    private boolean useClipOutLine = false;

    /**
     * Corner radii in pixels. They stay 0 when the view is built without attributes, and are
     * replaced as a set by setRadius.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    /**
     * roundPaint erases the corner wedges and imagePaint composites the offscreen layer; both are
     * created only on the non-outline path of prepare().
     */
    private Paint roundPaint;
    private Paint imagePaint;

    public RoundRelativeLayout(final Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each corner attribute falls back to allRadius, and that falls back to 0; for example
     * allRadius of 8px with topLeftRadius of 0 gives 0, 8, 8, 8, so only the layer path can draw
     * it.
     */
    public RoundRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);

            float defaultRadius = array.getDimension(R.styleable.RoundRelativeLayout_allRadius, 0);

            topLeftRadius = array.getDimension(R.styleable.RoundRelativeLayout_topLeftRadius, defaultRadius);
            topRightRadius = array.getDimension(R.styleable.RoundRelativeLayout_topRightRadius, defaultRadius);
            bottomLeftRadius = array.getDimension(R.styleable.RoundRelativeLayout_bottomLeftRadius, defaultRadius);
            bottomRightRadius = array.getDimension(R.styleable.RoundRelativeLayout_bottomRightRadius, defaultRadius);

            // Returns the TypedArray to the framework's pool; it must not be read after this.
            array.recycle();
        }

        prepare();
    }

    /**
     * Must run again after any radius change so that the clip mode and the paints match the
     * current radii; the first matching pattern wins, and each outline branch returns early.
     */
    private void prepare() {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("prepare.()V", new Object[]{this});
            return;
        }

        if (isSupportClipOutline()) {
            // All four radii equal, including all zero, which gives a plain rectangular clip.
            if (topLeftRadius == topRightRadius && topLeftRadius == bottomLeftRadius && bottomLeftRadius == bottomRightRadius) {
                // The cast truncates, so a radius of 7.9 becomes 7 pixels in the outline.
                final int radius = (int) topLeftRadius;
                setOutlineProvider(new ViewOutlineProvider() {

                    public static transient volatile IpChange $ipChange;
                    @SuppressLint ("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange){
                            ipChange.ipc$dispatch("getOutline.(Landroid/view/View;Landroid/graphics/Outline;)V", new Object[]{this, view, outline});
                            return;
                        }
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                // Children are clipped to the outline by the system; the flag tells dispatchDraw
                // to skip the layer and the erasing.
                setClipToOutline(true);
                useClipOutLine = true;
                return;
            } else if (topLeftRadius == topRightRadius && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                final int radius = (int) topLeftRadius;
                setOutlineProvider(new ViewOutlineProvider() {

                    public static transient volatile IpChange $ipChange;
                    @SuppressLint ("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange){
                            ipChange.ipc$dispatch("getOutline.(Landroid/view/View;Landroid/graphics/Outline;)V", new Object[]{this, view, outline});
                            return;
                        }
                        // Rounds a rectangle that overhangs one edge and then shifts it so the
                        // rounded corners lie at the top edge; with width 100, height 50 and
                        // radius 10, (0,-10)-(100,50) becomes (0,0)-(100,60), so the bottom
                        // corners fall outside the view and stay square.
                        outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
                        outline.offset(0, radius);
                    }
                });
                setClipToOutline(true);
                useClipOutLine = true;
                return;
            } else if (bottomLeftRadius == bottomRightRadius && topLeftRadius == 0 && topRightRadius == 0) {
                final int radius = (int) bottomLeftRadius;
                setOutlineProvider(new ViewOutlineProvider() {

                    public static transient volatile IpChange $ipChange;
                    @SuppressLint ("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange){
                            ipChange.ipc$dispatch("getOutline.(Landroid/view/View;Landroid/graphics/Outline;)V", new Object[]{this, view, outline});
                            return;
                        }
                        // With width 100, height 50 and radius 10, (0,0)-(100,60) is offset to
                        // (0,-10)-(100,50), so only the bottom corners show rounded.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
                        outline.offset(0, -radius);
                    }
                });
                setClipToOutline(true);
                useClipOutLine = true;
                return;
            } else if (topLeftRadius == bottomLeftRadius && topRightRadius == 0 && bottomRightRadius == 0) {
                final int radius = (int) topLeftRadius;
                setOutlineProvider(new ViewOutlineProvider() {

                    public static transient volatile IpChange $ipChange;
                    @SuppressLint ("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        IpChange ipChange = $ipChange;
                        if(ipChange instanceof IpChange){
                            ipChange.ipc$dispatch("getOutline.(Landroid/view/View;Landroid/graphics/Outline;)V", new Object[]{this, view, outline});
                            return;
                        }
                        // (-10,0)-(100,50) becomes (0,0)-(110,50) for radius 10, leaving only the
                        // left corners rounded inside the view.
                        outline.setRoundRect(-radius, 0, view.getWidth(), view.getHeight(), radius);
                        outline.offset(radius, 0);
                    }
                });
                setClipToOutline(true);
                useClipOutLine = true;
                return;
            } else if (topRightRadius == bottomRightRadius && topLeftRadius == 0 && bottomLeftRadius == 0) {
                final int radius = (int) topRightRadius;
                setOutlineProvider(new ViewOutlineProvider() {
                    public static transient volatile IpChange $ipChange;

                    @SuppressLint("NewApi")
                    @Override
                    public void getOutline(View view, Outline outline) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("getOutline.(Landroid/view/View;Landroid/graphics/Outline;)V", new Object[]{this, view, outline});
                            return;
                        }
                        // (0,0)-(110,50) becomes (-10,0)-(100,50) for radius 10, leaving only the
                        // right corners rounded inside the view.
                        outline.setRoundRect(0, 0, view.getWidth() + radius, view.getHeight(), radius);
                        outline.offset(-radius, 0);
                    }
                });
                setClipToOutline(true);
                useClipOutLine = true;
                return;
            }
        }

        // drop an outline clip left over from earlier radii
        if (useClipOutLine) {
            // Only clipping is switched off; the outline provider set earlier stays installed on
            // the view.
            setClipToOutline(false);
            useClipOutLine = false;
        }

        //不同圆角无法使用outline裁剪，使用PorterDuff方案
        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels wherever this paint draws, in proportion to its
        // alpha; opaque white therefore makes the corner wedges fully transparent.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        imagePaint = new Paint();
        imagePaint.setXfermode(null);
    }

    private boolean isSupportClipOutline() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("isSupportClipOutline.()Z", new Object[]{this});
        }

        // Outline clipping is used only from API 22 (LOLLIPOP_MR1) upward; below that, every
        // radius combination takes the layer path.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public void setRadius(float radius) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setRadius.(F)V", new Object[]{this, radius});
            return;
        }

        setRadius(radius, radius, radius, radius);
    }

    /**
     * Replaces all four radii and re-runs prepare(), which can switch between outline clipping and
     * the layer path.
     */
    public void setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setRadius.(FFFF)V", new Object[]{this, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius});
            return;
        }

        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;

        prepare();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }

        if (useClipOutLine) {
            super.dispatchDraw(canvas);
            return;
        }

        // The offscreen layer holds only this view's drawing, so the DST_OUT wedges erase the
        // children's pixels and not what is already behind the view; restore() then composites the
        // result.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        super.dispatchDraw(canvas);

        // Children must be drawn before the erasing, because the wedges only remove pixels that
        // are already in the layer.
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        canvas.restore();
    }

    private void drawTopLeft(Canvas canvas) {

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("drawTopLeft.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }

        // A radius of zero or less draws nothing for this corner.
        if (topLeftRadius > 0) {
            Path topPath = new Path();
            topPath.moveTo(0, topLeftRadius);
            topPath.lineTo(0, 0);
            topPath.lineTo(topLeftRadius, 0);
            // For radius 10 the path runs (0,10) to (0,0) to (10,0), then along the arc in the box
            // (0,0)-(20,20) from its top point at -90° back to its left point at 180°. This
            // encloses the corner square minus the quarter circle.
            topPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2),
                    -90,
                    -90);
            topPath.close();

            canvas.drawPath(topPath, roundPaint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("drawTopRight.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }

        if (topRightRadius > 0) {
            int width = getWidth();

            Path topPath = new Path();
            topPath.moveTo(width - topRightRadius, 0);
            topPath.lineTo(width, 0);
            topPath.lineTo(width, topRightRadius);
            // The path runs (w-r,0) to (w,0) to (w,r), then along the arc from the box's right
            // point at 0° counter-clockwise to its top point at -90°, closing back at the start.
            topPath.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2),
                    0,
                    -90);
            topPath.close();

            canvas.drawPath(topPath, roundPaint);
        }
    }

    private void drawBottomLeft(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("drawBottomLeft.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }

        if (bottomLeftRadius > 0) {
            int height = getHeight();

            Path bottomPath = new Path();
            bottomPath.moveTo(0, height - bottomLeftRadius);
            bottomPath.lineTo(0, height);
            bottomPath.lineTo(bottomLeftRadius, height);
            // After (0,h-r) to (0,h) to (r,h), the arc goes from the bottom point at 90° clockwise
            // to the left point at 180°, which is where the path started.
            bottomPath.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height),
                    90,
                    90);
            bottomPath.close();
            canvas.drawPath(bottomPath, roundPaint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("drawBottomRight.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }

        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();

            Path bottomPath = new Path();
            bottomPath.moveTo(width - bottomRightRadius, height);
            bottomPath.lineTo(width, height);
            bottomPath.lineTo(width, height - bottomRightRadius);
            // After (w-r,h) to (w,h) to (w,h-r), the arc goes from the right point at 0° clockwise
            // to the bottom point at 90°, which closes the wedge at the path's start.
            bottomPath.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2,
                            width, height),
                    0,
                    90);
            bottomPath.close();
            canvas.drawPath(bottomPath, roundPaint);
        }
    }

    /**
     * Maps a method signature string to the matching superclass call by its hash code; only
     * dispatchDraw is handled, and any other string throws InstantReloadException.
     */
    public static Object ipc$super(RoundRelativeLayout layout, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 623593120) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/android/detail/core/detail/kit/view/widget/RoundRelativeLayout"));
        }
        layout.super$dispatchDraw((Canvas) os[0]);
        return null;
    }

    /**
     * Lets the static bridge above reach the superclass dispatchDraw, which it cannot call through
     * super.
     */
    private void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
