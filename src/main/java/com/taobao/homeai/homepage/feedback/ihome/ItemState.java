/*
 * Draws a circular marker that switches between a normal radius and a large radius with a 450 ms
 * scale animation. In the normal state it draws the inherited bitmap. In the large state it draws
 * largeBitmap, which show builds from an image loaded at the large diameter with a bold label
 * written onto it; if the load fails, it builds it from the inherited bitmap cut to the large
 * radius. toggle, animateToLarge and animateToNormal set state at once and start an animator that
 * writes scale, which draw applies. Most methods first forward to an installed $ipChange hook
 * through ipc$dispatch.
 */
package com.taobao.homeai.homepage.feedback.ihome;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextPaint;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.DensityUtils;

import app.media.CircleMarker;
import tb.ImageEvent;
import app.media.ErrorEvent2;
import app.media.ImageLoader4;
import app.media.ImageSuccessEvent;
import app.media.ResultListener;

public class ItemState extends CircleMarker {
    public static transient volatile IpChange $ipChange;
    /**
     * State codes are 1 for normal (also the default) and 2 for large. isNormal only tests for 1,
     * so any other value stored by setState behaves as large.
     */
    public static final int DEFAULT_STATE = 1;
    public static final int STATE_LARGE = 2;
    public static final int STATE_NORMAL = 1;
    private Bitmap largeBitmap;
    /**
     * Stored by setPressed and returned by isPressed; neither draw nor isHit reads it.
     */
    private boolean pressed;
    private int state = 1;
    private int offset = 0;
    private int largeRadius;
    /**
     * Uniform canvas scale applied in draw. At 1 the bitmap is drawn at its own size, and the
     * animators rewrite it on each frame.
     */
    private float scale;
    /**
     * Ratio radius/largeRadius, the starting scale of the grow animation. With radius 40 and
     * largeRadius 100 it is 0.4, so the 200 px large bitmap first appears 80 px wide, the normal
     * diameter.
     */
    private float minScale;
    /**
     * Ratio largeRadius/radius, the starting scale of the shrink animation. With the same numbers
     * it is 2.5, so the 80 px normal bitmap starts 200 px wide and settles at its own size.
     */
    private float minScaleLarge;
    private ValueAnimator toLargeAnimator;
    private ValueAnimator toNormalAnimator;

