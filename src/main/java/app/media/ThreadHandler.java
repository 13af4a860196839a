/*
 * Contract for pools that accept Runnable or Callable work and return a Future.
 */
package app.media;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface ThreadHandler {
  Future<?> submit(Runnable runnable);

  <T> Future<T> submit(Callable<T> callable);
}
