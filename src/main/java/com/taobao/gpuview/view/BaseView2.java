package com.taobao.gpuview.view;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.HashMap;
import java.util.HashSet;

import app.media.Color2;
import app.core.GLObject;
import app.core.Size3;
import app.core.TransformCanvas;

/**
 * <p>The root class for all GPUView. Contains methods for layout and event handling.</p>
 */
@SuppressWarnings({"unused", "UnusedReturnValue", "EmptyMethod"})
public abstract class BaseView2 {

    /**
     * <p>Indicating this view is invisible.</p>
     */
    public static final int INVISIBLE = 0x1;

    /**
     * <p>Indicating this view is visible.</p>
     */
    public static final int VISIBLE = 0x0;

    /**
     * Internal flag.
     */
    public static final int FLAG_INVISIBLE = 0x1;

    /**
     * Internal flag.
     */
    public static final int FLAG_LAYOUT_REQUESTED = 0x2;

    /**
     * Internal flag.
     */
    public static final int FLAG_CLICKABLE = 0x4;

    /**
     * The animation that is currently applied to this view.
     */
    public Animation animation;

    /**
     * The bounds of this view inside its parent.
     */
    public final Rect bounds = new Rect();

    /**
     * The layout params specified by the parent view when attaching.
     */
    public ViewGroup2.LayoutParams layoutParams;

    /**
     * The bounds of view's padding.
     */
    public final Rect padding = new Rect();

    /**
     * The current surface this view attached to.
     */
    public ViewRenderer surface;

    // Starts with no flag bits set: visible, no layout requested, not clickable.
    public int flags = VISIBLE;

    /**
     * Passed as the parent height when an animation is initialized.
     */
    public int top;

    /**
     * The vertical scrolling value.
     */
    public int scrollY = 0;

    /**
     * The horizontal scrolling value.
     */
    public int scrollX = 0;

    /**
     * Passed as the parent width when an animation is initialized.
     */
    public int left;

    /**
     * <p>Defines the callback to be invoked on events of this View.</p>
     */
    public interface Listener {
        /** A touch on the view (its action and the event); true when taken. */
        boolean onTouch(BaseView2 view, int action, Object event);
    }

    /**
     * <p>Defines the callback to be invoked when given View is clicked.</p>
     */
    public interface ClickCallback {
        void callback2(BaseView2 view, Object params);
    }

    private final HashMap<String, Object> tags = new HashMap<>();

    /**
     * The handler to be invoked when this View is clicked.
     */
    private ClickCallback callback;

    /**
     * Used to listen to some events on this View.
     */
    private Listener listener;

    /**
     * The current width and height of this view.
     */
    public final Size3<Integer> size = new Size3<>(0, 0);

    /**
     * The parent view container.
     */
    private ViewGroup2 parent;

    /**
     * The 2d transform applied to this view when its parent draws it.
     */
    public final Transformer transform = new Transformer();

    /**
     * Represents the persistent view size.
     */
    public final Size3<Integer> measuredSize = new Size3<>(0, 0);

    /**
     * Background color for this view.
     */
    private Color2 backdrop;

    /**
     * GLObjects that were added before this view got a parent.
     */
    public final HashSet<GLObject> pendingHandlers = new HashSet<>();

    /**
     * @param isClickable If true, this view will intercept touch events.
     */
    public void setClickable(boolean isClickable) {
        // With a surface attached, the flag change is queued through it. Without one, it applies
        // at once.
        post(new ClickableTask(this, isClickable));
    }

    // Only the FLAG_CLICKABLE bit changes; the other flags are left as they are.
    public final void applyClickable(boolean isClickable) {
        if (isClickable) {
            flags |= FLAG_CLICKABLE;
        } else {
            flags &= ~FLAG_CLICKABLE;
        }
    }

    /**
     * @param object will be attached onto surface.
     */
    public final void addHandler(GLObject object) {
        // Null is ignored. Without a parent, objects wait in a set, so adding the same object
        // twice forwards it once.
        if (object != null) {
            synchronized (this) {
                if (parent != null) {
                    parent.addHandler(object);
                } else {
                    pendingHandlers.add(object);
                }
            }
        }
    }

    /**
     * @param parent to be attached onto.
     * @return true, if the parent has been set into internal.
     */
    public final boolean attachParent(ViewGroup2 parent) {
        // Only the first parent is accepted. Buffered handlers move to that parent and the buffer
        // is emptied.
        boolean result = false;
        synchronized (this) {
            if (this.parent == null) {
                this.parent = parent;
                for (GLObject handler : pendingHandlers) {
                    this.parent.addHandler(handler);
                }
                pendingHandlers.clear();
                result = true;
            }
        }
        return result;
    }

