package com.taobao.gpuview.view;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;

import com.taobao.gpuview.Preconditions;

import java.util.LinkedList;

import app.core.Callback2;
import app.core.TransformCanvas;

/**
 * <p>Base implementation class for all container Views. Manages an ordered collection of child views.</p>
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
public abstract class ViewGroup2 extends BaseView2 {

    public static class LayoutParams {
        /**
         * <p>Special value for the width or height: take the full size given by the parent.</p>
         */
        public static final int MATCH_PARENT = -1;
        /**
         * <p>Special value for the width or height: take at most the size given by the parent.</p>
         */
        public static final int WRAP_CONTENT = -2;
        /**
         * The layout param for the current subView's width.
         */
        public int width;
        /**
         * The layout param for the current subView's height.
         */
        public int height;

        public LayoutParams(final int width, final int height) {
            this.width = width;
            this.height = height;
        }
    }

    // Draw order follows list order, so a child added first is drawn beneath later ones.
    private final LinkedList<BaseView2> children = new LinkedList<>();

    private final ViewGroup2 self = this;

    public int getChildCount() {
        return children.size();
    }

    public BaseView2 getChild(int index) {
        return children.get(index);
    }

    /**
     * Add a new subView.
     *
     * @param subView      the new subView to be added.
     * @param layoutParams the layout params applied to the given view.
     * @param addFirst     whether to add this subView before the other children.
     */
    public void addChild(final BaseView2 subView, final LayoutParams layoutParams, final boolean addFirst) {
        post(new AddChildTask(this, subView, layoutParams, addFirst));
    }

    public final void insertChild(
            final BaseView2 subView,
            final LayoutParams layoutParams,
            final boolean addFirst) {
        // A child that already has a parent is not inserted. attachParent also hands its buffered
        // GL handlers to this group.
        if (Preconditions.check(subView.attachParent(self), "The specified View already has a parent View.")) {
            subView.layoutParams = layoutParams;
            if (addFirst) {
                children.addFirst(subView);
            } else {
                children.addLast(subView);
            }
            // The surface is attached before requestLayout, so the new child is live on the
            // current surface when layout is requested.
            if (surface != null) {
                subView.attachSurface(surface);
            }
            subView.requestLayout();
        }
    }

    /**
     * @param subView      the new subView to be added.
     * @param layoutParams the default layout params applied to the given view.
     */
    public void addChild(final BaseView2 subView, final LayoutParams layoutParams) {
        addChild(subView, layoutParams, false);
    }

    @Override
    public void draw(final TransformCanvas canvas) {
        drawChildren(canvas);
    }

    /**
     * <p>Calling this method to draw child Views. Subclass can override this
     * method to control the drawing order of subView.</p>
     *
     * @param canvas the 2d drawing context.
     */
    public void drawChildren(final TransformCanvas canvas) {
        forEachChild(new DrawChildrenCallback(this, canvas));
    }

    /**
     * Draws one subView with its position, transform and animation applied.
     */
    public final void drawChild(final TransformCanvas canvas, final BaseView2 subView) {
        // Child origin relative to the scrolled content: bounds.left 40 with scrollX 10 gives 30.
        final int translateX = subView.bounds.left - scrollX;
        final int translateY = subView.bounds.top - scrollY;
        final Transformation currentTransform = canvas.getTransform();
        final Matrix currentMatrix = currentTransform.getMatrix();
        // This translation is applied before save, so it is undone by hand after restore.
        currentMatrix.preTranslate(translateX, translateY);

        final Transformation childTransform = canvas.obtain();
        subView.transform.applyTo(childTransform);
        // The static and animated transforms are composed after save, so restore removes them.
        canvas.save();
        currentTransform.compose(childTransform);
        if (subView.animation != null) {
            // The animation writes into childTransform at the canvas time. When it reports it has
            // ended it is dropped, but this frame still uses its last values.
            childTransform.clear();
            if (subView.animation.getTransformation(canvas.getTime(), childTransform)) {
            } else {
                subView.animation = null;
            }
            currentTransform.compose(childTransform);
        }
        canvas.recycle(childTransform);

        subView.render(canvas);

        canvas.restore();
        currentMatrix.preTranslate(-translateX, -translateY);
    }

    public static final void attachSurfaceTo(ViewRenderer surface, BaseView2 baseView) {
        baseView.attachSurface(surface);
    }

    @Override
    public void onSurfaceAttached(final ViewRenderer surface) {
        forEachChild(new AttachSurfaceCallback(surface));
    }

    @Override
    public void onSurfaceDetached(final ViewRenderer surface) {
        forEachChild(DetachCallback.DETACH);
    }

    /**
     * Runs the callback on each subView.
     */
    public final void forEachChild(final Callback2<BaseView2> callback) {
        // Iterates the live list; a callback must not add or remove children of this group.
        for (BaseView2 subView : children) {
            callback.accept(subView);
        }
    }

    /**
     * Ask each subView to measure themselves with given param.
     *
     * @param subView           the subView to measure.
     * @param widthMeasureSpec  spec of width.
     * @param heightMeasureSpec spec of height.
     */
    public void measureChild(final BaseView2 subView, int widthMeasureSpec, int heightMeasureSpec) {
        // layoutParams is set on insertion, so only inserted children can be measured.
        final LayoutParams subLayoutParams = subView.layoutParams;
        subView.measure(
                getChildMeasureSpec(widthMeasureSpec, padding.left + padding.right, subLayoutParams.width),
                getChildMeasureSpec(heightMeasureSpec, padding.top + padding.bottom, subLayoutParams.height)
        );
    }

    /**
     * Does the hard part of {@link ViewGroup2#measureChild}: figuring out the
     * MeasureSpec to pass to a particular child. This method figures out the right
     * MeasureSpec for one dimension (height or width) of one child view.
     *
     * @param spec    The requirements for this view.
     * @param padding The padding of this view for the current dimension and
     *                margins, if applicable.
     * @param size    subView's size.
     * @return A MeasureSpec integer for the child.
     */
    public static int getChildMeasureSpec(final int spec, final int padding, final int size) {
        final int specMode = View.MeasureSpec.getMode(spec);
        // Padding is subtracted and clamped at 0: EXACTLY 300 with padding 20 leaves 280; padding
        // 400 leaves 0.
        final int specSize = Math.max(0, View.MeasureSpec.getSize(spec) - padding);
        int resultSize = 0;
        int resultMode = 0;

        // For EXACTLY 280: size 50 gives EXACTLY 50, MATCH_PARENT EXACTLY 280, WRAP_CONTENT
        // AT_MOST 280. An UNSPECIFIED parent or any other negative size gives size 0 with mode 0.
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                if (size >= 0) {
                    resultSize = size;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (size == LayoutParams.MATCH_PARENT) {
                    resultSize = specSize;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (size == LayoutParams.WRAP_CONTENT) {
                    resultSize = specSize;
                    resultMode = View.MeasureSpec.AT_MOST;
                }
                break;

            case View.MeasureSpec.AT_MOST:
                if (size >= 0) {
                    resultSize = size;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (size == LayoutParams.MATCH_PARENT) {
                    resultSize = specSize;
                    resultMode = View.MeasureSpec.AT_MOST;
                } else if (size == LayoutParams.WRAP_CONTENT) {
                    resultSize = specSize;
                    resultMode = View.MeasureSpec.AT_MOST;
                }
                break;
        }
        return View.MeasureSpec.makeMeasureSpec(resultSize, resultMode);
    }
}
