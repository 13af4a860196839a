/*
 * Keeps child GPUViews in an ordered list, and that order sets both drawing order and touch
 * priority. The public add, remove, reorder and clear calls run their list changes through
 * safeTouchView into the matching *Locked helpers. Rendering walks the list from first to last,
 * translating each child by its bounds minus this group's scroll and composing any render-node or
 * animation transform. Touch handling hit-tests only ACTION_DOWN, starting from the last child,
 * then routes the rest of the gesture to the child that accepted it. Measurement turns each
 * child's LayoutParams into Android MeasureSpecs.
 */
package com.taobao.gpuviewx.view;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;

import java.util.LinkedList;

import app.media.Callback3;
import com.taobao.gpuviewx.Checks;
import app.media.GpuCanvas;

/**
 * Base class for GPUViews that hold child views. It renders and measures its children
 * and dispatches touch events to them in {@link #dispatchTouchEvent(android.view.MotionEvent)}.
 */
public abstract class GPUViewGroup extends GPUView {
    /**
     * List order is draw order: index 0 is drawn first, and the last entry ends up on top and is
     * hit-tested first.
     */
    private final LinkedList<GPUView> mComponents = new LinkedList<>();
    /**
     * Child that accepted the current gesture's ACTION_DOWN; null when no gesture is being routed.
     */
    public GPUView mMotionTarget;
    private final GPUViewGroup thiz = this;

    /**
     * Layout information
     */
    public static class LayoutParams {
        /**
         * Negative sentinels keep these apart from concrete sizes; getChildMeasureSpec treats any
         * value >= 0 as an exact pixel size.
         */
        public static final int MATCH_PARENT = -1;
        public static final int WRAP_CONTENT = -2;
        public int width;
        public int height;

        public LayoutParams(int w, int h) {
            this.width = w;
            this.height = h;
        }
    }

    public GPUViewGroup() {
    }

    public GPUViewGroup(boolean clipChildren) {
        super(clipChildren);
    }

    public int getChildCount() {
        return mComponents.size();
    }

    public GPUView getChildAtIndex(int index) {
        return mComponents.get(index);
    }

    /**
     * Moving the view to the end of the list makes it draw last and get touch hit-tests first.
     */
    public void bringToFront(GPUView view) {
        safeTouchView(() -> {
            bringToFrontLocked(view);
        });
        invalidate();
    }

    void bringToFrontLocked(GPUView view) {
        // Removing first keeps the view from appearing twice in the list.
        mComponents.remove(view);
        mComponents.addLast(view);
    }

    public void addView(GPUView view, LayoutParams layoutParameter, final int index) {
        safeTouchView(() -> {
            addViewLocked(view, layoutParameter, index);
        });
        invalidate();
    }

    void addViewLocked(GPUView view, LayoutParams layoutParameter, int index) {
        // A view that addToParent rejects is left out entirely, and no layout is requested.
        if (!Checks.checkTrue(view.addToParent(thiz), "The specified View already has a parent View.")) {

            return;
        }
        final GPUView v = view;
        v.layoutParameter = layoutParameter;
        // Out-of-range indexes, including the -1 passed by the two-argument addView, append. With
        // 3 children, index 1 inserts before the old second child, while index 3 or -1 appends.
        if (index >= 0 && index < mComponents.size()) {
            mComponents.add(index, v);
        } else {
            mComponents.addLast(v);
        }
        // If this group is not yet attached, onAttachToRootView attaches the child later.
        if (mRootView != null) {
            v.attachToRootView(mRootView);
        }
        requestLayout();
    }

    public void addView(GPUView view, LayoutParams layoutParams) {
        addView(view, layoutParams, -1);
    }

    public void removeView(GPUView view) {
        safeTouchView(() -> {
            removeViewLocked(view);
        });
        invalidate();
    }

    void removeViewLocked(GPUView view) {
        mComponents.remove(view);
        if (mRootView != null) {
            view.detachFromRootView();
        }
        view.removeFromParent(thiz);
        requestLayout();
    }

    public void removeAllViews() {
        safeTouchView(() -> {
            removeAllViewsLocked();
        });
    }

    void removeAllViewsLocked() {
        // Children are only detached during the iteration. The list is cleared afterwards because
        // changing a LinkedList while foreachComponent iterates it would throw
        // ConcurrentModificationException.
        foreachComponent(this::detachAndRemoveLocked);
        mComponents.clear();
        requestLayout();
    }

