/*
 * A Runnable that RenderEngine.add posts; when it runs, it hands its resources to the engine's
 * releaseFromRenderThread, which releases them.
 */
package app.core;

public final class ReleaseTask2 implements Runnable {

  private final RenderEngine renderer;
  private final Releasable2[] resources;

  public ReleaseTask2(RenderEngine renderer, Releasable2[] resources) {
    this.renderer = renderer;
    this.resources = resources;
  }

  @Override
  public void run() {
    renderer.releaseFromRenderThread(resources);
  }
}
