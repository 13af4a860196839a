/*
 * Provides a list view that follows both its own inner scroll distance and an outer offset
 * supplied by the caller, and reports item visibility changes. The scroll listener set up in init
 * computes the inner top Y from cached child heights, passes the current and previous values to
 * the distance listener, and records the direction. Callers feed onScroll(int) an outer offset; it
 * works out which adapter positions lie inside the window, compares them with the previous range
 * to fire appear and disappear, and fires half-visibility callbacks. reset clears the tracked
 * state, and destroy detaches the listener and adapter.
 */
package com.taobao.android.detail.core.detail.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.taobao.android.detail.core.utils.DetailLogger;

import java.util.HashMap;

public class DetailListView extends TListView {

    public static final String TAG = "DetailListView";

    public interface OnScrollYDistanceChangeListener {
        void onScrollYDistanceChanged(int currentY, int lastY);
    }
    public interface OnItemStateListener {
        void onItemAppear(int pos);
        void onItemDisappear(int pos, boolean scrollDown);
        void onPartVisible(int pos);
        void onPartInvisible(int pos);
    }
    private OnScrollYDistanceChangeListener mOnScrollYDistanceChangeListener = null;
    private OnItemStateListener mOnItemStateListener;
    /**
     * Height in pixels of a band at the top that counts as hidden; it is subtracted from child
     * bottoms when deciding whether a child still shows.
     */
    private int mCoverOffset;
    /**
     * A value of -1 means no range has been recorded yet, so the disappear loop in onScroll(int)
     * does nothing.
     */
    private int mFirstVisibleItem = -1;
    private int mLastVisibleItem = -1;
    /**
     * Positions for which the last part callbacks fired, so the same position is not reported
     * twice in a row.
     */
    private int mLastPartInvisibleItem = -1;
    private int mLastPartVisibleItem = -1;

    public void setOnScrollYDistanceChangeListener(OnScrollYDistanceChangeListener listener) {
        mOnScrollYDistanceChangeListener = listener;
    }

    public void setOnItemStateListener(OnItemStateListener listener) {
        mOnItemStateListener = listener;
    }

    public void setCoverOffset(int offset) {
        mCoverOffset = offset;
    }
    public DetailListView(Context context) {
        super(context);
        init();
    }

    public DetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Offset from the previous onScroll(int) call; comparing against it gives the scroll
     * direction.
     */
    private int mLastScrollYOffset;
    /**
     * True when the inner top Y went down in the last scroll callback; onScroll(int) uses it when
     * the outer offset has not changed.
     */
    private boolean mInnerArrowTop;

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            private int mTop;
            private int mLastTop;

            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The old value is kept so the listener receives both the new and the previous Y.
                mLastTop = mTop;
                mTop = getInnerTopY();
                if (mOnScrollYDistanceChangeListener != null) {
                    mOnScrollYDistanceChangeListener.onScrollYDistanceChanged(mTop, mLastTop);
                }

