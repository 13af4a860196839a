/*
 * Acts as a dynamic-proxy handler for a Window.Callback. Every call made on the proxy reaches
 * invoke, which first gives touch and key events to the registered listeners and then calls the
 * same method on the wrapped callback, returning that result. Listeners are held in a public list
 * in registration order.
 */
package app.media;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：用来分发touch和key事件
 */

public class InputEventDispatcher implements InvocationHandler {

    public final List<InputEventListener> listeners = new ArrayList<>(2);

    private final Window.Callback wrappedCallback;

    public InputEventDispatcher(Window.Callback callback) {
        this.wrappedCallback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Calls are matched by method name only, and any other method passes straight through to
        // the wrapped callback.
        String methodName = method.getName();
        // dispatchTouchEvent 拦截touch事件
        if ("dispatchTouchEvent".equals(methodName)) {
            if (args != null && args.length > 0) {
                Object event = args[0];
                if (event instanceof MotionEvent) {
                    // Listeners see the event before the wrapped callback and cannot consume it. A
                    // listener that adds or removes listeners during this loop causes a
                    // ConcurrentModificationException from the list iterator.
                    for (InputEventListener listener : listeners) {
                        listener.onTouchEvent((MotionEvent) event);
                    }
                }
            }
        } else if ("dispatchKeyEvent".equals(methodName)) {
            // dispatchKeyEvent 拦截key事件
            if (args != null && args.length > 0) {
                Object event = args[0];
                if (event instanceof KeyEvent) {
                    for (InputEventListener listener : listeners) {
                        listener.onKeyEvent((KeyEvent) event);
                    }
                }
            }
        }

        // 转发给原始的 Window.Callback
        return method.invoke(wrappedCallback, args);
    }


    /**
     * Duplicates are kept, and removeListener drops only the first equal entry, so each add needs
     * its own remove.
     */
    public void addListener(InputEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(InputEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * 输入事件监听回调
     */
    public interface InputEventListener {
        void onTouchEvent(MotionEvent event);
        void onKeyEvent(KeyEvent event);
    }

}
