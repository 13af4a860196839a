package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TZoomViewPager extends ViewPager {

    /**
     * Static and volatile, so one handler is shared by every instance and seen across threads.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "TZoomViewPager";

    public TZoomViewPager(Context context) {
        super(context);
    }

    /**
     * This two-argument constructor is the one layout inflation uses.
     */
    public TZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * This method JavaDoc copied from {@link ViewGroup#onInterceptTouchEvent(MotionEvent)}
     * <p>
     * Implement this method to intercept all touch screen motion events.  This
     * allows you to watch events as they are dispatched to your children, and
     * take ownership of the current gesture at any point.
     * <p>
     * Using this function takes some care, as it has a fairly complicated
     * interaction with {@link View#onTouchEvent(MotionEvent)
     * View.onTouchEvent(MotionEvent)}, and using it requires implementing
     * that method as well as this one in the correct way.  Events will be
     * received in the following order:
     * <p>
     * <ol>
     * <li> You will receive the down event here.
     * <li> The down event will be handled either by a child of this view
     * group, or given to your own onTouchEvent() method to handle; this means
     * you should implement onTouchEvent() to return true, so you will
     * continue to see the rest of the gesture (instead of looking for
     * a parent view to handle it).  Also, by returning true from
     * onTouchEvent(), you will not receive any following
     * events in onInterceptTouchEvent() and all touch processing must
     * happen in onTouchEvent() like normal.
     * <li> For as long as you return false from this function, each following
     * event (up to and including the final up) will be delivered first here
     * and then to the target's onTouchEvent().
     * <li> If you return true from here, you will not receive any
     * following events: the target view will receive the same event but
     * with the action {@link MotionEvent#ACTION_CANCEL}, and all further
     * events will be delivered to your onTouchEvent() method and no longer
     * appear here.
     * </ol>
     *
     * @param ev The motion event being dispatched down the hierarchy.
     * @return Return true to steal motion events from the children and have
     * them dispatched to this ViewGroup through onTouchEvent().
     * The current target will receive an ACTION_CANCEL event, and no further
     * messages will be delivered here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read the static field once so the null check and the dispatch use the same handler. When
        // it is set, it replaces the whole method, including the exception guard, and must return
        // a Boolean.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        // Any exception from the pager's own interception logic is treated as "don't intercept",
        // so the event stays with the children. Only this path is guarded; exceptions from
        // onTouchEvent still propagate.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        return super.onTouchEvent(ev);
    }

    // Dispatches patched calls back to the original superclass implementations, keyed by the hash of the method name.
    public static Object ipc$super(TZoomViewPager pager, String methodName, Object... args) throws InstantReloadException {
        Boolean result;
        // Each case must stay paired with its helper. Any method name whose hash matches no case
        // throws InstantReloadException, with the name and hash in the message.
        switch (methodName.hashCode()) {
            case -1447998406: {
                boolean onTouchEvent = pager.super$onTouchEvent((MotionEvent) args[0]);
                result = new Boolean(onTouchEvent);
                break;
            }
            case -407533570: {
                boolean onInterceptTouchEvent = pager.super$onInterceptTouchEvent((MotionEvent) args[0]);
                result = new Boolean(onInterceptTouchEvent);
                break;
            }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/uikit/extend/feature/view/TZoomViewPager"));
        }
        return result;
    }

    private boolean super$onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Lets the static ipc$super reach ViewPager's version directly, without going through the
     * override again. There is no try/catch here, so exceptions reach the caller.
     */
    private boolean super$onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
