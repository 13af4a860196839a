/*
 * NestedScrollView that reports scroll positions and a three-state scroll state (idle, touch
 * scroll, fling) to one listener. ACTION_DOWN seen in onInterceptTouchEvent marks a touch, and up
 * or cancel clears it. onScrollChanged moves the state to touch-scroll or fling. A main-looper
 * Handler then polls the scroll position every 80 ms and reports idle once a poll finds the view
 * untouched and unmoved. mIsTouched, mScrollState and the pending handler message are shared by
 * these paths, and all of them run on the main thread.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ObservableNestedScrollView extends NestedScrollView {
    public static transient volatile IpChange $ipChange;
    private static final int MSG_SCROLL = 1;
    /**
     * Gap between polls; idle is reported no sooner than one poll after movement stops.
     */
    private static final int CHECK_SCROLL_STOP_DELAY_MILLIS = 80;

    public interface OnScrollListener {
        /**
         * State values passed to onScrollStateChanged; mScrollState always holds one of them.
         */
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(NestedScrollView nestedScrollView, int newState);

        void onScrolled(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private boolean mIsTouched = false;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private OnScrollListener mOnScrollListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public static transient volatile IpChange $ipChange;
        // Integer.MIN_VALUE means no position has been recorded, so the first poll after a reset
        // always counts as moving.
        private int lastScrollY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if (null != $ipChange && $ipChange instanceof IpChange) {
                return (Boolean) $ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
            }

            if (msg.what == MSG_SCROLL) {
                final int y = getScrollY();
                // Example: finger lifts at y=300 and the view stops. The poll at 80 ms sees
                // MIN_VALUE != 300, records 300 and reschedules. The poll at 160 ms sees 300 ==
                // 300, resets lastScrollY and reports idle.
                if (mIsTouched || lastScrollY != y) {
                    lastScrollY = y;
                    restartCheckStopTiming();
                } else {
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                }
                return true;
            }
            return false;
        }
    });

    private void restartCheckStopTiming() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("restartCheckStopTiming.()V", new Object[]{this});
            return;
        }

        // Removing the pending message first keeps at most one poll queued, so repeated calls only
        // push the next poll back.
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, CHECK_SCROLL_STOP_DELAY_MILLIS);
    }

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setOnScrollListener.(Lcom/taobao/taopai/business/view/ObservableNestedScrollView$a;)V", new Object[]{this, onScrollListener});
            return;
        }

        this.mOnScrollListener = onScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }

        // Only marks the touch; the interception decision is still the parent's.
        handleDownEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handling the up event after super lets the superclass process the gesture end first.
        final boolean handled = super.dispatchTouchEvent(ev);
        // Up and cancel are seen here even when a child consumes the gesture.
        handleUpEvent(ev);
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }

        // Up or cancel can arrive through both this and dispatchTouchEvent; a second handling only
        // restarts the poll timer.
        handleUpEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onScrollChanged.(IIII)V", new Object[]{this, l, t, oldl, oldt});
            return;
        }

        super.onScrollChanged(l, t, oldl, oldt);
        // Without a finger down, any scroll change is treated as a fling, and polling starts to
        // detect when it ends.
        if (mIsTouched) {
            setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        } else {
            setScrollState(OnScrollListener.SCROLL_STATE_FLING);
            restartCheckStopTiming();
        }
        // onScrolled fires for every scroll change, while state callbacks fire only on
        // transitions.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    private void handleDownEvent(MotionEvent event) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("handleDownEvent.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
            return;
        }

        // getAction() is compared unmasked, so only a plain ACTION_DOWN sets the flag.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouched = true;
                break;
            default:
                break;
        }
    }

    private void handleUpEvent(MotionEvent event) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("handleUpEvent.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouched = false;
                // Polling starts at release because the view may keep moving after the finger
                // lifts.
                restartCheckStopTiming();
                break;
            default:
                break;
        }
    }

    private void setScrollState(int newState) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setScrollState.(I)V", new Object[]{this, newState});
            return;
        }

        // Repeated states are dropped, so the listener sees each transition once.
        if (mScrollState != newState) {
            mScrollState = newState;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(this, newState);
            }
        }
    }

    // 供热修复运行时调用父类方法
    public static Object ipc$super(ObservableNestedScrollView view, String s, Object... os)
            throws InstantReloadException {
        switch (s.hashCode()) {
            case -1447998406:
                return Boolean.valueOf(view.super$onTouchEvent((MotionEvent) os[0]));
            case -407533570:
                return Boolean.valueOf(view.super$onInterceptTouchEvent((MotionEvent) os[0]));
            case 1004220751:
                view.super$onScrollChanged(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
                        ((Number) os[2]).intValue(), ((Number) os[3]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/taopai/business/view/ObservableNestedScrollView"));
        }
    }

    private void super$onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private boolean super$onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private boolean super$onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
