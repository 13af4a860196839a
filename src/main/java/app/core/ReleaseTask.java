/*
 * When run, passes its array to the context's releaseResources, which calls release on each
 * element in order.
 */
package app.core;

/**
 * 通过 GLContext.post 提交的释放资源的task
 */
public final class ReleaseTask implements Runnable {
  private final GLContext context;
  private final GLObject[] resources;

  public ReleaseTask(GLContext context, GLObject[] resources) {
    this.context = context;
    this.resources = resources;
  }

  @Override
  public void run() {
    context.releaseResources(resources);
  }
}
