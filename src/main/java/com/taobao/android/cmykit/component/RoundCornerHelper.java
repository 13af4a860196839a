/*
 * Rounds a view's corners with four separate radii, either by clipping to an outline or by
 * painting the corners away. setRadii stores the radii and runs applyOutline, which on API 22 and
 * above installs a ViewOutlineProvider with clipToOutline when all radii are equal, or when one
 * side's two radii are equal and the other two are zero. Any other combination, and any older API,
 * falls back to the painted path: the host view calls beginLayer before drawing its content and
 * draw after it, and draw erases each corner with DST_OUT and restores the layer. The clipped flag
 * records whether an outline is installed, so that a later fallback can undo it. Each method apart
 * from the constructor first reads the static $ipChange and, when it is set, hands its arguments
 * to ipc$dispatch instead of running its own body.
 */
package com.taobao.android.cmykit.component;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.android.alibaba.ip.runtime.IpChange;

public class RoundCornerHelper {
    /**
     * When non-null, each method forwards a signature string and an argument array (receiver
     * first, floats boxed) to ipc$dispatch and uses that result; when null, the local logic runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Corner radii in pixels, written only by setRadii. applyOutline compares them with exact
     * float equality to pick an outline shape, and each drawXCorner method skips a corner whose
     * radius is zero or negative.
     */
    private float radiusTopLeft;
    private float radiusTopRight;
    private float radiusBottomLeft;
    private float radiusBottomRight;
    /**
     * Fill paint that erases corners: with DST_OUT, the layer's pixels are removed wherever the
     * corner path is drawn, and opaque white means they are removed fully.
     */
    private Paint cornerPaint;
    /**
     * Paint handed to saveLayer in beginLayer; with no xfermode, the layer composites back
     * normally on restore.
     */
    private Paint layerPaint;
    /**
     * Set to true whenever an outline provider is installed. The fallback path sets it back to
     * false and restores the default provider.
     */
    private boolean clipped = false;

    public RoundCornerHelper() {
    }

    /**
     * True when the last applyOutline call left an outline provider with clipping installed, so
     * the painted corners are not needed.
     */
    public boolean isClipped() {
        IpChange change = $ipChange;
        return change != null ? ((Boolean)change.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : this.clipped;
    }

    private void applyOutline(View view) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // Outline clipping covers uniform or one-sided corners; anything else is painted out in draw()
            if(this.isOutlineSupported()) {
                // Branches are tried in order and the first match wins; equal radii, including all
                // zero, give a plain rounded rectangle. The radius is truncated to int, so 7.8
                // becomes 7.
                if(this.radiusTopLeft == this.radiusTopRight && this.radiusTopLeft == this.radiusBottomLeft && this.radiusBottomLeft == this.radiusBottomRight) {
                    final int radius = (int)this.radiusTopLeft;
                    view.setOutlineProvider(new ViewOutlineProvider() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        @SuppressLint({"NewApi"})
                        public void getOutline(View target, Outline outline) {
                            IpChange innerChange = $ipChange;
                            if(innerChange != null) {
                                innerChange.ipc$dispatch("getOutline.(Landroid/view/View;Landroid/graphics/Outline;)V", new Object[]{this, target, outline});
                            } else {
                                // This branch sizes the outline from the measured size, while the
                                // one-sided branches below use the laid-out width and height.
                                outline.setRoundRect(0, 0, target.getMeasuredWidth(), target.getMeasuredHeight(), (float)radius);
                            }
                        }
                    });
                    view.setClipToOutline(true);
                    this.clipped = true;
                    return;
                }

                // Top pair equal and bottom pair zero; the all-zero case has already been taken by
                // the branch above.
                if(this.radiusTopLeft == this.radiusTopRight && this.radiusBottomLeft == 0.0F && this.radiusBottomRight == 0.0F) {
                    final int radius = (int)this.radiusTopLeft;
                    view.setOutlineProvider(new ViewOutlineProvider() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        @SuppressLint({"NewApi"})
                        public void getOutline(View target, Outline outline) {
                            IpChange innerChange = $ipChange;
                            if(innerChange != null) {
                                innerChange.ipc$dispatch("getOutline.(Landroid/view/View;Landroid/graphics/Outline;)V", new Object[]{this, target, outline});
                            } else {
                                // after the offset the rounded rect reaches past the bottom edge, so only the top corners show
                                outline.setRoundRect(0, -radius, target.getWidth(), target.getHeight(), (float)radius);
                                // Example with width 100, height 50 and radius 10: the rect
                                // (0,-10,100,50) moves to (0,0,100,60), so its bottom corners sit
                                // 10px below the view and are clipped off.
                                outline.offset(0, radius);
                            }
                        }
                    });
                    view.setClipToOutline(true);
                    this.clipped = true;
                    return;
                }

