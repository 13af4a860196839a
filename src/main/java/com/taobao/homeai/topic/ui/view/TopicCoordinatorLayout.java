/*
 * A CoordinatorLayout that reports touch events to an optional listener before handling them as
 * usual. dispatchTouchEvent passes each event to the listener's onTouch, and onInterceptTouchEvent
 * passes it to the listener's onInterceptTouchEvent. Both then return the CoordinatorLayout
 * result, so the listener watches events but never consumes or changes them. Every method first
 * reads the static $ipChange. When it is non-null, the call goes to its ipc$dispatch with the
 * method's signature string and the local body is skipped. ipc$super and the super$ helpers let
 * that replacement reach the CoordinatorLayout implementations.
 */
package com.taobao.homeai.topic.ui.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TopicCoordinatorLayout extends CoordinatorLayout {

    /**
     * When non-null, each method here forwards its call to this object instead of running its own
     * body; it is static, so one value covers every instance.
     */
    public static transient volatile IpChange $ipChange;

    private final String TAG = "MyCoordinator";

    /**
     * Optional listener; while null, touch events pass straight to CoordinatorLayout with no
     * notification.
     */
    private TouchEventListener mCoordLayoutTouchListener;

    /**
     * Replaces any earlier listener, and passing null turns notifications off; the dispatch string
     * is kept exactly as written because it identifies this method.
     */
    public void setMyCoordLayoutTouchListener(TouchEventListener coordLayoutTouchListener) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("setMyCoordLayoutTouchListener.(Lcom/taobao/homeai/topic/ui/view/TopicCoordinatorLayout$a;)V", new Object[]{this, coordLayoutTouchListener});
        } else {
            this.mCoordLayoutTouchListener = coordLayoutTouchListener;
        }
    }

    public TopicCoordinatorLayout(Context context) {
        super(context);
    }

    public TopicCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            // The replacement's result is cast to Boolean and unboxed, so it has to return a
            // non-null Boolean.
            return ((Boolean) ipChange$iv.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        String msg = "MyCoordinatorLayout : dispatchTouchEvent " + getActionName(ev);
        // Runs before the superclass dispatch, so the listener sees every event that reaches this
        // layout, including ones a child later consumes.
        if (this.mCoordLayoutTouchListener != null) {
            this.mCoordLayoutTouchListener.onTouch(ev);
        }
        // The return value comes only from CoordinatorLayout, so the listener cannot stop or claim
        // the gesture.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            return ((Boolean) ipChange$iv.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        String msg = "MyCoordinatorLayout : onInterceptTouchEvent " + getActionName(ev);
        if (this.mCoordLayoutTouchListener != null) {
            // The listener's method returns void, so whether to intercept is still decided by
            // CoordinatorLayout on the next line.
            this.mCoordLayoutTouchListener.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            return ((Boolean) ipChange$iv.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        String msg = "MyCoordinatorLayout : onTouchEvent " + getActionName(ev);
        // No listener call here, because onTouchEvent only runs when no child consumed the event
        // or this layout intercepted it.
        return super.onTouchEvent(ev);
    }

    /**
     * Matches the raw getAction() value against four actions; any other value, such as a
     * pointer-down action with its pointer index packed into the high bits, yields an empty
     * string.
     */
    public String getActionName(MotionEvent ev) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            return (String) ipChange$iv.ipc$dispatch("getActionName.(Landroid/view/MotionEvent;)Ljava/lang/String;", new Object[]{this, ev});
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            default:
                return "";
        }
    }

    // 热修复补丁调用父类实现的入口
    public static Object ipc$super(TopicCoordinatorLayout instance, String methodSignature, Object... args) throws InstantReloadException {
        // Chooses the superclass method by the hash of the signature string; a signature with no
        // match throws InstantReloadException naming the signature, its hash and this class.
        switch (methodSignature.hashCode()) {
            case -1447998406:
                // The boolean is boxed because callers receive Object.
                return new Boolean(instance.super$onTouchEvent((MotionEvent) args[0]));
            case -407533570:
                return new Boolean(instance.super$onInterceptTouchEvent((MotionEvent) args[0]));
            case 2075560917:
                return new Boolean(instance.super$dispatchTouchEvent((MotionEvent) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/homeai/topic/ui/view/TopicCoordinatorLayout"));
        }
    }

    /**
     * Receives events from dispatchTouchEvent and onInterceptTouchEvent; both methods return void,
     * so implementations can only observe.
     */
    public interface TouchEventListener {
        void onTouch(MotionEvent ev);

        void onInterceptTouchEvent(MotionEvent ev);
    }

    /**
     * The private bridges call the CoordinatorLayout methods directly, which lets ipc$super skip
     * this class's overrides.
     */
    private boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private boolean super$onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private boolean super$onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
