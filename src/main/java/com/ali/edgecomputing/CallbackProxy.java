package com.ali.edgecomputing;

import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handler behind the Window.Callback proxy. It reports touches to the listener, then forwards
 * every call to the wrapped callback.
 */
public class CallbackProxy implements InvocationHandler {

    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    public final TouchListener listener;
    private final Window.Callback callback;

    public CallbackProxy(Window.Callback callback, TouchListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if ("dispatchTouchEvent".equals(name)) {
            if (listener != null && args != null && args.length > 0 && args[0] instanceof MotionEvent) {
                // The listener sees each touch before the Activity does.
                listener.onTouch((MotionEvent) args[0]);
            }
        } else if ("dispatchKeyEvent".equals(name)) {
        }
        // Every method, including dispatchKeyEvent, is forwarded with its result returned as-is.
        return method.invoke(callback, args);
    }
}
