/*
 * Operations a refresh host exposes to its parts: setting state, moving or spring-animating to an
 * offset, passing touch events, wiring content with up and down views, and installing a
 * ScrollChecker. It also answers queries for the enabled and refreshing flags and for header and
 * footer heights and views. Beyond that, it builds per-frame animator listeners for a content and
 * can be reset.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public interface RefreshKernel {

    //<editor-fold desc="核心接口">
    void setState(int stringId);
    void moveTo(int headHeight, int animDuration);
    void animateSpring(int offset, int duration, int animationOffset, int response, boolean consumed);
    void handleTouch(MotionEvent event);

    void initContent(RefreshContent content, View upComponent, View downComponent);
    void setScrollChecker(ScrollChecker scrollChecker);
    //</editor-fold>

    //<editor-fold desc="附加接口">
    void setEnabled(boolean enabled);
    boolean isEnabled();
    boolean isRefreshing();
    boolean isPullingDown(int header);
    void setRefreshOffset(int headerOffset, int footerOffset);
    int getHeaderHeight();
    int getFooterHeight();
    View getFooterView();
    View getHeaderView();
    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(RefreshContent content, int offset, int delayed, int isDragging);
    ViewGroup.LayoutParams getLayoutParams();
    void reset();
    //</editor-fold>
}