                if(this.radiusBottomLeft == this.radiusBottomRight && this.radiusTopLeft == 0.0F && this.radiusTopRight == 0.0F) {
                    final int radius = (int)this.radiusBottomLeft;
                    view.setOutlineProvider(new ViewOutlineProvider() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        @SuppressLint({"NewApi"})
                        public void getOutline(View target, Outline outline) {
                            IpChange innerChange = $ipChange;
                            if(innerChange != null) {
                                innerChange.ipc$dispatch("getOutline.(Landroid/view/View;Landroid/graphics/Outline;)V", new Object[]{this, target, outline});
                            } else {
                                // Mirror of the top case: (0,0,w,h+r) moves up to (0,-r,w,h), so
                                // the top corners lie above the view and only the bottom corners
                                // are rounded; with height 50 and radius 10 the rect becomes
                                // (0,-10,w,50).
                                outline.setRoundRect(0, 0, target.getWidth(), target.getHeight() + radius, (float)radius);
                                outline.offset(0, -radius);
                            }
                        }
                    });
                    view.setClipToOutline(true);
                    this.clipped = true;
                    return;
                }

                if(this.radiusTopLeft == this.radiusBottomLeft && this.radiusTopRight == 0.0F && this.radiusBottomRight == 0.0F) {
                    final int radius = (int)this.radiusTopLeft;
                    view.setOutlineProvider(new ViewOutlineProvider() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        @SuppressLint({"NewApi"})
                        public void getOutline(View target, Outline outline) {
                            IpChange innerChange = $ipChange;
                            if(innerChange != null) {
                                innerChange.ipc$dispatch("getOutline.(Landroid/view/View;Landroid/graphics/Outline;)V", new Object[]{this, target, outline});
                            } else {
                                // (-r,0,w,h) is shifted to (0,0,w+r,h), which pushes the right
                                // corners past the right edge so only the left corners are
                                // rounded.
                                outline.setRoundRect(-radius, 0, target.getWidth(), target.getHeight(), (float)radius);
                                outline.offset(radius, 0);
                            }
                        }
                    });
                    view.setClipToOutline(true);
                    this.clipped = true;
                    return;
                }

                if(this.radiusTopRight == this.radiusBottomRight && this.radiusTopLeft == 0.0F && this.radiusBottomLeft == 0.0F) {
                    final int radius = (int)this.radiusTopRight;
                    view.setOutlineProvider(new ViewOutlineProvider() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        @SuppressLint({"NewApi"})
                        public void getOutline(View target, Outline outline) {
                            IpChange innerChange = $ipChange;
                            if(innerChange != null) {
                                innerChange.ipc$dispatch("getOutline.(Landroid/view/View;Landroid/graphics/Outline;)V", new Object[]{this, target, outline});
                            } else {
                                // (0,0,w+r,h) is shifted to (-r,0,w,h), which pushes the left
                                // corners past the left edge so only the right corners are
                                // rounded.
                                outline.setRoundRect(0, 0, target.getWidth() + radius, target.getHeight(), (float)radius);
                                outline.offset(-radius, 0);
                            }
                        }
                    });
                    view.setClipToOutline(true);
                    this.clipped = true;
                    return;
                }
            }

            // Reached below API 22 or when no outline shape fits, for example radii 10,0,0,10
            // (top-left and bottom-right only). A previously installed outline is removed so that
            // it does not clip on top of the painted corners.
            if(this.clipped) {
                view.setClipToOutline(false);
                view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                this.clipped = false;
            }
            // The paints are built fresh on every fallback. Only this path assigns them, so after
            // an outline branch returns they keep whatever value they had before.
            this.cornerPaint = new Paint();
            this.cornerPaint.setColor(-1);
            this.cornerPaint.setAntiAlias(true);
            this.cornerPaint.setStyle(Paint.Style.FILL);
            this.cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            this.layerPaint = new Paint();
            this.layerPaint.setXfermode(null);
        }
    }

    /**
     * Same radius for all four corners; it goes through setRadii so that the outline choice is
     * made again.
     */
    public void setRadius(View view, float radius) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Landroid/view/View;F)V", new Object[]{this, view, new Float(radius)});
        } else {
            this.setRadii(view, radius, radius, radius, radius);
        }
    }

    /**
     * Stores the radii, then at once chooses between outline and painted mode for the given view;
     * the corner drawing later measures the view passed to draw.
     */
    public void setRadii(View view, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Landroid/view/View;FFFF)V", new Object[]{this, view, new Float(topLeft), new Float(topRight), new Float(bottomLeft), new Float(bottomRight)});
        } else {
            this.radiusTopLeft = topLeft;
            this.radiusTopRight = topRight;
            this.radiusBottomLeft = bottomLeft;
            this.radiusBottomRight = bottomRight;
            this.applyOutline(view);
        }
    }

    /**
     * Must run before the view draws its content, paired with draw, whose canvas.restore pops this
     * layer. The offscreen layer covering the canvas bounds gives DST_OUT its own destination, so
     * corners erase only the view's pixels and not whatever lies beneath.
     */
    public void beginLayer(View view, Canvas canvas) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Landroid/view/View;Landroid/graphics/Canvas;)V", new Object[]{this, view, canvas});
        } else {
            canvas.saveLayer(new RectF(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight()), this.layerPaint, 31);
        }
    }

    /**
     * Call after the content has been drawn into the layer from beginLayer. The four corners are
     * erased and then restore composites the result; restore pops whichever save is on top, so it
     * relies on that earlier beginLayer call.
     */
    public void draw(View view, Canvas canvas) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("b.(Landroid/view/View;Landroid/graphics/Canvas;)V", new Object[]{this, view, canvas});
        } else {
            this.drawTopLeftCorner(view, canvas);
            this.drawTopRightCorner(view, canvas);
            this.drawBottomLeftCorner(view, canvas);
            this.drawBottomRightCorner(view, canvas);
            canvas.restore();
        }
    }

    private void drawTopLeftCorner(View view, Canvas canvas) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("c.(Landroid/view/View;Landroid/graphics/Canvas;)V", new Object[]{this, view, canvas});
        } else if(this.radiusTopLeft > 0.0F) {
            // With r=10, the path runs (0,10) to (0,0) to (10,0), then arcs from the oval's top
            // point back to (0,10); the closed region is the square corner outside the circle,
            // which is then erased.
            Path path = new Path();
            path.moveTo(0.0F, this.radiusTopLeft);
            path.lineTo(0.0F, 0.0F);
            path.lineTo(this.radiusTopLeft, 0.0F);
            path.arcTo(new RectF(0.0F, 0.0F, this.radiusTopLeft * 2.0F, this.radiusTopLeft * 2.0F), -90.0F, -90.0F);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }

    }

    private void drawTopRightCorner(View view, Canvas canvas) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("d.(Landroid/view/View;Landroid/graphics/Canvas;)V", new Object[]{this, view, canvas});
        } else if(this.radiusTopRight > 0.0F) {
            // The width comes from the view, while beginLayer sized the layer from the canvas, so
            // corners land on the view's own edges.
            int width = view.getWidth();
            Path path = new Path();
            path.moveTo((float)width - this.radiusTopRight, 0.0F);
            path.lineTo((float)width, 0.0F);
            path.lineTo((float)width, this.radiusTopRight);
            // The arc starts at 0 degrees, the point (w,r), and sweeps -90 to (w-r,0); for w=100
            // and r=10 the oval is (80,0,100,20).
            path.arcTo(new RectF((float)width - this.radiusTopRight * 2.0F, 0.0F, (float)width, this.radiusTopRight * 2.0F), 0.0F, -90.0F);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }

    }

    private void drawBottomLeftCorner(View view, Canvas canvas) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("e.(Landroid/view/View;Landroid/graphics/Canvas;)V", new Object[]{this, view, canvas});
        } else if(this.radiusBottomLeft > 0.0F) {
            // The height comes from the view, as with the width in drawTopRightCorner.
            int height = view.getHeight();
            Path path = new Path();
            path.moveTo(0.0F, (float)height - this.radiusBottomLeft);
            path.lineTo(0.0F, (float)height);
            path.lineTo(this.radiusBottomLeft, (float)height);
            // The arc starts at 90 degrees, the bottom point (r,h), and sweeps 90 to the left
            // point (0,h-r), closing the bottom-left corner region.
            path.arcTo(new RectF(0.0F, (float)height - this.radiusBottomLeft * 2.0F, this.radiusBottomLeft * 2.0F, (float)height), 90.0F, 90.0F);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }

    }

    private void drawBottomRightCorner(View view, Canvas canvas) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("f.(Landroid/view/View;Landroid/graphics/Canvas;)V", new Object[]{this, view, canvas});
        } else if(this.radiusBottomRight > 0.0F) {
            int height = view.getHeight();
            // Both view dimensions place this corner; for w=100, h=50 and r=10 the oval is
            // (80,30,100,50).
            int width = view.getWidth();
            Path path = new Path();
            path.moveTo((float)width - this.radiusBottomRight, (float)height);
            path.lineTo((float)width, (float)height);
            path.lineTo((float)width, (float)height - this.radiusBottomRight);
            // The arc starts at 0 degrees, the point (w,h-r), and sweeps 90 to the bottom point
            // (w-r,h).
            path.arcTo(new RectF((float)width - this.radiusBottomRight * 2.0F, (float)height - this.radiusBottomRight * 2.0F, (float)width, (float)height), 0.0F, 90.0F);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }

    }

    public boolean isOutlineSupported() {
        IpChange change = $ipChange;
        boolean supported = true;
        if(change != null) {
            supported = ((Boolean)change.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        } else if(Build.VERSION.SDK_INT < 22) {
            supported = false;
        }

        return supported;
    }
}
