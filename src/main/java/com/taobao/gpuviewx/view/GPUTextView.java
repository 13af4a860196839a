/*
 * Renders styled text into a CPU bitmap and draws that bitmap as a GPU texture. GPUTextView passes
 * each setter to its nested TextDrawable, sets a dirty flag, and requests layout when the size can
 * change or invalidation when only the look changes. onMeasure sizes the view from the drawable's
 * StaticLayout plus paddings, shadow and italic skew. onLayout rebuilds that layout at the view
 * width and reallocates the bitmap when the bounds change. updateTextureIfNeeded then repaints the
 * bitmap and creates or refreshes the BitmapTexture that onRender draws, and detaching frees both.
 */
package com.taobao.gpuviewx.view;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import app.media.BitmapTexture;
import app.media.GpuCanvas;

public class GPUTextView extends GPUView {
    /**
     * Created on the first repaint that has a canvas and attached to GL then. Later repaints push
     * new pixels through its updater instead of creating a new texture.
     */
    private BitmapTexture mTexture;
    private Bitmap mCanvasBitmap;
    private Canvas mCanvas;
    private TextDrawable mTextDrawable;
    private CharSequence mText;
    /**
     * Dirty flag set by the setters and by a layout change. It is cleared only once the bitmap has
     * actually been repainted.
     */
    private boolean mTextureUpdated = false;

    public GPUTextView(DisplayMetrics density) {
        super();
        mTextDrawable = new TextDrawable(density);
    }

    /**
     * TextUtils.equals compares contents, so passing equal text is a no-op. New text can change
     * the size, so both layout and redraw are requested.
     */
    public void setText(CharSequence text) {
        if (!TextUtils.equals(text, mText)) {
            mText = text;
            mTextDrawable.setText(text);
            mTextureUpdated = true;
            requestLayout();
            invalidate();
        }
    }

    /**
     * The drawable's one-argument setter converts this value as scaled pixels (COMPLEX_UNIT_SP)
     * with the display metrics. Only a layout is requested here, with no invalidate.
     */
    public void setTextSize(float px) {
        mTextDrawable.setTextSize(px);
        mTextureUpdated = true;
        requestLayout();
    }

    public void setTextSize(int unit, float size) {
        mTextDrawable.setTextSize(unit, size);
        mTextureUpdated = true;
        requestLayout();
    }

    /**
     * A colour change cannot change the measured size, so only a redraw is requested.
     */
    public void setColor(int color) {
        mTextDrawable.setColor(color);
        mTextureUpdated = true;
        invalidate();
    }

    public void setStroke(int color, float width, boolean outside) {
        mTextDrawable.setStroke(color, width, outside);
        mTextureUpdated = true;
        invalidate();
    }

    /**
     * Uses MONOSPACE as the base typeface. For bold or italic, the style is simulated with fake
     * bold or skew on the paint.
     */
    public void setStyle(int style) {
        mTextDrawable.setStyle(Typeface.MONOSPACE, style);
        mTextureUpdated = true;
        invalidate();
    }

    public void setStyle(Typeface typeface, int style) {
        mTextDrawable.setStyle(typeface, style);
        mTextureUpdated = true;
        invalidate();
    }

    /**
     * A positive radius selects the blurred shadow; zero or a negative radius selects the plain
     * offset shadow. Each call replaces only the shadow of that kind, so an earlier shadow of the
     * other kind stays and is drawn as well.
     */
    public void setShadow(float dx, float dy, int color, float radius, int alpha) {
        if (radius > 0) {
            mTextDrawable.setBlurShadow(radius, dx, dy, color, alpha);
        } else {
            mTextDrawable.setShadow(dx, dy, color, alpha);
        }
        mTextureUpdated = true;
        invalidate();
    }

