/*
 * Provides one lazily built thread pool that keeps no task queue: each task goes straight to an
 * idle worker or a new thread, up to the configured maximum. Past that limit, the rejection
 * handler blocks the caller for a bounded time waiting for a worker, then falls back to a thread
 * outside the pool, and only then to the discard-oldest policy. The thread factory counts and
 * names threads and, like each rejection, reports uncaught errors to MonitorController. Every
 * method yields to the $ipChange hook when it is set.
 */
package app.media;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pha.core.PhaEnvironment;
import com.taobao.pha.core.controller.MonitorController;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ElegantThreadHandler implements ThreadHandler {
  public static transient volatile IpChange $ipChange;

  private final ThreadPoolExecutor executor;
  private static final String tag = "eit";

  private final AtomicInteger threadCount = new AtomicInteger(0);
  /**
   * Seconds the rejection handler waits for an idle worker to take a rejected task. Nothing in
   * this class changes it from 5.
   */
  private int offerTimeout = 5;


  public static AtomicInteger getThreadCount(final ElegantThreadHandler ins) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (AtomicInteger) ipChange.ipc$dispatch("a.(Ltb/eit;)Ljava/util/concurrent/atomic/AtomicInteger;",
          new Object[]{ins});
    }

    return ins.threadCount;
  }

  public static int getOfferTimeout(final ElegantThreadHandler ins) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("b.(Ltb/eit;)I",
          new Object[]{ins})).intValue();
    }

    return ins.offerTimeout;
  }

  public static String getTag() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]);
    }

    return tag;
  }

  /**
   * Private, so instances can only be built inside this class; InstanceHolder builds the one that
   * getInstance returns.
   */
  private ElegantThreadHandler() {

    ThreadFactory threadFactory = new ThreadFactory() {
      public static transient volatile IpChange $ipChange;

      @Override
      public Thread newThread(final Runnable r) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;",
              new Object[]{this, r});
        }

        // Threads started by the rejection handler also come from this factory, so they are
        // counted and named here even though the pool does not manage them.
        getThreadCount(ElegantThreadHandler.this).getAndAdd(1);
        PhaLogger.logError(getTag(), "Current thread num:"
            + getThreadCount(ElegantThreadHandler.this));
        final Thread thread = new Thread(r,
            "pha-thread-" + getThreadCount(ElegantThreadHandler.this));
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void uncaughtException(final Thread t, final Throwable e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("uncaughtException.(Ljava/lang/Thread;Ljava/lang/Throwable;)V",
                  new Object[]{this, t, e});
              return;
            }

            // getMessage may be null, in which case the report carries a null message. Tasks
            // passed through submit keep their exceptions in their Future, so only throwables
            // escaping that wrapper arrive here.
            String errMsg = e.getMessage();
            JSONObject exceptionData = new JSONObject();
            exceptionData.put("threadName", t.getName());
            exceptionData.put("type", "uncaught exception");
            exceptionData.put("msg", errMsg);
            MonitorController.reportError("threadHandler", exceptionData, "", errMsg);
          }
        });
        return thread;
      }
    };

    RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
      public static transient volatile IpChange $ipChange;

      // Last resort: if the pool is not shut down, it polls the oldest queued task off and retries
      // executing this one.
      private final RejectedExecutionHandler discardOldestPolicy =
          new ThreadPoolExecutor.DiscardOldestPolicy();

      @Override
      public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("rejectedExecution.(Ljava/lang/Runnable;Ljava/util/concurrent/ThreadPoolExecutor;)V",
              new Object[]{this, r, executor});
          return;
        }

        // The msg entry is overwritten at each later step, so a report carries only the latest
        // stage.
        JSONObject exceptionData = new JSONObject();
        exceptionData.put("type", "rejected execution");
        exceptionData.put("msg", "rejected policy invoked");
        // wait for a free worker first; if none frees up, run the task on its own thread
        boolean enqueued = false;
        try {
          // On a SynchronousQueue, offer succeeds only if an idle worker takes the task within the
          // timeout, and the submitting thread blocks meanwhile. An interrupt during the wait is
          // logged and treated as not enqueued.
          enqueued = executor.getQueue().offer(r,
              getOfferTimeout(ElegantThreadHandler.this),
              TimeUnit.SECONDS);
        } catch (Exception e) {
          PhaLogger.logError(getTag(), e.getMessage());
        }

        if (!enqueued) {
          String toPrint = "enqueue task failed";
          exceptionData.put("msg", toPrint);
          MonitorController.reportError("threadHandler", exceptionData, "", toPrint);
          try {
            // This thread runs outside the pool, so maxPoolSize does not limit it, and it ends
            // when the task ends.
            threadFactory.newThread(r).start();
          } catch (Exception e) {
            toPrint = "failed to create thread to run task";
            exceptionData.put("msg", toPrint);
            MonitorController.reportError("threadHandler", exceptionData, "", toPrint);
            discardOldestPolicy.rejectedExecution(r, executor);
          }
        } else {
          // A successful handoff is reported too, so the monitor sees every time the pool is
          // saturated.
          MonitorController.reportError("threadHandler", exceptionData, "",
              "rejected policy invoked");
        }

      }
    };
    // With the defaults there are no core threads, up to five workers, and idle workers exit after
    // three seconds. A sixth concurrent task goes to the rejection handler.
    int maxPoolSize = getConfigInt("max_pool_size", 5);
    int keepAliveTimeSeconds = getConfigInt("keep_alive_time_seconds", 3);
    int corePoolSize = getConfigInt("core_pool_size", 0);
    // Invalid config (a negative core size or keep-alive, or a max size below 1 or below the core
    // size) makes this constructor throw, which fails InstanceHolder's initialization.
    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
        keepAliveTimeSeconds, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
        threadFactory, rejectedHandler);
    try {
      // Throws when keep-alive is zero; the error is only logged, and core threads then stay
      // alive.
      executor.allowCoreThreadTimeOut(true);
    } catch (Exception e) {
      PhaLogger.logError(tag, e.getMessage());
    }
    logPoolConfig();
  }


  @NonNull
  public static ElegantThreadHandler getInstance() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ElegantThreadHandler) ipChange.ipc$dispatch("a.()Ltb/eit;", new Object[0]);
    }

    return InstanceHolder.getInstance();
  }

  @Override
  public Future<?> submit(final Runnable runnable) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Future<?>) ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)Ljava/util/concurrent/Future;",
          new Object[]{this, runnable});
    }

    return executor.submit(runnable);
  }

  @Override
  public <T> Future<T> submit(final Callable<T> callable) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Future<T>) ipChange.ipc$dispatch("a.(Ljava/util/concurrent/Callable;)Ljava/util/concurrent/Future;",
          new Object[]{this, callable});
    }

    return executor.submit(callable);
  }

  /**
   * Same lookup as in DefaultThreadHandler: a null key or an empty or unparsable value returns the
   * default, and an unparsable value also logs the parse error.
   */
  private static int getConfigInt(final String itemType, final int defaultValue) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I",
          new Object[]{itemType, new Integer(defaultValue)})).intValue();
    }

    if (itemType == null) {
      return defaultValue;
    }
    String config = PhaEnvironment.getConfigProvider().getConfig(itemType);
    if (TextUtils.isEmpty(config)) {
      return defaultValue;
    }
    int result;
    try {
      result = Integer.parseInt(config);
    } catch (Exception e) {
      result = defaultValue;
      PhaLogger.logError(tag, e.toString());
    }
    return result;
  }

  /**
   * With no overrides, this logs "corePoolSize: 0, maxPoolNumber: 5, keepAliveSeconds: 3" after
   * the executor's own toString.
   */
  private void logPoolConfig() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.()V", new Object[]{this});
      return;
    }

    if (executor == null) {
      return;
    }
    PhaLogger.logError(tag, "Thread Pool Config is " + executor.toString());
    PhaLogger.logError(tag, String.format(Locale.getDefault(),
        "corePoolSize: %d, maxPoolNumber: %d, keepAliveSeconds: %d",
        executor.getCorePoolSize(),
        executor.getMaximumPoolSize(),
        executor.getKeepAliveTime(TimeUnit.SECONDS)));
  }

  /**
   * Holds the singleton. The JVM initializes this nested class once, on first use, so the pool is
   * built lazily and only once even with concurrent callers; a constructor failure surfaces as an
   * initialization error.
   */
  public static class InstanceHolder {
    public static transient volatile IpChange $ipChange;
    private static final ElegantThreadHandler instance;

    static {
      PhaLogger.logError(getTag(), "init ElegantThreadHandlerHolder");
      instance = new ElegantThreadHandler();
    }

    public static ElegantThreadHandler getInstance() {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (ElegantThreadHandler) ipChange.ipc$dispatch("a.()Ltb/eit;", new Object[0]);
      }

      return instance;
    }
  }
}
