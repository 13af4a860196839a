/*
 * Runs submitted tasks on a bounded ThreadPoolExecutor whose sizes come from the host config
 * provider, with fixed fallbacks. The constructor sets up a thread factory that counts and names
 * threads and reports their uncaught exceptions, and a rejection handler that reports tasks the
 * pool turns away. Both report through sendAlarm, which logs and then forwards to the adapter's
 * monitor when one exists. submit delegates straight to the executor, and a set $ipChange hook
 * takes over any method.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pha.core.PhaEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultThreadHandler implements ThreadHandler {
  public static transient volatile IpChange $ipChange;
  private static final String tag = ThreadHandlers.class.getSimpleName();
  private final ThreadPoolExecutor executor;
  /**
   * Counts the threads this handler's factory has created. It is only ever incremented, so it also
   * supplies the number in each thread name.
   */
  private final AtomicInteger threadCount = new AtomicInteger(0);

  public static String getTag() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
    }

    return tag;
  }

  public static AtomicInteger getThreadCount(DefaultThreadHandler handler) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (AtomicInteger) ipChange.ipc$dispatch("a.(Ltb/eis;)Ljava/util/concurrent/atomic/AtomicInteger;",
          new Object[]{handler});
    }

    return handler.threadCount;
  }

  /**
   * Public entry to sendAlarm, used by the thread and rejection callbacks.
   */
  public static void reportError(final String message, final JSONObject data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V",
          new Object[]{message, data});
      return;
    }

    sendAlarm(message, data);
  }

  public DefaultThreadHandler() {
    ThreadFactory threadFactory = new ThreadFactory() {
      public static transient volatile IpChange $ipChange;

      @Override
      public Thread newThread(final Runnable r) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;",
              new Object[]{this, r});
        }

        // The counter is bumped before the thread is named, so with no other thread being created
        // at the same moment, the first thread is logged as 1 and named pha-thread-1.
        getThreadCount(DefaultThreadHandler.this).getAndAdd(1);
        PhaLogger.logWarn(getTag(), "Current thread num:"
            + getThreadCount(DefaultThreadHandler.this));
        final Thread thread = new Thread(r,
            "pha-thread-" + getThreadCount(DefaultThreadHandler.this));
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

            JSONObject data = new JSONObject();
            data.put("threadName", t.getName());
            reportError("uncaught thread exception: " + e.toString(), data);
          }
        });
        return thread;
      }
    };

    RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
      public static transient volatile IpChange $ipChange;

      @Override
      public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          ipChange.ipc$dispatch("rejectedExecution.(Ljava/lang/Runnable;Ljava/util/concurrent/ThreadPoolExecutor;)V",
              new Object[]{this, r, executor});
          return;
        }

        JSONObject data = new JSONObject();
        data.put("tag", getTag());
        reportError("reject execution", data);
      }
    };

    // With a fixed-capacity LinkedBlockingDeque, the pool grows past corePoolSize only when the
    // queue is full. With the defaults, two threads serve work until 1024 tasks are waiting, then
    // up to six more threads start, and the next task is rejected.
    int corePoolSize = getConfigInt("core_pool_size", 2);
    int maxPoolSize = getConfigInt("max_pool_size", 8);
    int keepAliveTimeSeconds = getConfigInt("keep_alive_time_seconds", 60);
    int queueCapacity = getConfigInt("queue_capacity", 1024);
    // Throws IllegalArgumentException if the configured core size or keep-alive is negative, or
    // the max size is below 1 or below the core size; the deque also throws for a capacity below
    // 1.
    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
        keepAliveTimeSeconds, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(queueCapacity),
        threadFactory, rejectedHandler);
    // Letting core threads expire lets an idle pool shrink to zero. The call throws when
    // keep-alive is zero; that is caught and alarmed, so construction still succeeds.
    try {
      executor.allowCoreThreadTimeOut(true);
    } catch (Exception e) {
      JSONObject data = new JSONObject();
      data.put("tag", tag);
      sendAlarm(ExceptionFormatter.format(e), data);
    }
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
   * Reads an integer setting by key. A null key or an empty or missing value returns the default,
   * and an unparsable value such as "8x" logs the parse error and returns the default.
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
   * A null message is dropped silently. Otherwise the message is always logged, and it reaches the
   * monitor only when both adapter and monitor exist, with "{}" sent as data when none is given.
   */
  private static void sendAlarm(final String msg, final JSONObject data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V",
          new Object[]{msg, data});
      return;
    }

    if (msg == null) {
      return;
    }
    PhaLogger.logError(tag, msg);
    if (PhaEnvironment.getAdapter() == null) {
      return;
    }
    PhaMonitor monitor = PhaEnvironment.getAdapter().getMonitor();
    if (monitor == null) {
      return;
    }
    JSONObject realData = data;
    if (data == null) {
      realData = new JSONObject();
    }
    monitor.reportDetailedEvent("PHA", "alarm", realData.toJSONString(), "", msg);

  }
}
