/*
 * Pages a RecyclerView one item at a time and reports the settled page to a listener. Both the
 * fling path (findTargetSnapPosition) and the settle path (findSnapView) call pageSelected, so one
 * swipe can report the same position more than once. The snap scroller created here eases with a
 * cubic Bezier curve, uses 30 / densityDpi milliseconds per pixel, and caps each scroll step's
 * time at 1000 ms.
 */
package app.media;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;


/**
 * 翻页SnapHelper
 */
public class PageSnapHelper extends PagerSnapHelper {

    private RecyclerView recyclerView;
    private PageSelectListener pageListener;

    public PageSnapHelper(RecyclerView recyclerView, PageSelectListener pageSelectListener) {
        this.recyclerView = recyclerView;
        this.pageListener = pageSelectListener;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // The base result may be RecyclerView.NO_POSITION, for example with no items, and it is
        // passed to the listener unchanged.
        int pos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (pageListener != null) {
            pageListener.pageSelected(pos);
        }
        return pos;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View view = super.findSnapView(layoutManager);
        if (view != null) {
            // Reported only when a snap view exists; with no views, the listener is not called.
            int pos = layoutManager.getPosition(view);
            if (pageListener != null) {
                pageListener.pageSelected(pos);
            }
        }
        return view;
    }

    @Override
    public LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Without a scroll-vector-providing layout manager, returning null means flings are not
        // turned into snapping scrolls.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // Uses the RecyclerView's current layout manager rather than the one passed to
                // createSnapScroller.
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero time means the target is already aligned, so the action is left
                // unchanged.
                if (time > 0) {
                    action.update(dx, dy, time, new CubicBezierInterpolator2(0.22f, 0.94f, 0.28f, 0.99f));
                }
            }

            @Override
            public int calculateTimeForScrolling(int dx) {
                int cal =  super.calculateTimeForScrolling(dx);
                // For example, at 480 dpi each pixel costs 0.0625 ms, so the 1000 ms cap only
                // applies beyond 16000 px.
                if (cal > 1000) {
                    cal = 1000;
                }
                return cal;
            }

            @Override
            public int calculateTimeForDeceleration(int dx) {
                return super.calculateTimeForDeceleration(dx);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // For example, at 480 dpi this gives 30 / 480 = 0.0625 ms per pixel; a higher
                // density scrolls each pixel faster.
                return 30f / displayMetrics.densityDpi;
            }
        };
    }

	public interface PageSelectListener {
        void pageSelected(int pos);
    }
}
