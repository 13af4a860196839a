/*
 * Horizontal wheel scroller that reports the pixel delta of each scroll step and detects when
 * scrolling has come to rest. onScrollChanged passes l - oldl to the ScrollChangedListener and
 * stamps the time. The first change after a rest posts mScrollerTask, which re-posts itself every
 * 100 ms until no change has arrived for more than 100 ms, then fires onScrollStopped. Separately,
 * onTouchEvent tracks finger drags and signals the ScrollingListener on the first nonzero move and
 * again on up or cancel. Fling velocity is cut to a third before reaching the damped over-scroll
 * handling inherited from WheelOverScrollView.
 */
package com.taobao.android.publisher.modules.newedit.image.crop.view.wheel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class WheelHorizontalScrollView extends WheelOverScrollView {
    /**
     * When set, each overridden method hands its call and arguments to ipc$dispatch with a
     * signature string instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final long NEW_CHECK_DURATION = 100;

    /**
     * -1 means no stop check is pending; otherwise it holds the wall-clock time of the latest
     * scroll change.
     */
    private long mLastScrollUpdateMills = -1;

    private Runnable mScrollerTask = new Runnable() {
        public static transient volatile IpChange $ipChange;

        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Example: changes at 0, 50 and 90 ms post the task once, at 0, so it runs at 100;
                // 100 - 90 = 10 is not over 100, so it re-posts, and at 200 the gap of 110 counts
                // as stopped.
                if (System.currentTimeMillis() - mLastScrollUpdateMills > NEW_CHECK_DURATION) {
                    // Resetting lets the next scroll change post a fresh check.
                    mLastScrollUpdateMills = -1;

                    mScrollChangedListener.onScrollStopped();
                } else {
                    postDelayed(this, NEW_CHECK_DURATION);
                }
            } else {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            }
        }
    };

    private ScrollingListener mScrollingListener = null;
    /**
     * X of the last down or processed move, the origin for the next move's distance.
     */
    public float mLastTouchedPosition = 0;
    /**
     * Accumulates finger movement with its sign flipped: a 20 px drag to the right subtracts 20.
     */
    public float mTotalScrollDistance = 0;
    public boolean mScrollStarted = false;

    @Nullable
    private ScrollChangedListener mScrollChangedListener;

    public WheelHorizontalScrollView(@NonNull Context context, @NonNull ScrollChangedListener scrollChangedListener) {
        super(context);
        this.mScrollChangedListener = scrollChangedListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onScrollChanged(l, t, oldl, oldt);

            // Without this listener no stop check is ever posted, which is why the task can call
            // it without a null test.
            if (mScrollChangedListener == null) {
                return;
            }

            float delta = (l - oldl);
            mScrollChangedListener.onScrollChanged(delta);

            // Only post when no check is pending; later changes just refresh the timestamp, so one
            // task runs per burst of scrolling.
            if (mLastScrollUpdateMills == -1) {
                postDelayed(mScrollerTask, NEW_CHECK_DURATION);
            }
            mLastScrollUpdateMills = System.currentTimeMillis();
        } else {
            ipChange.ipc$dispatch("onScrollChanged.(IIII)V", new Object[]{this, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)});
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float distance = event.getX() - mLastTouchedPosition;
                    // Moves with zero distance neither start a scroll nor update the last
                    // position.
                    if (distance != 0) {
                        if (!mScrollStarted) {
                            mScrollStarted = true;
                            if (mScrollingListener != null) {
                                mScrollingListener.onScrollStarted();
                            }
                        }
                        onScrollEvent(event, distance);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mScrollingListener != null) {
                        mScrollStarted = false;
                        mScrollingListener.onScrollEnded();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    mLastTouchedPosition = event.getX();
                    break;
            }
            // Every event still reaches HorizontalScrollView, so the view scrolls normally and
            // these listeners only observe.
            return super.onTouchEvent(event);
        } else {
            return (boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
    }

    private void onScrollEvent(MotionEvent event, float distance) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mTotalScrollDistance -= distance;
            mLastTouchedPosition = event.getX();
        } else {
            ipChange.ipc$dispatch("onScrollEvent.(Landroid/view/MotionEvent;F)V", new Object[]{this, event, new Float(distance)});
        }
    }


    public void setScrollCallback(ScrollingListener callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mScrollingListener = callback;
        } else {
            ipChange.ipc$dispatch("setScrollCallback.(Lcom/taobao/android/publisher/modules/newedit/image/crop/view/wheel/WheelHorizontalScrollView$a;)V", new Object[]{this, callback});
        }
    }

    @Override
    public void fling(int velocityX) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Example: a fling at 3000 px/s travels as if started at 1000 px/s.
            super.fling(velocityX / 3);
        } else {
            ipChange.ipc$dispatch("fling.(I)V", new Object[]{this, new Integer(velocityX)});
        }
    }

    /**
     * Runs the superclass version of a forwarded call, choosing by the hash of the method string
     * and unboxing the arguments; an unknown string throws InstantReloadException.
     */
    public static Object ipc$super(WheelHorizontalScrollView view, String method, Object... args) throws InstantReloadException {
        switch (method.hashCode()) {
            case -1447998406:
                return new Boolean(view.super$onTouchEvent((MotionEvent) args[0]));
            case -355898496:
                view.super$fling(((Number) args[0]).intValue());
                return null;
            case 1004220751:
                view.super$onScrollChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        method, Integer.valueOf(method.hashCode()),
                        "com/taobao/android/publisher/modules/newedit/image/crop/view/wheel/WheelHorizontalScrollView"));
        }
    }

    /**
     * Private bridges let the static ipc$super reach the superclass methods on a given instance.
     */
    private void super$onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void super$fling(int velocityX) {
        super.fling(velocityX);
    }

    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface ScrollingListener {
        void onScrollStarted();

        void onScrollEnded();
    }

    interface ScrollChangedListener {
        void onScrollStopped();

        void onScrollChanged(float delta);
    }
}
