/*
 * Wraps a Window.Callback for use behind a dynamic proxy. Every call is forwarded to the wrapped
 * target. For dispatchTouchEvent, the MotionEvent is first handed to a TouchEventListener, such as
 * SlideTouchGate.
 */
package app.media;

import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 窗口事件监听
 */
public class CallbackProxyHandler implements InvocationHandler {

    private final TouchEventListener observer;
    private final Window.Callback target;

    public CallbackProxyHandler(Window.Callback target, TouchEventListener observer) {
        this.target = target;
        this.observer = observer;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Methods are matched by name only. The observer sees the event before the target handles
        // it, and an exception thrown by the observer stops the call from being forwarded.
        if ("dispatchTouchEvent".equals(method.getName())) {
            if (observer != null) {
                if (args != null && args.length > 0) {
                    Object e = args[0];
                    if (e instanceof MotionEvent) {
                        observer.onTouchEvent((MotionEvent) e);
                    }
                }
            }
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException expected) {
            // Unwraps the reflective wrapper so that callers of the proxy see the exception the
            // target itself threw.
            throw expected.getTargetException();
        }
    }

    public interface TouchEventListener {

        /**
         * 触摸事件通知
         *
         * @param event 触控事件
         */
        void onTouchEvent(MotionEvent event);
    }
}
