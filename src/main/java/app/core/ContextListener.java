/*
 * Relays a context's readiness notification to the render thread, casting the dispatched parameter
 * to GLContext.
 */
package app.core;

/**
 * 监听 GLContext 的 Listener
 */
public final class ContextListener implements Callback2 {
  private final RenderThread renderThread;

  public ContextListener(RenderThread renderThread) {
    this.renderThread = renderThread;
  }

  @Override
  public void accept(Object param) {
    renderThread.onContextReady((GLContext) param);
  }
}
