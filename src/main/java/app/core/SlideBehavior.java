package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * The sliding album panel of pissarro's mixed album-and-camera screen (ImageMixtureActivity),
 * written from its caller: a CoordinatorLayout behaviour that keeps its view either open, its top
 * at the top boundary (the camera's strip above it), or closed, below the screen's bottom edge.
 * open() and close() slide it there, telling the listener each offset (the view's top) on the
 * way and then that it opened or closed.
 */
public class SlideBehavior extends CoordinatorLayout.Behavior<View> {

    /** Told where the panel is while it slides, and when it has opened or closed. */
    public interface OnSlideListener {
        void onSlide(int offset);

        void onClosed();

        void onOpened();
    }

    private static final long SLIDE_MILLIS = 250;

    private final int topBoundary;
    private OnSlideListener listener;
    private View child;
    private int parentHeight;
    private boolean opened;
    private ValueAnimator animator;

    public SlideBehavior(Context context, int topBoundary) {
        this.topBoundary = topBoundary;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /** The panel's top when it is open. */
    public int getTopBoundary() {
        return topBoundary;
    }

    public boolean isOpened() {
        return opened;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        this.child = child;
        this.parentHeight = parent.getHeight();
        if (animator == null || !animator.isRunning()) {
            ViewCompat.offsetTopAndBottom(child, (opened ? topBoundary : parentHeight) - child.getTop());
        }
        return true;
    }

    /** Slides the panel up to the top boundary. */
    public void open() {
        slideTo(topBoundary, true);
    }

    /** Slides the panel down out of sight. */
    public void close() {
        slideTo(parentHeight, false);
    }

    private void slideTo(int top, final boolean open) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        opened = open;
        if (child == null) {
            finished(open);
            return;
        }
        animator = ValueAnimator.ofInt(child.getTop(), top);
        animator.setDuration(SLIDE_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewCompat.offsetTopAndBottom(child, value - child.getTop());
                if (listener != null) {
                    listener.onSlide(value);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finished(open);
            }
        });
        animator.start();
    }

    private void finished(boolean open) {
        if (listener == null) {
            return;
        }
        if (open) {
            listener.onOpened();
        } else {
            listener.onClosed();
        }
    }
}
