/*
 * A ViewPager for looping banners that moves to the next page on a timer and can slow down page
 * transitions. A handler posts a delayed message. When it arrives, scrollOnece moves one page,
 * wrapping back to the first, and schedules the next message. The loop continues until
 * stopAutoScroll is called or the adapter has fewer than two pages. Touch paging works only after
 * setPagingEnabled(true), and flat drags can stop parent views from taking over the gesture.
 */
package com.taobao.homeai.discovery.banner.loopbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

public class SmoothViewPager extends ViewPager {

    /** 控制翻页时长的Scroller */
    private SmoothScroller mScroller = null;
    /** 按下时的起始坐标 */
    private float mActionDownX, mActionDownY;
    /** 是否拦截触摸 */
    private boolean mInterceptTouch = false;
    /** 上下滑动角度检测的阈值 */
    private double SCROLL_ANGLE_THRESHOLD = Math.PI * 4 / 9.0;
    // 自动滚动的间隔时间
    private long mInterval = 2000;
    private AutoScrollHandler mHandler;
    /**
     * Defaults to false, so touch paging stays off until setPagingEnabled(true) is called.
     */
    private boolean enabled;

    public SmoothViewPager(Context context){
        super(context);
        postInitViewPager();
    }

    public SmoothViewPager(Context context,AttributeSet attrs){
        super(context,attrs);
        postInitViewPager();
    }

    //设置拦截触摸
    public void setInterceptTouch(boolean intercept){
        mInterceptTouch = intercept;
    }

    /** 设置间隔时间 **/
    public void setInterval(long interval){
        this.mInterval = interval;
    }

    /** 时间间隔 **/
    public long getInterval(){
        return mInterval;
    }

    /** 开始自动滚动 */
    public void startAutoScroll() {
        // The delay is the interval plus the scroller's duration, for example 2000 ms plus the
        // transition time, so it covers the page animation started just before it; with no custom
        // scroller only the interval is used.
        mHandler.sendEmptyMessageDelayed(AutoScrollHandler.SCROOL_ONECE, mInterval + (mScroller != null ? mScroller.getDuration() : 0));
    }

    /** 开始自动滚动 */
    public void startAutoScroll(long delayTimeInMills) {
        PagerAdapter adapter = getAdapter();
        // Nothing is scheduled when the adapter is missing or empty.
        if (adapter == null || adapter.getCount() == 0)
            return;
        // Selects the current page again without animation before the first step is scheduled.
        setCurrentItem(getCurrentItem(),false);
        mHandler.sendEmptyMessageDelayed(AutoScrollHandler.SCROOL_ONECE, delayTimeInMills);
    }

    /** 停止自动滚动 */
    public void stopAutoScroll() {
        // Removes only the pending step; a page transition that is already running is not
        // cancelled.
        mHandler.removeMessages(AutoScrollHandler.SCROOL_ONECE);
    }

    public void scrollOnece() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        if (adapter != null) {
            int totalCount = adapter.getCount();
            // With one page or none there is nothing to loop, and because startAutoScroll is not
            // called again, the cycle ends here.
            if (totalCount > 1) {
                int nextItem = currentItem + 1;
                // On the last page it jumps back to page 0 without animation; with 3 pages the
                // order is 0, 1, 2, 0.
                if (totalCount - 1 == currentItem) {
                    setCurrentItem(0,false);
                } else {
                    setCurrentItem(nextItem, true);
                }

                // Schedules the next step, which keeps the timer loop going.
                startAutoScroll();

            }
        }
    }

    private void postInitViewPager() {
        // Created before the edit-mode check, so start and stop calls always find a handler.
        mHandler = new AutoScrollHandler(this);

        if (isInEditMode()) {// 编辑模式下不替换Scroller
            return;
        }

        // Replaces ViewPager's private scroller with a SmoothScroller that keeps the default
        // interpolator, so setScrollDurationFactor can change the transition time. If reflection
        // fails, the exception is swallowed and mScroller stays null, so the factor setter does
        // nothing and the stock timing is used.
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);

            mScroller = new SmoothScroller(getContext(), (Interpolator) sInterpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    /***
     * 设置滚动速率缩放因子。 根据原翻页时间，设置现有滚动时间，如果原滚动时间为t，
     * <p>
     * 则上一页和下一页滚动的时间都为t * scrollDurationFactor
     * </p>
     *
     * @param scrollFactor
     *            the scrollFactor to set
     */
    public void setScrollDurationFactor(double scrollFactor) {
        if (mScroller != null) {
            mScroller.setScrollDurationFactor(scrollFactor);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While paging is disabled, no touch is intercepted or consumed here.
        if(!enabled)
            return false;
        boolean result = super.onInterceptTouchEvent(event);
        checkDisallowInterceptTouchEventOrNot(result, event);

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!enabled)
            return false;
        boolean result = super.onTouchEvent(event);
        checkDisallowInterceptTouchEventOrNot(result, event);

        return result;
    }

    public void checkDisallowInterceptTouchEventOrNot(boolean result, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mActionDownX = event.getX();
                mActionDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Slope of the drag from the down point; a zero horizontal move gives infinity or
                // NaN, and both fail the test below.
                double angle = Math.abs((event.getY() - mActionDownY) / (event.getX() - mActionDownX));
                // Only a flat enough move, and only after setInterceptTouch(true), asks the parent
                // to stop intercepting for the rest of the gesture.
                if (angle < SCROLL_ANGLE_THRESHOLD && mInterceptTouch) {
                    disallowInterceptTouchEvent(getParent());
                }
                break;
            default:
                break;
        }

    }

    public void disallowInterceptTouchEvent(ViewParent parent) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public class AutoScrollHandler extends Handler{

        /**
         * A soft reference, so the queued handler does not strongly hold the pager; if the
         * reference is cleared, the message is dropped.
         */
        private SoftReference<SmoothViewPager> pagerRef;

        public AutoScrollHandler(SmoothViewPager pager){

            pagerRef = new SoftReference<SmoothViewPager>(pager);

        }

        @Override
        public void handleMessage(Message msg) {

            SmoothViewPager pager = pagerRef.get();
            if(pager == null)
                return;

            switch (msg.what) {
                case SCROOL_ONECE:
                    // Clears any duplicate pending step before scrolling, because scrollOnece
                    // schedules a new one.
                    mHandler.removeMessages(SCROOL_ONECE);
                    pager.scrollOnece();
                    break;
            }

        }

        public static final int SCROOL_ONECE = 1;
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