    /**
     * @param animation applied to this View.
     */
    public final void setAnimation(Animation animation) {
        post(new AnimationTask(this, animation));
    }

    // initialize always runs. Starting needs a surface, and attachSurface posts the animation
    // again so it starts once attached.
    @SuppressWarnings("ConstantConditions")
    public final void applyAnimation(Animation animation) {
        this.animation = animation;
        animation.initialize(size.width, size.height, left, top);
        if (surface != null) {
            animation.start();
            surface.addAnimation(animation);
        }
    }

    /**
     * <p>Posts a layout pass with the given bounds.</p>
     */
    public void layoutWithSize(int l, int t, int r, int b, int width, int height) {
        post(new UploadCallback(this, width, height, l, t, r, b));
    }

    /**
     * Records the given values and lays out this view with the given bounds.
     */
    public final void updateLayout(int width, int height, int l, int t, int r, int b) {
        // left and top hold the sizes passed in here; applyAnimation passes them as the parent
        // width and height.
        left = width;
        top = height;
        // Only width and height are compared. A move from (0,0,100,50) to (10,10,110,60) calls
        // onLayout only if a layout was requested.
        if (sizeChanged(l, t, r, b)) {
            flags &= ~FLAG_LAYOUT_REQUESTED;
            onLayout(true, l, t, r, b);
        } else if ((flags & FLAG_LAYOUT_REQUESTED) != 0) {
            flags &= ~FLAG_LAYOUT_REQUESTED;
            onLayout(false, l, t, r, b);
        }
    }

    /**
     * Gets the measured width and measured height of this View.
     */
    public Size3<Integer> getMeasuredSize() {
        return measuredSize;
    }

