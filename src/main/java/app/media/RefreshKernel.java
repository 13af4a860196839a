/*
 * Operations a layout kernel offers for moving and animating content, handling touch, locking, and
 * holding the content and header views. attachViews takes a RefreshKernelHandle along with two
 * views, and createAnimatorUpdateListener builds an animator listener for a start, end and
 * duration.
 */
package app.media;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public interface RefreshKernel {
    void setScrollChecker(ScrollChecker checker);

    void resize(int width, int height);

    void moveTo(int offset);

    void animateTo(int h, int d);

    boolean isDragging();

    boolean canScrollTo(int y);

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(RefreshKernelHandle handle, int start, int end, int duration);

    void handleTouch(MotionEvent touche);

    void setLocked(boolean isLocked);

    void reset();

    int getHeight();

    int getWidth();

    View getContentView();

    View getHeaderView();

    ViewGroup.LayoutParams getLayoutParams();

    void attachViews(RefreshKernelHandle handle, View ih, View cv);

    void animateRange(int start, int end, int duration, int offset, boolean post);

    boolean isAnimating();
}
