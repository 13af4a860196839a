/*
 * A CoordinatorLayout that lets one registered listener observe touch events during dispatch and
 * interception without changing how they are handled. Both overrides notify the listener first and
 * then return the CoordinatorLayout result. getActionName turns the basic action codes into names
 * for the log strings.
 */
package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DiscoveryCoordinatorLayout extends CoordinatorLayout{

    /**
     * Both callbacks return void, so a listener can watch events but cannot consume or block them.
     */
    public interface CoordLayoutTouchListener{
        void onTouch(MotionEvent ev);
        void onInterceptTouchEvent(MotionEvent ev);
    }

    private DiscoveryCoordinatorLayout.CoordLayoutTouchListener mCoordLayoutTouchListener;

    /**
     * Only one listener is held: setting another replaces it, and passing null stops
     * notifications.
     */
    public void setMyCoordLayoutTouchListener(DiscoveryCoordinatorLayout.CoordLayoutTouchListener pListener){
        this.mCoordLayoutTouchListener = pListener;

    }
    private final String TAG = "MyCoordinator";
    public DiscoveryCoordinatorLayout(Context context) {
        super(context);
    }

    public DiscoveryCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoveryCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    //手指屏幕事件分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        String log = "MyCoordinatorLayout : dispatchTouchEvent " + getActionName(ev);

        // Runs before the parent dispatches, so the listener sees every event reaching this
        // layout, including ones a child later consumes.
        if(mCoordLayoutTouchListener != null){
            mCoordLayoutTouchListener.onTouch(ev);
        }

        return super.dispatchTouchEvent(ev);//分发手指点击到子View
    }

    //事件拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        String log = "MyCoordinatorLayout : onInterceptTouchEvent " + getActionName(ev);

        // This method only runs while the layout is still deciding whether to intercept, so the
        // listener may get fewer events here than through onTouch.
        if(mCoordLayoutTouchListener != null){
            mCoordLayoutTouchListener.onInterceptTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);//拦截子View的点击事件
    }

    //触摸事件处理
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        String log = "MyCoordinatorLayout : onTouchEvent " + getActionName(ev);

        return super.onTouchEvent(ev);
    }

    //获取事件类型
    public String getActionName(MotionEvent ev) {
        String actionLog = "";
        // Uses getAction rather than getActionMasked, so pointer-indexed actions such as a second
        // finger going down match no case and return an empty string.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionLog = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_MOVE:
                actionLog = "ACTION_MOVE";
                break;
            case MotionEvent.ACTION_UP:
                actionLog = "ACTION_UP";
                break;
            case MotionEvent.ACTION_CANCEL:
                actionLog = "ACTION_CANCEL";
                break;
        }
        return actionLog;
    }
}
