/*
 * A Runnable that RenderEngine.addTo posts; when it runs, notifyResult initializes the targets and
 * reports success or failure to the callback.
 */
package app.core;

public final class RenderCallbackTask implements Runnable {

  private final RenderEngine renderer;
  private final Releasable2[] targets;
  private final Updatable callback;

  public RenderCallbackTask(
  RenderEngine renderer, Releasable2[] targets, Updatable callback) {
    this.renderer = renderer;
    this.targets = targets;
    this.callback = callback;
  }

  @Override
  public void run() {
    renderer.notifyResult(targets, callback);
  }
}
