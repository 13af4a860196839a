/*
 * CoordinatorLayout that reports touch events to one optional listener while leaving normal
 * handling to the superclass. dispatchTouchEvent sends each event to the listener's onTouch, and
 * onInterceptTouchEvent sends it to the listener's onInterceptTouchEvent, both before the
 * superclass runs. The listener's calls return nothing and cannot change whether an event is
 * consumed or intercepted. Interception also catches any exception from the superclass and answers
 * false. When the static $ipChange hook is set, each method forwards its call to the hook instead.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

public class MyCoordinatorLayout extends CoordinatorLayout {
    public static transient volatile IpChange $ipChange;

    private final String TAG = "MyCoordinator";
    /**
     * Set through setMyCoordLayoutTouchListener; null means no callbacks.
     */
    private TouchListener mCoordLayoutTouchListener;

    /**
     * Callback for touch events passing through this layout.
     */
    public interface TouchListener {

        /**
         * dispatchTouchEvent
         *
         * @param motionEvent motionEvent
         */
        void onTouch(MotionEvent motionEvent);

        /**
         * Receives each event this layout considers intercepting, before the superclass decides.
         */
        void onInterceptTouchEvent(MotionEvent motionEvent);
    }

    /**
     * Holds only one listener: a new call replaces the previous one, and passing null stops the
     * callbacks.
     */
    public void setMyCoordLayoutTouchListener(TouchListener touchListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMyCoordLayoutTouchListener.(Lcom/taobao/homeai/myhome/widgets/MyCoordinatorLayout$a;)V", new Object[]{this, touchListener});
            return;
        }
        this.mCoordLayoutTouchListener = touchListener;
    }

    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        String message = "MyCoordinatorLayout : dispatchTouchEvent " + getActionName(ev);
        if (mCoordLayoutTouchListener != null) {
            // Runs for every event reaching the layout, including those later handled by children,
            // so the listener sees the full gesture.
            mCoordLayoutTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        String message = "MyCoordinatorLayout : onInterceptTouchEvent " + getActionName(ev);

        if (mCoordLayoutTouchListener != null) {
            mCoordLayoutTouchListener.onInterceptTouchEvent(ev);
        }
        // An exception from the superclass is printed and treated as not intercepting, so the
        // event goes on to the children instead of crashing.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        String message = "MyCoordinatorLayout : onTouchEvent " + getActionName(ev);
        return super.onTouchEvent(ev);
    }


    /**
     * Turns an event into a readable action name for log text.
     */
    public String getActionName(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getActionName.(Landroid/view/MotionEvent;)Ljava/lang/String;", new Object[]{this, event});
        }
        // getAction() still carries the pointer index, so only the four plain actions match; a
        // secondary-pointer event such as ACTION_POINTER_DOWN, or any other action, gives "".
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
            default:
                return "";
        }
    }
}
