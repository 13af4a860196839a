/*
 * Tracks a surface source for a weakly held target and turns it into an EglSurfaceHolder through a
 * bound Factory, reporting ready and released holders to a Listener. state is 0 before any attach,
 * 1 after attachSurface and 2 after detachSurface. A holder is created on attach when a factory is
 * already bound. It is also created on bind when a source is already attached, and then it uses
 * createWrapper. Access to surface synchronizes on size. attach, update and detach also lock the
 * instance; bind does not.
 */
package app.core;

import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public abstract class TextureHost<T, W> {

    public final WeakReference<T> target;
    /**
     * Listener and factory are held weakly, so the caller must keep them reachable or callbacks
     * stop.
     */
    private WeakReference<Listener> listener;
    private WeakReference<EglSurfaceHolder.Factory> factory;
    private EglSurfaceHolder surface;

    private int state = 0;

    private Size3<Integer> size = new Size3<>(0, 0);

    /**
     * 创建对某个类的引用。
     */
    public TextureHost(T target) {
        this.target = new WeakReference<>(target);
    }

    /**
     * 绑定工厂和回调；若此时已有资源，则立即创建 ``EglSurfaceHolder`` 并回调。
     */
    public final void bind(EglSurfaceHolder.Factory factory, Listener listener) {
        // The call is ignored if either argument is null. The old listener is read before it is
        // replaced so that it, not the new one, is told the existing holder is released.
        if (factory != null && listener != null) {
            final Listener previous = this.listener == null ? null : this.listener.get();
            this.listener = new WeakReference<>(listener);
            this.factory = new WeakReference<>(factory);
            if (state == 1) {
                synchronized (size) {
                    if (surface != null && previous != null) {
                        previous.onSurfaceReleased(surface);
                    }
                    // Uses createWrapper rather than the source given to attachSurface, together
                    // with the last attached size.
                    surface = factory.create(createWrapper(), size);
                    listener.onSurfaceReady(surface);
                }
            }
        }
    }


    /**
     * 返回用于创建 ``EglSurfaceHolder`` 的目标对象。
     */
    public abstract W createWrapper();


    public boolean dispatchTouch(MotionEvent event) {
        // Returns false once the listener has been collected.
        final Listener listener = this.listener.get();
        return listener != null && listener.onTouchEvent(event);
    }

    /**
     * 绑定一个资源
     */
    public final synchronized void attachSurface(Object source, int width, int height) {
        // state and size are recorded even without a factory, so a later bind can still create the
        // holder.
        state = 1;
        size.width = width;
        size.height = height;
        if (this.factory != null && this.listener != null) {
            final EglSurfaceHolder.Factory factory = this.factory.get();
            if (factory != null) {
                synchronized (size) {
                    // The factory receives this host's own size object, which later attach calls
                    // update in place.
                    surface = factory.create(source, size);
                    final Listener listener = this.listener.get();
                    if (listener != null) {
                        listener.onSurfaceReady(surface);
                    }
                }
            }
        }
    }

    /**
     * 更换当前绑定的引用。
     */
    public final synchronized void updateSurface(Object source, int width, int height) {
        // The listener always sees the release before the new holder is ready.
        detachSurface();
        attachSurface(source, width, height);
    }

    /**
     * 解绑当前资源。
     */
    public final synchronized void detachSurface() {
        state = 2;
        synchronized (size) {
            if (surface != null) {
                // The listener is only told of the release if the factory is still reachable. The
                // reference is cleared either way, and destroy is not called on the holder here.
                final EglSurfaceHolder.Factory factory = this.factory.get();
                if (factory != null) {
                    final Listener listener = this.listener.get();
                    if (listener != null) {
                        listener.onSurfaceReleased(surface);
                    }
                }
                surface = null;
            }
        }
    }

    public interface Listener {
        void onSurfaceReady(EglSurfaceHolder holder);

        boolean onTouchEvent(MotionEvent event);

        void onSurfaceReleased(EglSurfaceHolder holder);
    }
}