    /**
     * The static accessors below let the anonymous listeners reach private fields. setScale
     * returns the value it stored.
     */
    public static float setScale(ItemState itemState, float scale) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/feedback/ihome/c;F)F", new Object[]{itemState, new Float(scale)})).floatValue();
        }
        itemState.scale = scale;
        return scale;
    }

    public static int getLargeRadius(ItemState itemState) {
        IpChange change = $ipChange;
        return change instanceof IpChange ? ((Number) change.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/feedback/ihome/c;)I", new Object[]{itemState})).intValue() : itemState.largeRadius;
    }

    public static Bitmap setLargeBitmap(ItemState itemState, Bitmap bitmap) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/feedback/ihome/c;Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{itemState, bitmap});
        }
        itemState.largeBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getLargeBitmap(ItemState itemState) {
        IpChange change = $ipChange;
        return change instanceof IpChange ? (Bitmap) change.ipc$dispatch("b.(Lcom/taobao/homeai/homepage/feedback/ihome/c;)Landroid/graphics/Bitmap;", new Object[]{itemState}) : itemState.largeBitmap;
    }

    /**
     * This method and getFallbackBitmap both return the inherited bitmap field, which the error
     * path uses as the source for the large image.
     */
    public static Bitmap getSourceBitmap(ItemState itemState) {
        IpChange change = $ipChange;
        return change instanceof IpChange ? (Bitmap) change.ipc$dispatch("c.(Lcom/taobao/homeai/homepage/feedback/ihome/c;)Landroid/graphics/Bitmap;", new Object[]{itemState}) : itemState.bitmap;
    }

    public static Bitmap getFallbackBitmap(ItemState itemState) {
        IpChange change = $ipChange;
        return change instanceof IpChange ? (Bitmap) change.ipc$dispatch("d.(Lcom/taobao/homeai/homepage/feedback/ihome/c;)Landroid/graphics/Bitmap;", new Object[]{itemState}) : itemState.bitmap;
    }

    @Override
    public Object getRadiusValue() {
        IpChange change = $ipChange;
        // Boxes getRadius, so the value follows the current state.
        return (change == null || !(change instanceof IpChange)) ? getRadius() : change.ipc$dispatch("j.()Ljava/lang/Object;", new Object[]{this});
    }

    public ItemState(int normalRadius, int largeRadius) {
        super(normalRadius);
        this.largeRadius = largeRadius;
        this.scale = 1.0f;
        // Both ratios read radius after super(normalRadius) has run. A largeRadius of 0 makes
        // minScale infinite, because the division is done in float.
        this.minScale = ((float) this.radius) / largeRadius;
        this.minScaleLarge = ((float) largeRadius) / this.radius;
        this.toLargeAnimator = ValueAnimator.ofFloat(this.minScale, 1.0f);
        // Both animators run 450 ms with the same interpolator and end at scale 1, so each
        // finishes with the new state's bitmap at its own size.
        this.toLargeAnimator.setDuration(450L);
        this.toLargeAnimator.setInterpolator(new FastOutSlowInInterpolator());
        this.toLargeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                IpChange change = $ipChange;
                if (change == null || !(change instanceof IpChange)) {
                    // Each frame only writes the animated value into scale; draw picks it up on
                    // its next call, and nothing here requests a redraw.
                    ItemState.setScale(ItemState.this, ((Float) valueAnimator.getAnimatedValue()).floatValue());
                } else {
                    change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
                }
            }
        });
        this.toNormalAnimator = ValueAnimator.ofFloat(this.minScaleLarge, 1.0f);
        this.toNormalAnimator.setDuration(450L);
        this.toNormalAnimator.setInterpolator(new FastOutSlowInInterpolator());
        this.toNormalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                IpChange change = $ipChange;
                if (change == null || !(change instanceof IpChange)) {
                    ItemState.setScale(ItemState.this, ((Float) valueAnimator.getAnimatedValue()).floatValue());
                } else {
                    change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
                }
            }
        });
    }

    public void show(String url, String text) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, url, text});
        } else {
            // Requests the image at the large diameter: a largeRadius of 100 asks for 200.
            showText(url, this.largeRadius << 1, text);
        }
    }

    @Override // app.media.CircleMarker
    public void draw(Canvas canvas) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        canvas.save();
        this.offset += 2;
        // Moving the origin to the marker centre before rotating makes the rotation turn around
        // that centre. Drawing at (-r, -r) then centres the bitmap on (offsetX, offsetY).
        canvas.translate(this.offsetX, this.offsetY);
        canvas.rotate(this.rotation);
        float currentScale = this.scale;
        // Scaling after the translation grows or shrinks the bitmap around its centre.
        canvas.scale(currentScale, currentScale);
        // The bitmap is chosen by state, not by scale. In the large state nothing is drawn until a
        // load result has built largeBitmap.
        if (isNormal()) {
            canvas.drawBitmap(this.bitmap, (float) (-this.radius), (float) (-this.radius), (Paint) null);
        } else if (this.largeBitmap != null) {
            canvas.drawBitmap(this.largeBitmap, (float) (-this.largeRadius), (float) (-this.largeRadius), (Paint) null);
        }
        canvas.translate(-this.offsetX, -this.offsetY);
        canvas.restore();
    }

    @Override // app.media.CircleMarker
    public boolean isHit(int x, int y) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("a.(II)Z", new Object[]{this, new Integer(x), new Integer(y)})).booleanValue();
        } else if (isNormal()) {
            // The hit test compares the Euclidean distance from the centre against the state's
            // radius and ignores the animated scale. With centre (100,100), radius 40 and a touch
            // at (130,120) the distance is about 36.1, a hit; in the large state the limit is
            // largeRadius.
            return Math.sqrt(Math.pow((double) (x - this.offsetX), 2.0d) + Math.pow((double) (y - this.offsetY), 2.0d)) < ((double) this.radius);
        } else {
            return Math.sqrt(Math.pow((double) (x - this.offsetX), 2.0d) + Math.pow((double) (y - this.offsetY), 2.0d)) < ((double) this.largeRadius);
        }
    }

    @Override // app.media.CircleMarker
    public Integer getRadius() {
        IpChange change = $ipChange;
        // Switches the moment animateToLarge or animateToNormal runs, not when the animation ends.
        return change instanceof IpChange ? (Integer) change.ipc$dispatch("d.()Ljava/lang/Integer;", new Object[]{this}) : isNormal() ? Integer.valueOf(this.radius) : Integer.valueOf(this.largeRadius);
    }

    public boolean isNormal() {
        IpChange change = $ipChange;
        return change instanceof IpChange ? ((Boolean) change.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue() : this.state == 1;
    }

    public void animateToNormal() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        // state changes before the animation starts, so draw, isHit and getRadius use normal
        // values from the first frame. Both animators are cancelled so that a running grow
        // animation cannot keep writing scale once the shrink has begun.
        this.state = 1;
        this.toLargeAnimator.cancel();
        this.toNormalAnimator.cancel();
        this.toNormalAnimator.start();
    }

    public void animateToLarge() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Same order as animateToNormal, with the large state and the grow animator.
        this.state = 2;
        this.toLargeAnimator.cancel();
        this.toNormalAnimator.cancel();
        this.toLargeAnimator.start();
    }

    public void toggle() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("h.()V", new Object[]{this});
        } else if (isNormal()) {
            animateToLarge();
        } else {
            animateToNormal();
        }
    }

    /**
     * Changes the state without animating, and scale keeps its current value.
     */
    public void setState(int state) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(state)});
        } else {
            this.state = state;
        }
    }

    public void setPressed(boolean pressed) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(pressed)});
        } else {
            this.pressed = pressed;
        }
    }

    public boolean isPressed() {
        IpChange change = $ipChange;
        return change instanceof IpChange ? ((Boolean) change.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue() : this.pressed;
    }

    private void showText(String url, int size, String text) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, url, new Integer(size), text});
        } else {
            // Each call starts a separate load, and each success or error result replaces
            // largeBitmap.
            ImageLoader4.loadImage(url, size, new ResultListener<ImageSuccessEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageSuccessEvent imageEvent) {
                    IpChange change = $ipChange;
                    return (change == null || !(change instanceof IpChange)) ? onImageSuccess(imageEvent) : ((Boolean) change.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, imageEvent})).booleanValue();
                }

                public boolean onImageSuccess(ImageSuccessEvent imageSuccessEvent) {
                    IpChange change = $ipChange;
                    if (change == null || !(change instanceof IpChange)) {
                        synchronized (this) {
                            BitmapDrawable drawable = imageSuccessEvent.getDrawable();
                            // The loaded bitmap is cut to a circle of largeRadius, and the label
                            // is drawn onto that new circle bitmap rather than onto the loaded
                            // one.
                            ItemState.setLargeBitmap(ItemState.this, CircleMarker.makeCircleBitmap(drawable.getBitmap(), ItemState.getLargeRadius(ItemState.this)));
                            Canvas canvas = new Canvas(ItemState.getLargeBitmap(ItemState.this));
                            TextPaint textPaint = new TextPaint();
                            textPaint.setAntiAlias(true);
                            // The label is 12 dp, bold and dark grey.
                            textPaint.setTextSize((float) DensityUtils.dip2px(12.0f));
                            textPaint.setColor(Color.parseColor("#333333"));
                            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                            // x = largeRadius minus half the text width centres the label
                            // horizontally. Because ascent is negative, subtracting
                            // (ascent+descent)/2 moves the baseline down by half the glyph height,
                            // which puts the label's vertical centre at largeRadius*0.5. With
                            // largeRadius 100 and a 60 px label, x is 70 and the text centres 50
                            // px from the top.
                            canvas.drawText(text, (((float) ItemState.getLargeRadius(ItemState.this)) - (textPaint.measureText(text) * 0.5f)) + 0.0f, (((float) ItemState.getLargeRadius(ItemState.this)) * 0.5f) - (((textPaint.ascent() + textPaint.descent()) * 0.5f) + 0.0f), textPaint);
                        }
                        return true;
                    }
                    return ((Boolean) change.ipc$dispatch("a.(Ltb/ema;)Z", new Object[]{this, imageSuccessEvent})).booleanValue();
                }
            }, new ResultListener<ErrorEvent2>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ErrorEvent2 imageEvent) {
                    IpChange change = $ipChange;
                    return (change == null || !(change instanceof IpChange)) ? onError(imageEvent) : ((Boolean) change.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, imageEvent})).booleanValue();
                }

                public boolean onError(ErrorEvent2 failEvent) {
                    IpChange change = $ipChange;
                    if (change == null || !(change instanceof IpChange)) {
                        // On failure the inherited bitmap is turned into a large-radius circle, so
                        // the large state still has something to draw. If the inherited bitmap is
                        // null, largeBitmap keeps its earlier value.
                        if (ItemState.getSourceBitmap(ItemState.this) != null) {
                            ItemState.setLargeBitmap(ItemState.this, CircleMarker.makeCircleBitmap(ItemState.getFallbackBitmap(ItemState.this), ItemState.getLargeRadius(ItemState.this)));
                        }
                        return true;
                    }
                    return ((Boolean) change.ipc$dispatch("a.(Ltb/elt;)Z", new Object[]{this, failEvent})).booleanValue();
                }
            });
        }
    }

    /**
     * Builds a square bitmap of side 2*radius holding a filled circle inset by 3 dp, with the text
     * centred on it the same way as the load label. For radius 50, if 3 dp came to 9 px, the
     * circle's radius would be 41; null or empty text leaves only the circle.
     */
    public static Bitmap createTextBitmap(String text, int textColor, int textSize, int circleColor, int radius) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("a.(Ljava/lang/String;IIII)Landroid/graphics/Bitmap;", new Object[]{text, new Integer(textColor), new Integer(textSize), new Integer(circleColor), new Integer(radius)});
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(circleColor);
        Bitmap bitmap = Bitmap.createBitmap(radius << 1, radius << 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int inset = DensityUtils.dip2px(3.0f);
        float center = (float) radius;
        canvas.drawCircle(center, center, (float) (radius - inset), paint);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize((float) textSize);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, center - (textPaint.measureText(text) * 0.5f), center - ((textPaint.ascent() + textPaint.descent()) * 0.5f), textPaint);
        }
        return bitmap;
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(ItemState itemState, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/homepage/feedback/ihome/c"));
    }

    @Override // app.media.CircleMarker
    public float getEnlargeScale() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.()F", new Object[]{this})).floatValue();
        }
        return 10.0f;
    }

    @Override // app.media.CircleMarker
    public float getShrinkScale() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("b.()F", new Object[]{this})).floatValue();
        }
        return 0.9f;
    }

    @Override // app.media.CircleMarker
    public float getMinScale() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("c.()F", new Object[]{this})).floatValue();
        }
        return 0.1f;
    }
}
