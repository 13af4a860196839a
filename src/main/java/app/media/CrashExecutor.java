/*
 * Runs crash-reporting work on a shared static pool of two scheduled threads, each named
 * "CrashReporter:" plus a process-wide counter and given priority 10, the Java maximum.
 */
package app.media;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CrashExecutor {

  public static ScheduledExecutorService executor;
  public static Integer poolSize = 2;
  public static int poolPriority = 10;

  static {
    // Size and priority are read once here, so changing the public fields later has no effect on
    // the pool.
    executor = Executors.newScheduledThreadPool(poolSize,
        new CrashThreadFactory(poolPriority));
  }


  public void execute(Runnable task) {
    try {
      // Failures inside the task stay in the discarded Future and are not printed; only errors
      // thrown by submit itself reach the catch.
      executor.submit(task);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }


  static class CrashThreadFactory implements ThreadFactory {

    private int priority;

    public CrashThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
      int andIncrement = INTEGER.getAndIncrement();
      Thread crash = new Thread(r, "CrashReporter:" + andIncrement);
      crash.setPriority(priority);
      return crash;
    }
  }

  public final static AtomicInteger INTEGER = new AtomicInteger();
}