    void detachAndRemoveLocked(GPUView view) {
        if (mRootView != null) {
            view.detachFromRootView();
        }
        view.removeFromParent(thiz);
    }

    public void clearView() {
        safeTouchView(() -> {
            clearViewLocked();
        });
        invalidate();
    }

    void clearViewLocked() {
        while (!mComponents.isEmpty()) {
            // Children are taken from the end, so the topmost ones go first; mComponents shrinks
            // on each pass until the loop ends.
            GPUView view = mComponents.removeLast();
            view.removeFromParent(thiz);
            if (mRootView != null) {
                view.detachFromRootView();
            }
        }
    }

    @Override
    public void onRender(GpuCanvas canvas, boolean isSubtreeOwn) {
        renderChild(canvas);
    }

    public void renderChild(GpuCanvas canvas) {
        foreachComponent(view -> {
            // INVISIBLE and GONE children are skipped. Because of list order, later children paint
            // over earlier ones.
            if (view.getVisibility() == View.VISIBLE) {
                renderOneChild(view, canvas);
            }
        });
    }

    public void renderOneChild(GPUView component, GpuCanvas canvas) {
        // Child bounds are in this group's content space, so the scroll is subtracted: left 100
        // with v_scrollX 30 draws the child at 70.
        int offsetX = component.v_bounds.left - v_scrollX;
        int offsetY = component.v_bounds.top - v_scrollY;
        // Paired with restoreTransform below, so the translation and composed transforms applied
        // to parentMatrix affect only this child.
        canvas.saveTransform();
        final Transformation parentTransformation = canvas.getCurrentTransform();
        final Matrix parentMatrix = parentTransformation.getMatrix();
        parentMatrix.preTranslate(offsetX, offsetY);
        // A pooled Transformation is taken only when a render-node change or an animation needs
        // it, and it is recycled before the child renders.
        if (component.mRenderNode.dirty || component.mAnimation != null) {
            final Transformation transformation = canvas.obtainTransform();
            if (component.mRenderNode.dirty) {
                component.mRenderNode.applyTransformation(transformation);
                parentTransformation.compose(transformation);
            }
            if (component.mAnimation != null) {
                // getTransformation returns false once the animation has ended. The reference is
                // then cleared, but this frame still composes the final transform.
                if (!component.mAnimation.getTransformation(canvas.getTimestamp(), transformation)) {
                    component.mAnimation = null;
                }
                parentTransformation.compose(transformation);
                // Requests another frame so the animation keeps advancing.
                invalidate();
            }
            canvas.recycleTransform(transformation);
        }
        component.render(canvas);
        canvas.restoreTransform();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        if (mMotionTarget != null) {
            // A new DOWN while a target is still held means the previous gesture never ended. The
            // old target gets a CANCEL copy, then hit-testing starts over below.
            if (action == MotionEvent.ACTION_DOWN) {
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                dispatchTouchEvent(cancelEvent, x, y, mMotionTarget, false);
                cancelEvent.recycle();
                mMotionTarget = null;
            } else {
                // Mid-gesture events go straight to the target without a bounds check, so a drag
                // that leaves the child still reaches it; true is returned whatever the child
                // answers.
                dispatchTouchEvent(event, x, y, mMotionTarget, false);
                if (action == MotionEvent.ACTION_CANCEL
                        || action == MotionEvent.ACTION_UP) {
                    mMotionTarget = null;
                }
                return true;
            }
        }
        // Only ACTION_DOWN is hit-tested. The first visible child in reverse list order (topmost
        // first) that contains the point and handles the event becomes the target.
        if (action == MotionEvent.ACTION_DOWN) {
            for (GPUView child : (Iterable<GPUView>) mComponents::descendingIterator) {
                if (child.getVisibility() == View.VISIBLE) {
                    final boolean handled = dispatchTouchEvent(event, x, y, child, true);
                    if (handled) {
                        mMotionTarget = child;
                        return true;
                    }
                }
            }
        }
        // Reached when no child accepted a DOWN, or when any other action arrives with no target;
        // this group then handles the event itself.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Propagates a visibility change to every child view.
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        // Every child receives the same value, whatever its own visibility.
        foreachComponent(v -> {
            onVisibilityChangedLocked(visibility, v);
        });
    }

    static void onVisibilityChangedLocked(int visibility, GPUView v) {
        v.onVisibilityChanged(visibility);
    }

    static void attachToRootViewLocked(ViewRootHost root, GPUView component) {
        component.attachToRootView(root);
    }

