/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread. The
 * queue is unbounded, so tasks wait instead of being rejected. Core thread timeout is on, so the
 * thread ends after 30 seconds without work and the next submit starts a new one with the next
 * number.
 */
package app.media;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TraceExecutor {

  private static ThreadPoolExecutor executor;

  static {
    executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
        new NamedThreadFactory("Full-Trace"));
    executor.allowCoreThreadTimeOut(true);
  }

  public static Future<?> submit(Runnable runnable) {
    return executor.submit(runnable);
  }

  public static class NamedThreadFactory implements ThreadFactory {
    public AtomicInteger threadNumber = new AtomicInteger(0);
    public String namePrefix;

    public NamedThreadFactory(String namePrefix) {
      this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
      // Numbering starts at 1, so the first thread is "Full-Trace1", and each new thread takes the
      // next number.
      Thread thread = new Thread(r, namePrefix + threadNumber.incrementAndGet());
      // Set explicitly because a new thread otherwise inherits the priority of the thread that
      // creates it.
      thread.setPriority(Thread.NORM_PRIORITY);
      return thread;
    }
  }

}
