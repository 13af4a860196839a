/*
 * Reports list positions that are at least half visible on screen to an OnItemExposureListener,
 * but only those outside the range it reported last time. Each check runs handleItemExpose, which
 * is called when scrolling settles to idle, from the delayed runnable that checkExposure posts, or
 * directly. handleItemExpose asks the layout manager for the visible span, trims it to the first
 * and last items that meet the area ratio, and compares the result with mRange.
 * cancelCheckExposure drops any pending check and resets mRange, so the next check reports every
 * qualifying item again.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import app.media.MainThread2;

public class ExposureDetectRecyclerView extends RecyclerView {

    public interface OnItemExposureListener {
        //只有在该RecyclerView正在显示，且该item的可见面积不小于整个item面积的一半时，才会回调

        /**
         * @param targetView the recycler view containing the exposed item
         * @param position   the position of the exposed item
         */
        void onItemExposed(RecyclerView targetView, int position);
    }

    /**
     * The last reported visible range. {-1, -1} means nothing is recorded, so any position of 0 or
     * more counts as new.
     */
    private int[] mRange = new int[]{-1, -1};
    private Rect mTmpRect = new Rect();
    private OnItemExposureListener mOnItemExposureListener;

    /**
     * The fraction of an item's area that must be on screen for it to count as exposed. It is
     * fixed at 0.5 and has no setter.
     */
    private float mVisibleRatio = 0.5f;


    public ExposureDetectRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }


    public void setOnItemExposureListener(OnItemExposureListener listener) {
        mOnItemExposureListener = listener;
    }


    public void checkExposure() {
        // Removing before posting means repeated calls within the 300 ms window end in a single
        // check, timed from the last call.
        MainThread2.removeCallbacks(mCheckShowRunnable);
        MainThread2.postDelayed(mCheckShowRunnable, 300L);
    }


    public void cancelCheckExposure() {
        MainThread2.removeCallbacks(mCheckShowRunnable);
        mRange[0] = -1;
        mRange[1] = -1;
    }

    private Runnable mCheckShowRunnable = new Runnable() {
        @Override
        public void run() {
            handleItemExpose();
        }
    };

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the idle state triggers a check, so nothing is reported while the list is
                // still scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handleItemExpose();
                }
            }
        });
    }


    public void handleItemExpose() {
        if (this.getVisibility() != VISIBLE || !isShown() || !getGlobalVisibleRect(mTmpRect)) {
            //如果整个ExposureDetectRecyclerView不可见，则不触发回调
            return;
        }

        try {
            int[] range = new int[2];
            LayoutManager layoutManager = getLayoutManager();

            // If no branch matches, range keeps its zero-filled {0, 0}, so only position 0 is
            // examined.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                range = findRangeLinear(linearLayoutManager);
            } else if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                range = findRangeGrid(gridLayoutManager);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                range = findRangeStaggeredGrid(staggeredGridLayoutManager);
            }

            if (range == null || range.length < 2) {
                return;
            }

            final String rangeBefore = "visible item range [" + range[0] + " -> " + range[1] + "]";
            // These start crossed and stay crossed if no item passes. For a range of [3, 7] where
            // no item reaches half its area, first stays 8 and last stays 2, and the method
            // returns.
            int first = range[1] + 1;
            int last = range[0] - 1;


            // Layout managers count partly shown items as visible; these two loops narrow the
            // range to the first and last items that meet the area ratio. If none meet it, nothing
            // is reported.
            for (int i = range[0]; i <= range[1]; i++) {
                boolean currentVisible = checkViewShowLogic(layoutManager, i);
                if (currentVisible) {
                    first = i;
                    break;
                }
            }

            for (int i = range[1]; i >= range[0]; i--) {
                boolean currentVisible = checkViewShowLogic(layoutManager, i);
                if (currentVisible) {
                    last = i;
                    break;
                }
            }
            if (last < first) {
                return;
            }
            // Items between first and last are kept without their own ratio check.
            range[0] = first;
            range[1] = last;
            final String rangeAfter = "adjust visible item range [" + range[0] + " -> " + range[1] + "]";

            for (int i = range[0]; i <= range[1]; i++) {
                if (i < 0) {
                    continue;
                }
                // Example: with a last range of [2, 5] and a new range of [4, 8], positions 6, 7
                // and 8 are reported, while 4 and 5 were reported before.
                if (i > mRange[1] || i < mRange[0]) {
                    //只对上次可见范围之外的item触发曝光回调
                    if (mOnItemExposureListener != null) {
                        mOnItemExposureListener.onItemExposed(this, i);
                    }
                }
            }
            // The range is replaced, not merged, so an item that scrolls out and back in is
            // reported again.
            mRange = range;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean checkViewShowLogic(LayoutManager layoutManager, int position) {

        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            //当前条目不满足展现条件
            return false;
        }

        int wid = view.getWidth();
        int hei = view.getHeight();

        if (wid <= 0 || hei <= 0) {
            return false;
        }


        // Fills mTmpRect with the part of the item that is visible on screen. A false result means
        // none of it is visible.
        if (!view.getGlobalVisibleRect(mTmpRect)) {
            return false;
        }
        int realWid = mTmpRect.right - mTmpRect.left;
        int realHei = mTmpRect.bottom - mTmpRect.top;
        // Worked example: a 100 by 200 px item needs 10000 px² on screen. A visible rect of 100 by
        // 120 gives 12000, so the item counts as shown.
        float ratio = (wid * hei) * mVisibleRatio;
        float realRatio = realWid * realHei;

        if (ratio <= realRatio) {
            //当前条目满足展现条件
            return true;
        } else {
            return false;
        }
    }

    private int[] findRangeLinear(LinearLayoutManager layoutManager) {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisiblePosition, lastVisiblePosition};
    }

    private int[] findRangeGrid(GridLayoutManager layoutManager) {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisiblePosition, lastVisiblePosition};
    }

    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager layoutManager) {
        int[] visibleItems = new int[layoutManager.getSpanCount()];
        int[] visibleItems2 = new int[layoutManager.getSpanCount()];

        layoutManager.findFirstVisibleItemPositions(visibleItems);
        layoutManager.findLastVisibleItemPositions(visibleItems2);
        return findRange(visibleItems, visibleItems2);
    }

    /**
     * Takes the smallest first position and the largest last position across spans. For example,
     * firsts [4, 2, 5] and lasts [9, 11, 10] give [2, 11]. A negative entry pulls first below 0,
     * and the reporting loop skips negative positions.
     */
    private int[] findRange(int[] startPositions, int[] endPositions) {
        int first = startPositions[0];
        int last = endPositions[0];

        for (int i = 1; i < startPositions.length; i++) {
            if (first > startPositions[i]) {
                first = startPositions[i];
            }
        }

        for (int i = 1; i < endPositions.length; i++) {
            if (last < endPositions[i]) {
                last = endPositions[i];
            }
        }
        return new int[]{first, last};
    }
}