    @Override
    public void onAttachToRootView(final ViewRootHost root) {
        foreachComponent((component) -> {
            attachToRootViewLocked(root, component);
        });
    }

    @Override
    public void onDetachFromRootView(final ViewRootHost root) {
        foreachComponent(GPUView::detachFromRootView);
    }

    /**
     * The consumer must not add or remove children, since it runs over the live list.
     */
    public final void foreachComponent(Callback3<GPUView> consumer) {
        for (GPUView v : mComponents) {
            consumer.accept(v);
        }
    }

    private boolean dispatchTouchEvent(MotionEvent event, int x, int y, GPUView view, boolean checkPoint) {
        // Child origin in this group's on-screen coordinates, e.g. left 100 minus v_scrollX 30
        // gives 70.
        int left = view.v_bounds.left - v_scrollX;
        int top = view.v_bounds.top - v_scrollY;
        // The point is shifted into content space to match v_bounds: touch x 80 with scroll 30
        // tests 110, which falls inside a child starting at 100.
        if (!checkPoint || checkBounds(view, x + v_scrollX, y + v_scrollY)) {
            // The child sees local coordinates (80 - 70 = 10). The shift is undone on both paths
            // so the next candidate child gets the original event.
            event.offsetLocation(-left, -top);
            if (view.dispatchTouchEvent(event)) {
                event.offsetLocation(left, top);
                return true;
            }
            event.offsetLocation(left, top);
        }
        return false;
    }

    public boolean checkBounds(GPUView view, int x, int y) {
        return view.v_bounds.contains(x, y);
    }

    public void measureChild(GPUView view, int parentWidthMeasureSpec,
            int parentHeightMeasureSpec) {
        // layoutParameter is set by addViewLocked. The horizontal and vertical paddings are summed
        // to shrink the space offered to the child.
        LayoutParams lp = view.layoutParameter;
        int w = getChildMeasureSpec(parentWidthMeasureSpec,
                v_paddings.left + v_paddings.right,
                lp.width);
        int h = getChildMeasureSpec(parentHeightMeasureSpec,
                v_paddings.top + v_paddings.bottom,
                lp.height);
        view.measure(w, h);
    }

    /**
     * space is the child's LayoutParams width or height, and padding is the parent's summed
     * padding along that axis.
     */
    public static int getChildMeasureSpec(int spec, int padding, int space) {
        int specMode = View.MeasureSpec.getMode(spec);
        int specSize = View.MeasureSpec.getSize(spec);

        // Clamped so that padding larger than the parent size gives 0 rather than a negative size.
        // Example: EXACTLY 500 with padding 20 gives 480; MATCH_PARENT then yields EXACTLY 480,
        // WRAP_CONTENT yields AT_MOST 480, and 200 yields EXACTLY 200.
        int size = Math.max(0, specSize - padding);

        // A negative space other than the two sentinels leaves both at 0, and mode 0 is
        // MeasureSpec.UNSPECIFIED.
        int resultSize = 0;
        int resultMode = 0;

        switch (specMode) {
            // Parent has imposed an exact size on us
            case View.MeasureSpec.EXACTLY:
                if (space >= 0) {
                    resultSize = space;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (space == LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size. So be it.
                    resultSize = size;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (space == LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size. It can't be
                    // bigger than us.
                    resultSize = size;
                    resultMode = View.MeasureSpec.AT_MOST;
                }
                break;

            // Parent has imposed a maximum size on us
            case View.MeasureSpec.AT_MOST:
                if (space >= 0) {
                    // Child wants a specific size... so be it
                    resultSize = space;
                    resultMode = View.MeasureSpec.EXACTLY;
                } else if (space == LayoutParams.MATCH_PARENT) {
                    // Child wants to be our size, but our size is not fixed.
                    // Constrain child to not be bigger than us.
                    resultSize = size;
                    resultMode = View.MeasureSpec.AT_MOST;
                } else if (space == LayoutParams.WRAP_CONTENT) {
                    // Child wants to determine its own size. It can't be
                    // bigger than us.
                    resultSize = size;
                    resultMode = View.MeasureSpec.AT_MOST;
                }
                break;

            // Parent gives no constraint: the child is measured unspecified, whatever it asks for
            case View.MeasureSpec.UNSPECIFIED:
                resultSize = 0;
                resultMode = View.MeasureSpec.UNSPECIFIED;
                break;
            default:
                break;
        }
        return View.MeasureSpec.makeMeasureSpec(resultSize, resultMode);
    }
}
