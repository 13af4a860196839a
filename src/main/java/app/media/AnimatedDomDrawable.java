/*
 * Draws a DOM document onto a canvas through a DomRenderer, with the document's animators set to a
 * time given from outside rather than run on their own clock. setDocument builds the animators
 * from the node. setProgress seeks each animator and stores the time that draw later passes to the
 * renderer, and setRenderConfig configures the same renderer. start and stop do nothing and
 * isRunning always returns false, so motion comes only from calls to setProgress.
 */
package app.media;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.taobao.tixel.android.graphics.GraphicsContext;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.impl.graphics.DrawingAnimatorBuilder;

/**
 * A drawable that renders a dom document.
 * The document's animators are driven by the progress.
 */

public class AnimatedDomDrawable extends Drawable implements Animatable {
    private final DomRenderer renderer = new DomRenderer();
    private DomNode document;
    private ValueAnimator[] animators;
    /**
     * offset in seconds.
     */
    private float progress;

    public void setRenderConfig(GraphicsContext gc) {
        renderer.configure(gc);
    }

    public void setDocument(DomNode node) {
        this.document = node;
        if (null != node) {
            // Animators are rebuilt for each new document, replacing those of any earlier one; a
            // null document clears them, so setProgress skips seeking and hasAnimators returns
            // false.
            animators = new DrawingAnimatorBuilder()
                    .createAnimators(node);
        }
        else {
            animators = null;
        }
        invalidateSelf();
    }

    public void setProgress(float frac) {
        this.progress = frac;
        if (null != animators) {
            // The progress is read as seconds and truncated to whole milliseconds, the unit of
            // start delay and duration. For example, 2.5 becomes 2500; an animator with a 1000 ms
            // delay and a 1000 ms duration clamps that to 2000, so its play time is 1000, its end.
            long time = (long) (frac * 1000);
            for (ValueAnimator animator : animators) {
                long begin = animator.getStartDelay();
                long end = begin + animator.getDuration();
                // An animator moves only while the time is in [start delay, start delay +
                // duration). Outside that window it is held at its start or end value.
                animator.setCurrentPlayTime(Math.min(Math.max(time, begin), end) - begin);
            }
        }
        invalidateSelf();
    }

    public boolean hasAnimators() {
        return null != animators && 0 < animators.length;
    }

    @Override
    public int getIntrinsicWidth() {
        return 1;
    }

    @Override
    public int getIntrinsicHeight() {
        return 1;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (null == document) {
            return;
        }

        // Saving before rendering and restoring after keeps canvas state the renderer changes from
        // reaching later drawing. The size is read from the bounds on every draw, so a bounds
        // change shows up on the next frame.
        canvas.save();
        renderer.attach(canvas);

        Rect bounds = getBounds();
        renderer.setSize(bounds.width(), bounds.height());
        renderer.render(document, progress);

        canvas.restore();
    }
}
