/*
 * Runnable that, when run, asks the context to check the held resources and then call the held
 * callback with the outcome.
 */
package app.core;

public final class CallbackTask implements Runnable {
  private final GLContext context;
  private final GLObject[] resources;
  private final Listener2 callback;

  public CallbackTask(GLContext context, GLObject[] resources, Listener2 callback) {
    this.context = context;
    this.resources = resources;
    this.callback = callback;
  }

  @Override
  public void run() {
    context.dispatchResults(resources, callback);
  }
}