    /**
     * Tracking inserts characters between letters, so the line width changes and a relayout is
     * needed.
     */
    public void setLetterTracking(float letterTracking) {
        mTextDrawable.setLetterTracking(letterTracking);
        mTextureUpdated = true;
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;
        // EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED fall back to the content size.
        // resolveSizeAndState then caps that content size at an AT_MOST limit.
        int widthMeasureSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        //Width
        if (widthMeasureSpecMode == View.MeasureSpec.EXACTLY) {
            desiredWidth = widthSize;
        } else {
            desiredWidth = desiredWidth(mTextDrawable.getLayout());
        }
        //Height
        if (heightMeasureSpecMode == View.MeasureSpec.EXACTLY) {
            desiredHeight = heightSize;
        } else {
            desiredHeight = getDesiredHeight(mTextDrawable.getLayout());
        }
        setMeasuredDimension(resolveSizeAndState(desiredWidth, widthMeasureSpec), resolveSizeAndState(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The drawable is sized to the whole view and its layout is rebuilt at that width. This
        // replaces the 10000 px measuring layout used during onMeasure.
        super.onLayout(changed, left, top, right, bottom);

        // Bounds are reapplied on every layout, and the StaticLayout is rebuilt at the view
        // width.
        mTextDrawable.setBounds(0, 0, v_size.width.intValue(), v_size.height.intValue());
        mTextDrawable.onBoundsChange(mTextDrawable.getBounds());

        // The bitmap is reallocated only when the bounds changed. At zero width or height no
        // bitmap is created, and onRender then skips drawing.
        if (changed) {
            if (mCanvasBitmap != null) {
                mCanvasBitmap.recycle();
                mCanvasBitmap = null;
            }
            if (v_size.width.intValue() > 0 && v_size.height.intValue() > 0) {
                mCanvasBitmap = Bitmap.createBitmap(v_size.width.intValue(), v_size.height.intValue(), Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(mCanvasBitmap);
                mTextureUpdated = true;
                // Repaints immediately, so a texture can exist before the first render.
                updateTextureIfNeeded();
            }
        }
    }

    @Override
    public void onRender(GpuCanvas canvas, boolean willCache) {
        // The render path also flushes any pending repaint, for example after a setter call that
        // only invalidated.
        updateTextureIfNeeded();

        // The bitmap can be null while an older texture still exists, such as after a layout to
        // zero size, so both are checked.
        if (mTexture != null && mCanvasBitmap != null) {
            canvas.drawTexture(mTexture, 0, 0, v_size.width.intValue(), v_size.height.intValue());
        }
    }

    @Override
    public void onDetachFromRootView(ViewRootHost rootView) {
        super.onDetachFromRootView(rootView);
        // The flag is cleared because the bitmap it would repaint is released here. The texture is
        // handed back to GL before the field is dropped.
        mTextureUpdated = false;
        if (mCanvasBitmap != null) {
            mCanvasBitmap.recycle();
            mCanvasBitmap = null;
        }
        if (mTexture != null) {
            requestDetachFromGL(mTexture);
            mTexture = null;
        }
    }

    private void updateTextureIfNeeded() {
        if (mTextureUpdated) {
            if (mCanvas != null) {
                // CLEAR mode erases every pixel to transparent, so glyphs from the previous text
                // do not bleed into the new frame.
                mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                mTextDrawable.draw(mCanvas);
                // The flag is cleared only after a real draw. With no canvas yet, the update
                // stays pending until the next layout or render.
                mTextureUpdated = false;
                if (mTexture == null) {
                    mTexture = new BitmapTexture(mCanvasBitmap);
                    attachToGL(mTexture);
                } else {
                    mTexture.createUpdater(mCanvasBitmap).execute();
                }
            }
        }
    }

    /**
     * Only the first line's width is used. Example: a line width of 100, left and right padding of
     * 10 each, shadow width 2 and italic offset 0 gives (int) 122. An empty layout gives 0.
     */
    private int desiredWidth(Layout layout) {
        int width = 0;
        if (layout.getLineCount() != 0) {
            width = (int) (layout.getLineWidth(0) + v_paddings.left + v_paddings.right + mTextDrawable.getShadowWidth() + mTextDrawable.getItalicOffset());
        }
        return width;
    }

    /**
     * getHeight covers all lines of the layout. The shadow height is added so an offset shadow
     * below the text is not clipped.
     */
    private int getDesiredHeight(Layout layout) {
        int desired = 0;
        if (layout != null) {
            desired = (int) (layout.getHeight() + v_paddings.top + v_paddings.bottom + mTextDrawable.getShadowHeight());
        }
        return desired;
    }

    /**
     * Draws text from a StaticLayout with an optional stroke, offset shadow and blurred shadow.
     * The layout is rebuilt whenever text, size or typeface changes, and again when bounds are
     * set.
     */
    public static final class TextDrawable extends Drawable {
        private Rect bounds;
        private TextPaint paint;
        private StaticLayout layout;
        private final DisplayMetrics metrics;

        private ColorStateList colors;
        private int textColor;
        private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

        private TextStroke stroke;
        private OffsetShadow offsetShadow;
        private BlurShadow blurShadow;

        /**
         * text is what gets laid out and may carry letter-spacing spans. plainText is the
         * untouched input, so tracking is always rebuilt from it and repeated calls do not stack.
         */
        private CharSequence text = "";
        private CharSequence plainText = "";

        /**
         * Defaults are opaque black, 12 px and MONOSPACE. A style of -1 takes the branch that
         * clears fake bold and skew.
         */
        public TextDrawable(DisplayMetrics metrics) {
            this.metrics = metrics;
            //bounds
            this.bounds = new Rect();
            //paint
            this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            this.paint.density = metrics.density;
            this.paint.setDither(true);
            //color
            setColorStateList(ColorStateList.valueOf(0xFF000000));
            //setTextSize, default is 12px
            setTextSizePx(12.0f);
            //style
            setStyle(Typeface.MONOSPACE, -1);
        }

        public void setText(CharSequence text) {
            this.text = text == null ? "" : text;
            // Resetting text to the plain input drops any earlier letter tracking until
            // setLetterTracking is called again.
            this.plainText = this.text;
            updateLayout();
        }

        public void setTextSize(float size) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

        public void setTextSize(int unit, float size) {
            setTextSizePx(TypedValue.applyDimension(unit, size, metrics));
        }

        /**
         * The existing TextStroke is mutated in place. Both shadows are shifted by half the stroke
         * width so they clear its outer edge; for example, width 4 gives an offset of 2.
         */
        public void setStroke(int textStrokeColor, float textStrokeWidth, boolean strokeOnText) {
            if (stroke == null) {
                stroke = new TextStroke();
            }
            stroke.color = textStrokeColor;
            stroke.width = textStrokeWidth;
            stroke.outside = strokeOnText;
            if (offsetShadow != null) {
                offsetShadow.offset = stroke.width / 2.0f;
            }
            if (blurShadow != null) {
                blurShadow.offset = stroke.width / 2.0f;
            }
        }

        /**
         * Sets the size (in pixels) of the text and rebuilds the layout
         * when the size changes.
         *
         * @param size The new size, in pixels.
         */
        private void setTextSizePx(float size) {
            // An unchanged size skips the layout rebuild.
            if (size != paint.getTextSize()) {
                paint.setTextSize(size);
                updateLayout();
            }
        }

        /**
         * Sets the typeface used for the text and rebuilds the layout
         * when it changes.
         *
         * @param typeface The typeface to use.
         */
        public void setTypeface(Typeface typeface) {
            // Typefaces are compared by reference, so only a different object triggers a rebuild.
            if (paint.getTypeface() != typeface) {
                paint.setTypeface(typeface);
                updateLayout();
            }
        }

        /**
         * Specifies the base typeface and text style. Bold is applied as fake
         * bold and italic as a text skew; a style of zero or less clears both.
         *
         * @param style The style (normal, bold, italic, bold|italic) for the text.
         */
        public void setStyle(Typeface typeface, int style) {
            // Typeface.NORMAL is 0 and goes to the else branch. A positive style with a null
            // typeface falls back to defaultFromStyle, and italic uses a -0.25 horizontal skew.
            if (style > 0) {
                setTypeface(typeface == null ? Typeface.defaultFromStyle(style) : typeface);
                paint.setFakeBoldText(style == Typeface.BOLD || style == Typeface.BOLD_ITALIC);
                paint.setTextSkewX(style == Typeface.ITALIC || style == Typeface.BOLD_ITALIC ? -0.25f : 0);
            } else {
                paint.setFakeBoldText(false);
                paint.setTextSkewX(0);
                setTypeface(typeface);
            }
        }

        /**
         * Set the default text color to a single solid color.
         */
        public void setColor(int color) {
            setColorStateList(ColorStateList.valueOf(color));
        }

        /**
         * Sets the text color.
         */
        public void setColorStateList(ColorStateList colorStateList) {
            this.colors = colorStateList;
            // Picks the colour for the current state right away, so the new colour applies without
            // waiting for a state change.
            applyStateColor(getState());
        }

        /**
         * The offset is set only when a stroke wider than 0 exists; otherwise it stays 0.
         */
        public void setShadow(float dx, float dy, int color, int alpha) {
            this.offsetShadow = new OffsetShadow(dx, dy, color, alpha);
            if (getStrokeWidth() > 0) {
                this.offsetShadow.offset = getStrokeWidth() / 2.0f;
            }
        }

        public void setBlurShadow(float radius, float dx, float dy, int color, int alpha) {
            this.blurShadow = new BlurShadow(radius, dx, dy, color, alpha);
            if (getStrokeWidth() > 0) {
                this.blurShadow.offset = getStrokeWidth() / 2.0f;
            }
        }

        public void setLetterTracking(float letterTracking) {
            // A fresh builder is passed each time, so withLetterSpacing mutates the copy and never
            // plainText.
            this.text = withLetterSpacing(new SpannableStringBuilder(plainText), letterTracking);
            updateLayout();
        }

        /**
         * Returns the largest absolute horizontal shift among the shadows present, with the blur
         * radius not included. Example: dx 3 with offset 2 gives 5, and dx -6 with offset 2 gives
         * 4.
         */
        public float getShadowWidth() {
            float width = 0;
            if (offsetShadow != null) {
                width = Math.max(Math.abs(offsetShadow.dx + offsetShadow.offset), 0);
            }
            if (blurShadow != null) {
                width = Math.max(Math.abs(blurShadow.dx + blurShadow.offset), width);
            }
            return width;
        }

        public float getShadowHeight() {
            float height = 0;
            if (offsetShadow != null) {
                height = Math.max(Math.abs(offsetShadow.dy + offsetShadow.offset), 0);
            }
            if (blurShadow != null) {
                height = Math.max(Math.abs(blurShadow.dy + blurShadow.offset), height);
            }
            return height;
        }

        /**
         * Computes how far the skew pushes the top of the glyphs sideways. With skew -0.25, atan
         * gives about -0.245 rad and sin about -0.2425, so a size of 40 yields about 9.7. Zero
         * skew yields 0.
         */
        public float getItalicOffset() {
            double angle = Math.atan(paint.getTextSkewX());
            double offset = -getTextSize();
            return (float) (Math.sin(angle) * offset);
        }

        public float getTextSize() {
            return paint.getTextSize();
        }

        public float getStrokeWidth() {
            return stroke == null ? 0 : stroke.width;
        }

        /**
         * @param text            CharSequence to be elongated.
         * @param letterTrackingK Letter tracking value.
         * @return null for null input; for fewer than two characters the input
         * itself or a {@link SpannableString} of it; otherwise a
         * {@link SpannableStringBuilder} with a non-breaking space carrying a
         * {@link ScaleXSpan} between characters.
         */
        public static Spannable withLetterSpacing(CharSequence text, float letterTrackingK) {
            if (text == null) {
                return null;
            } else if (text.length() < 2) {
                return text instanceof Spannable ? (Spannable) text : new SpannableString(text);
            } else {
                String nonBreakingSpaceString = "\u00A0";
                SpannableStringBuilder spannableString = text instanceof SpannableStringBuilder ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);
                for (int i = text.length() - 1; i > 0; i--) {
                    spannableString.insert(i, nonBreakingSpaceString);
                    spannableString.setSpan(new ScaleXSpan(letterTrackingK), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return spannableString;
            }
        }

        /**
         * Rebuilds the layout of the text with a fixed width of 10000 pixels.
         */
        private void updateLayout() {
            // The 10000 px width means only explicit line breaks or extremely long lines wrap,
            // which gives onMeasure the unwrapped text width. The bounds also report 10000 as the
            // intrinsic size until onBoundsChange runs.
            bounds.set(0, 0, 10000, 10000);
            layout = new StaticLayout(text, paint, bounds.width(), alignment, 1, 0f, false);
        }

        private boolean applyStateColor(int[] stateSet) {
            boolean needsInvalidate = false;
            //update color
            int color = colors.getColorForState(stateSet, -1);
            if (color != textColor) {
                textColor = color;
            }
            if (paint.getColor() != color) {
                paint.setColor(color);
                needsInvalidate = true;
            }
            return needsInvalidate;
        }

        public int getTextColor() {
            return textColor;
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            this.bounds.set(bounds);
            // Rebuilds at the real width, so the centred alignment centres each line within the
            // view.
            layout = new StaticLayout(text, paint, this.bounds.width(), alignment, 1, 0F, false);
        }

        @Override
        public boolean isStateful() {
            return colors.isStateful();
        }

        @Override
        public boolean onStateChange(int[] stateSet) {
            return applyStateColor(stateSet);
        }

        @Override
        public int getIntrinsicHeight() {
            // An empty rect reports -1, meaning no intrinsic size.
            return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
        }

        @Override
        public int getIntrinsicWidth() {
            return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
        }

        /**
         * Passes in order: offset shadow, blurred shadow, plain fill, then stroke followed by a
         * second fill so the fill covers the inner half of the stroke. The whole drawing shifts
         * left by half the italic offset to centre skewed glyphs. Colour, alpha, shadow layer and
         * stroke are reset after each pass, because the paint is shared with the layout.
         */
        @Override
        public void draw(Canvas canvas) {
            Layout layout = getLayout();
            TextPaint paint = layout.getPaint();
            // The state colour is restored rather than the paint's current colour, so a colour set
            // on the paint directly would be replaced.
            int restore_color = getTextColor();
            int restore_alpha = paint.getAlpha();

            canvas.save();
            canvas.translate(-getItalicOffset() / 2, 0);

            if (offsetShadow != null) {
                canvas.save();
                canvas.translate(offsetShadow.dx + offsetShadow.offset, offsetShadow.dy + offsetShadow.offset);
                paint.setColor(offsetShadow.color);
                paint.setAlpha(offsetShadow.alpha);
                layout.draw(canvas);
                paint.setColor(restore_color);
                paint.setAlpha(restore_alpha);
                canvas.restore();
            }
            if (blurShadow != null) {
                // This pass draws the glyphs in the text colour, at the shadow's alpha, with a
                // blurred copy offset behind them.
                paint.setShadowLayer(blurShadow.radius, blurShadow.dx + blurShadow.offset, blurShadow.dy + blurShadow.offset, blurShadow.color);
                paint.setAlpha(blurShadow.alpha);
                layout.draw(canvas);
                paint.setShadowLayer(0, 0, 0, 0);
                paint.setAlpha(restore_alpha);
            }
            layout.draw(canvas);
            if (stroke != null) {
                final float restore_stroke_width = paint.getStrokeWidth();
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(stroke.color);
                paint.setStrokeWidth(stroke.width);
                layout.draw(canvas);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(restore_stroke_width);
                paint.setColor(restore_color);
                layout.draw(canvas);
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            if (paint.getAlpha() != alpha) {
                paint.setAlpha(alpha);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (paint.getColorFilter() != colorFilter) {
                paint.setColorFilter(colorFilter);
            }
        }

        public final Layout getLayout() {
            return layout;
        }
    }

    /**
     * Mutable holder; setStroke updates the fields in place instead of replacing the object.
     */
    public static class TextStroke {
        public int color;
        public float width;
        public boolean outside;
    }

    public static class OffsetShadow {
        public final float dx, dy;
        public final int color;
        public final int alpha;
        /**
         * The only mutable field; setStroke and setShadow set it to half the stroke width.
         */
        public float offset;

        public OffsetShadow(float dx, float dy, int color, int alpha) {
            this.dx = dx;
            this.dy = dy;
            this.color = color;
            this.alpha = alpha;
        }
    }

    public static class BlurShadow {
        public final float radius;
        public final float dx, dy;
        public final int color;
        public final int alpha;
        /**
         * Like OffsetShadow.offset, this is added to both dx and dy when the blurred shadow is
         * drawn.
         */
        public float offset;

        public BlurShadow(float radius, float dx, float dy, int color, int alpha) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
            this.alpha = alpha;
        }
    }
}
