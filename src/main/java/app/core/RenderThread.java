/*
 * Starts a worker HandlerThread when built and registers with the context, so its own listeners
 * receive this object once the context's initialize finishes.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 持有 GLContext 的引用，提供向 GLContext 以及 GLRenderWorkThread 线程提交任务的方法
 */
public abstract class RenderThread {
  public final GLContext context;
  private final ListenerList<RenderThread> listeners = new ListenerList<>();
  private final RenderThread self = this;
  private HandlerThread thread = new HandlerThread("GLRenderWorkThread");
  private Handler handler;

  public RenderThread(GLContext context) {
    // Started before getLooper, which returns null for a thread that is not alive.
    thread.start();
    handler = new Handler(thread.getLooper());

    this.context = context;
    context.addListener(new ContextListener(this));
  }

  public final void onContextReady(GLContext context) {
    listeners.dispatch(self);
  }

  public final void addListener(Callback2<RenderThread> callback) {
    listeners.add(callback);
  }

  /**
   * Nulling the field makes further calls no-ops.
   */
  public final void quit() {
    if (thread != null) {
      thread.quitSafely();
      thread = null;
    }
  }

  public final GLResourceOwner getOwner() {
    return context;
  }

  public final void postToContext(Runnable r) {
    // Runs wherever the context subclass's post sends it, not on the worker thread.
    context.post(r);
  }

  public final void postToThread(Runnable r) {
    // 提交到 GL 任务线程
    handler.post(r);
  }
}
