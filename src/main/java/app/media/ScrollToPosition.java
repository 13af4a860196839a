/*
 * Scrolls a RecyclerView driven by a VirtualLayoutManager toward an adapter position over several
 * frames. Each run() either jumps half the list height toward the target or, once the target is on
 * screen, smooth-scrolls its top to offset pixels below the list top. It then reposts itself
 * through schedule() until the top stops moving. The constructor does not start anything; the
 * caller must call schedule() or run() once.
 */
package app.media;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.android.alibaba.ip.runtime.IpChange;

public class ScrollToPosition implements Runnable {
    public static transient volatile IpChange $ipChange = null;

    /**
     * 滚动结束回调
     */
    public interface ScrollCallback {

    }

    /**
     * Top of the target view seen on the previous visible pass. It starts at 0.
     */
    private int lastTop;
    //滚动步长
    private int step;
    //滚动方向：1：向下滚动，-1：向上滚动
    private int direction = 1;
    private VirtualLayoutManager layoutManager;
    private RecyclerView recyclerView;
    //滚动目标位置
    private int targetPosition;
    //偏移量：0 完全滚动到目标位置，正数：少滚一点
    private int offset;
    private ScrollCallback callback;

    /**
     * The layout manager must be a VirtualLayoutManager, or the cast throws. Example: first
     * visible 10 and target 3 give direction -1, and a 1200-pixel list gives a step of 600.
     */
    public ScrollToPosition(RecyclerView recyclerView, int position, int offset, ScrollCallback callback) {
        this.recyclerView = recyclerView;
        this.targetPosition = position;
        this.offset = offset;
        this.callback = callback;

        if (this.recyclerView != null) {
            layoutManager = (VirtualLayoutManager)this.recyclerView.getLayoutManager();
            direction = layoutManager.findFirstVisibleItemPosition() >= position ? -1 : 1;
            //初始步长，列表高度的一半
            step = (this.recyclerView.getMeasuredHeight())/2;
        }
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        if ( recyclerView != null ) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            boolean targetVisible = targetPosition >= first && targetPosition <= last;
            if (targetVisible) {
                View targetVisibleView = recyclerView.getLayoutManager().findViewByPosition(targetPosition);
                if ( targetVisibleView != null ) {
                    int offsetY = targetVisibleView.getTop();
                    // Example: top 300 and offset 100 give dy 200, which leaves the top at 100.
                    int dy = offsetY - offset;
                    recyclerView.smoothScrollBy(0, dy);
                    // Two visible passes with the same top end the loop. Because lastTop starts at
                    // 0, a target whose top is already 0 ends the loop after a single scroll.
                    if (lastTop == offsetY) {
                        //到底或者到顶了
                        if (callback != null) {
                            return;
                        }
                    } else {
                        lastTop = offsetY;
                        schedule();
                    }
                }
            } else {
                // There is no frame limit; jumps continue until the target falls between the first
                // and last visible positions. A target outside the adapter, a list with no height
                // or a list that cannot scroll further ends the run.
                if (targetPosition < 0 || targetPosition >= layoutManager.getItemCount()) {
                    return;
                }
                // A step of 0 means the list had no measured height at construction, so the height
                // is read again here.
                if (step == 0) {
                    step = recyclerView.getMeasuredHeight() / 2;
                }
                if (step == 0 || !recyclerView.canScrollVertically(direction)) {
                    return;
                }
                recyclerView.smoothScrollBy(0, step * direction);
                schedule();
            }
        }
    }

    /**
     * Posts this runnable for the next animation frame. Each run() that keeps going calls this
     * again, and a null list makes it do nothing.
     */
    public void schedule() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (recyclerView == null) {
            return;
        }
        ViewCompat.postOnAnimation(recyclerView, this);
    }
}
