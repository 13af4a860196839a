/*
 * Acts as the invocation handler behind a proxy of a Window.Callback. For dispatchTouchEvent and
 * dispatchKeyEvent calls whose first argument is a MotionEvent or KeyEvent, it passes the event to
 * every registered TouchListener in the order they were added. Every call, intercepted or not, is
 * then forwarded to the wrapped callback, and that callback's result is returned.
 */
package app.core;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WindowCallbackInterceptor implements InvocationHandler {

    /**
     * Initial capacity is 2. Duplicates are allowed, and a listener must not add or remove entries
     * during dispatch, or the for-each iterator fails fast.
     */
    public final List<TouchListener> listeners = new ArrayList<>(2);
    private final Window.Callback windowCallback;

    public WindowCallbackInterceptor(Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }

    public interface TouchListener {
        void onTouchEvent(MotionEvent event);

        void onKeyEvent(KeyEvent event);
    }

    // Notifies listeners of touch and key events, then forwards the call to the original callback.
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if ("dispatchTouchEvent".equals(name)) {
            if (args != null && args.length > 0) {
                Object event = args[0];
                if (event instanceof MotionEvent) {
                    for (TouchListener listener : listeners) {
                        listener.onTouchEvent((MotionEvent) event);
                    }
                }
            }
        } else if ("dispatchKeyEvent".equals(name)) {
            if (args != null && args.length > 0) {
                Object event = args[0];
                if (event instanceof KeyEvent) {
                    for (TouchListener listener : listeners) {
                        listener.onKeyEvent((KeyEvent) event);
                    }
                }
            }
        }
        // The original callback's return value becomes the proxy's, so listeners observe events
        // but cannot consume them.
        return method.invoke(windowCallback, args);
    }

    public void addListener(TouchListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TouchListener listener) {
        // Only the first equal entry is removed.
        listeners.remove(listener);
    }

}