    /**
     * Measures the width and height.
     *
     * @param widthMeasureSpec  horizontal space requirements as defined by {@link View.MeasureSpec}
     * @param heightMeasureSpec vertical space requirements as defined by {@link View.MeasureSpec}.
     */
    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param widthMeasureSpec  horizontal space requirements as defined by {@link View.MeasureSpec}
     * @param heightMeasureSpec vertical space requirements as defined by {@link View.MeasureSpec}.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no content size, EXACTLY or AT_MOST take the full spec size, and UNSPECIFIED gives
        // 0.
        setMeasuredDimension(resolveExactSize(0, widthMeasureSpec), resolveExactSize(0, heightMeasureSpec));
    }

    /**
     * @param width  The width of this view.
     * @param height The height of this view.
     */
    public final void setMeasuredDimension(int width, int height) {
        measuredSize.width = width;
        measuredSize.height = height;
    }

    /**
     * @param defaultSize using this defaultSize.
     * @param spec        An MeasureSpec packed into an int.
     * @return The exact size value.
     */
    public static int resolveExactSize(int defaultSize, int spec) {
        // Both bounded modes return the spec size; an AT_MOST 200 spec resolves to 200, not less.
        switch (View.MeasureSpec.getMode(spec)) {
            case View.MeasureSpec.EXACTLY:
            case View.MeasureSpec.AT_MOST:
                return View.MeasureSpec.getSize(spec);
            case View.MeasureSpec.UNSPECIFIED:
            default:
                return defaultSize;
        }
    }

    /**
     * @param defaultSize return defaultSize, if UNSPECIFIED.
     * @param spec        An MeasureSpec packed into an int.
     * @return The size value.
     */
    public static int resolveSize(int defaultSize, int spec) {
        // AT_MOST clamps to the spec: default 150 with AT_MOST 100 gives 100. An unknown mode
        // keeps the default.
        int result = defaultSize;
        int specMode = View.MeasureSpec.getMode(spec);
        int specSize = View.MeasureSpec.getSize(spec);

        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;

            case View.MeasureSpec.AT_MOST:
                result = specSize < defaultSize ? specSize : defaultSize;
                break;

            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Ask for a relayout for this View.
     */
    public void requestLayout() {
        // The flag is set before propagating, so updateLayout still honours it even if no parent
        // or surface exists yet.
        flags |= FLAG_LAYOUT_REQUESTED;
        if (parent != null) {
            parent.requestLayout();
        } else if (surface != null) {
            surface.markDirty();
        }
    }

    /**
     * @param listener the listener to attach to this view.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * @param callback the click listener to attach to this view.
     */
    public void setCallback(ClickCallback callback) {
        // Registering a click callback always marks the view clickable too.
        setClickable(true);
        this.callback = callback;
    }

    /**
     * Runs the Runnable through the attached surface, or right away if there is none.
     *
     * @param runnable The Runnable to run.
     */
    public void post(Runnable runnable) {
        // Without a surface the runnable runs synchronously on the caller's thread.
        if (surface != null) {
            surface.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Called from layout when this view size changed.
     * <p>Subclass should override this method to layout their children with updated size.</p>
     *
     * @param changed Whether the size of this view have been changed.
     * @param l       The left position, relative to parent.
     * @param t       The top position, relative to parent.
     * @param r       The right position, relative to parent.
     * @param b       The bottom position, relative to parent.
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Checks whether the size changes and posts the new bounds.
     *
     * @param l The left position, relative to parent.
     * @param t The top position, relative to parent.
     * @param r The right position, relative to parent.
     * @param b The bottom position, relative to parent.
     * @return true, if the size of this view is changed.
     */
    private boolean sizeChanged(int l, int t, int r, int b) {
        // changed is computed before the bounds task is posted, so it compares against the bounds
        // as they stood.
        boolean changed = (r - l) != (bounds.right - bounds.left) || (b - t) != (bounds.bottom - bounds.top);
        post(new BoundsTask(this, l, t, r, b));
        return changed;
    }

    /**
     * Assign the bounds.
     *
     * @param l The left position, relative to parent.
     * @param t The top position, relative to parent.
     * @param r The right position, relative to parent.
     * @param b The bottom position, relative to parent.
     */
    public final void setBounds(int l, int t, int r, int b) {
        // size derives from the bounds: (10,20,110,70) gives 100 by 50.
        bounds.set(l, t, r, b);
        size.width = r - l;
        size.height = b - t;
    }

    public final void render(TransformCanvas canvas) {
        // An invisible view draws neither backdrop nor content. The backdrop goes first so content
        // lands over it.
        if ((flags & FLAG_INVISIBLE) == 0) {
            drawBackdrop(canvas);
            draw(canvas);
        }
    }

    /**
     * @param surface rendering this view.
     */
    public final void attachSurface(ViewRenderer surface) {
        // Re-attaching the same surface is a no-op, so onSurfaceAttached runs once per distinct
        // surface.
        if (surface != this.surface) {
            this.surface = surface;
            onSurfaceAttached(surface);
            if (animation != null) {
                setAnimation(animation);
            }
        }
    }

    /**
     * Clears the GLSurface bound to this view.
     */
    public final void detachSurface() {
        // The callback runs while the field still points at the old surface; it is cleared
        // afterwards.
        if (surface != null) {
            onSurfaceDetached(surface);
        }
        surface = null;
    }

    /**
     * @param canvas draws content onto this canvas.
     */
    public void drawBackdrop(TransformCanvas canvas) {
        if (backdrop != null) {
            // Fills the whole view rectangle from its own origin, before any content.
            canvas.drawOutline(0, 0, size.width, size.height, 0, backdrop, true);
        }
    }

    /**
     * Draws content onto this canvas.
     *
     * <p>Subclass can override this method to focus on its drawing job.</p>
     *
     * @param canvas draws content onto this canvas.
     */
    public abstract void draw(TransformCanvas canvas);

    /**
     * <p>Callback after attached to a surface.</p>
     *
     * @param surface the surface.
     */
    public void onSurfaceAttached(ViewRenderer surface) {
    }

    /**
     * <p>Callback after detached from a surface.</p>
     *
     * @param surface the surface.
     */
    public void onSurfaceDetached(ViewRenderer surface) {
    }

    public static final class Transformer {

        /**
         * Order is rotation, then scale, then translation. Matrices do not commute, so reordering
         * changes the result. enabled[1] is rotation, [0] scale, [2] translation.
         */
        public void applyTo(Transformation outTransform) {
            if (enabled[1]) {
                transformation.getMatrix().setRotate(rotation, pivotX, pivotY);
                outTransform.compose(transformation);
            }
            if (enabled[0]) {
                transformation.getMatrix().setScale(scaleX, scaleY, pivotX, pivotY);
                outTransform.compose(transformation);
            }
            if (enabled[2]) {
                transformation.getMatrix().setTranslate(translateX, translateY);
                outTransform.compose(transformation);
            }
        }

        private boolean[] enabled = new boolean[3];

        /**
         * One Transformation is reused by every applyTo call instead of being allocated per draw.
         */
        private Transformation transformation = new Transformation();

        private float pivotX = 0.0F;

        private float pivotY = 0.0F;

        private float translateX = 0.0F;

        private float translateY = 0.0F;

        private float scaleX = 1.0F;

        private float scaleY = 1.0F;

        private float rotation = 0.0F;
    }
}