                mInnerArrowTop = mLastTop > mTop;
            }
        });
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
    /**
     * Absolute movement summed along each axis since ACTION_DOWN, not the net displacement.
     */
    private float xDistance, yDistance, xLast, yLast;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = event.getX();
                yLast = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = event.getX();
                final float curY = event.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // When the gesture is mostly horizontal, the list does not take it. For example,
                // 30px across and 10px down gives 30 > 10, returns false, and the child keeps the
                // gesture; ties fall through to super.
                if (xDistance > yDistance) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                xLast = event.getX();
                yLast = event.getY();
                break;
        }
        // Any exception from the superclass is logged and treated as not intercepting.
        try{
            return super.onInterceptTouchEvent(event);
        }catch (Exception e){
            DetailLogger.logInfoWithThrowable(TAG, "", e);
            return false;
        }

    }

    public void destroy(){
        if(null != mObservedChilds){
            mObservedChilds.clear();
            mObservedChilds = null;
        }
        // With the scroll listener gone, getInnerTopY is no longer reached from scroll callbacks
        // once the cache is dropped.
        this.setOnScrollListener(null);
        this.setAdapter(null);
    }

    /**
     * Maps each adapter position to the height last measured for it. Positions never laid out are
     * missing and count as zero in getInnerTopY.
     */
    public HashMap<Integer,Integer> mObservedChilds = new HashMap<Integer,Integer>();
    private int getInnerTopY() {
        int y = 0;
        if (getChildCount() <= 0) {
            return y;
        }

        int topChildIndex = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            mObservedChilds.put(i + topChildIndex, childView.getMeasuredHeight());
        }

        View topView = getChildAt(0);
        //未滚动的item，的top绝对值是0,滚动出去一部分，top绝对值 = 该item已经移出屏幕那部分的高度
        y = -topView.getTop();
        String s = "list view topChildIndex "+ topChildIndex +" top child top "+topView.getTop();
        // Adds the cached heights of every position above the first visible one. For example, if
        // the first visible position is 2, the cached heights are 100 and 120, and the top child's
        // top is -30, then y = 30 + 220 = 250.
        for (int i = 0; i < topChildIndex; i++) {
            if (mObservedChilds.get(i) != null) {
                y += mObservedChilds.get(i);
            }
        }
        return y;
    }

    /**
     * scrollYOffset is added to child coordinates to map them into the visible window of an outer
     * container.
     */
    public void onScroll(int scrollYOffset) {
        int visibleItemCount = getChildCount();
        if (visibleItemCount == 0) {
            return;
        }
        int firstVisibleItem = getFirstVisiblePosition();

        int i;
        // Finds the first child whose bottom, after shifting by the offset and removing the cover,
        // is still below the covered band. If there is none, i equals the child count and the
        // range check below returns.
        for (i = 0; i < visibleItemCount; ++i) {
            if (getChildAt(i).getBottom() + scrollYOffset - mCoverOffset > 0) {
                break;
            }
        }
        int sectionFirstVisibleItem = i;

        // Finds the last child whose shifted top is above the view's bottom edge; i is -1 if there
        // is none.
        for (i = visibleItemCount - 1; i >= 0; --i) {
            if (getChildAt(i).getTop() + scrollYOffset < getMeasuredHeight()) {
                break;
            }
        }
        int sectionLastVisibleItem = i;
        if (sectionFirstVisibleItem > sectionLastVisibleItem) {
            return;
        }
        int firstItem = firstVisibleItem + sectionFirstVisibleItem;
        int lastItem = firstVisibleItem + sectionLastVisibleItem;

        String s = "first item "+firstItem +" last item "+lastItem +
                " scrollYoffse"+scrollYOffset;
        // A larger offset means scrolling down and a smaller one means up. An equal offset falls
        // back to the inner direction from the scroll listener.
        boolean scrollDown = false;
        if (scrollYOffset > mLastScrollYOffset) {
            scrollDown = true;
        } else if (scrollYOffset >= mLastScrollYOffset) {
            scrollDown = mInnerArrowTop;
        } else {
            scrollDown = false;
        }

        mLastScrollYOffset = scrollYOffset;

        // Positions now in range but outside the previous range fire onItemAppear, limited to
        // valid adapter positions.
        for (i = firstItem; i <= lastItem; ++i) {
            if (i > mLastVisibleItem || i < mFirstVisibleItem) {
                if(i >=0 && i < getCount() && null != mOnItemStateListener){
                    mOnItemStateListener.onItemAppear(i);
                }
            }
        }
        // Positions in the previous range that have left the new one fire onItemDisappear with the
        // direction.
        for (i = mFirstVisibleItem; i <= mLastVisibleItem && i != -1; ++i) {
            if (i < firstItem || i > lastItem) {
                if(i >=0 && i < getCount() && null != mOnItemStateListener){
                    mOnItemStateListener.onItemDisappear(i, scrollDown);
                }
            }
        }
        mFirstVisibleItem = firstItem;
        mLastVisibleItem = lastItem;

        // When scrolling down, the first child becomes part visible once more than half its height
        // shows below the cover. For example, with height 200 and a shifted bottom minus cover of
        // 120, 120 > 100 fires onPartVisible.
        if (scrollDown) {
            View view = getChildAt(sectionFirstVisibleItem);
            if (view.getBottom() + scrollYOffset - mCoverOffset > view.getMeasuredHeight() / 2 && mLastPartVisibleItem != firstItem) {
                mLastPartVisibleItem = firstItem;
                if(null != mOnItemStateListener){
                    mOnItemStateListener.onPartVisible(firstItem);
                }
            }
            view = getChildAt(sectionLastVisibleItem);
            // The last child becomes part invisible once less than half its height fits above the
            // bottom edge.
            if (getMeasuredHeight() - view.getTop() - scrollYOffset < view.getMeasuredHeight() / 2 && mLastPartInvisibleItem != lastItem) {
                mLastPartInvisibleItem = lastItem;
                if(null != mOnItemStateListener){
                    mOnItemStateListener.onPartInvisible(lastItem);
                }
            }
        } else {
            // This mirrors the down case: the first child drops under half visible, or the last
            // child rises over half visible.
            View view = getChildAt(sectionFirstVisibleItem);
            if (view.getBottom() + scrollYOffset - mCoverOffset < view.getMeasuredHeight() / 2 && mLastPartInvisibleItem != firstItem) {
                mLastPartInvisibleItem = firstItem;
                if(null != mOnItemStateListener){
                    mOnItemStateListener.onPartInvisible(firstItem);
                }
            }
            view = getChildAt(sectionLastVisibleItem);
            if (getMeasuredHeight() - view.getTop() - scrollYOffset > view.getMeasuredHeight() / 2 && mLastPartVisibleItem != lastItem) {
                mLastPartVisibleItem = lastItem;
                if(null != mOnItemStateListener){
                    mOnItemStateListener.onPartVisible(lastItem);
                }
            }
        }

    }

    public int getFirstVisibleItem() {
        return mFirstVisibleItem;
    }

    public int getLastVisibleItem() {
        return mLastVisibleItem;
    }

    /**
     * After a reset, the next onScroll(int) reports every visible position as appearing, and part
     * callbacks can fire again for any position.
     */
    public void reset() {
        mFirstVisibleItem = -1;
        mLastVisibleItem = -1;
        mLastPartVisibleItem = -1;
        mLastPartInvisibleItem = -1;
    }


}
