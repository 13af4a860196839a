/*
 * Static entry point that forwards each submit to a ThreadHandler chosen afresh on every call.
 * That is the host adapter's handler when present; otherwise a feature switch picks
 * ElegantThreadHandler or the default pool. Both built-in pools are singletons created on first
 * use, so flipping the switch at runtime sends later tasks to the other pool while earlier ones
 * finish on the first. The $ipChange hook overrides each method when set.
 */
package app.media;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pha.core.PhaEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class ThreadHandlers {
  public static transient volatile IpChange $ipChange;
  private static final String tag = "tb.eiv";

  public static String getTag() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
    }

    return tag;
  }

  public static Future<?> submit(final Runnable runnable) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Future<?>) ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)Ljava/util/concurrent/Future;",
          new Object[]{runnable});
    }

    return getHandler().submit(runnable);
  }

  public static <T> Future<T> submit(final Callable<T> callable) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Future<T>) ipChange.ipc$dispatch("a.(Ljava/util/concurrent/Callable;)Ljava/util/concurrent/Future;",
          new Object[]{callable});
    }

    return getHandler().submit(callable);
  }

  @NonNull
  private static ThreadHandler getHandler() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ThreadHandler) ipChange.ipc$dispatch("b.()Ltb/eiu;", new Object[0]);
    }

    // a handler supplied by the host takes precedence over the built-in pools
    if (PhaEnvironment.getAdapter() != null && PhaEnvironment.getAdapter().getThreadHandler() != null) {
      return PhaEnvironment.getAdapter().getThreadHandler();
    }

    // Read on every call and never cached, so the choice follows the switch's current value.
    if (FeatureSwitches.isElegantThreadPolicyEnabled()) {
      return ElegantThreadHandler.getInstance();
    } else {
      return DefaultHolder.getInstance();
    }
  }

  /**
   * Lazy holder: DefaultThreadHandler is built once, when getInstance first loads this class, and
   * the JVM makes that initialization thread-safe.
   */
  public static class DefaultHolder {
    public static transient volatile IpChange $ipChange;
    private static final DefaultThreadHandler instance;

    static {
      PhaLogger.logError(getTag(), "init DefaultThreadHandlerHolder");
      instance = new DefaultThreadHandler();
    }

    public static DefaultThreadHandler getInstance() {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (DefaultThreadHandler) ipChange.ipc$dispatch("a.()Ltb/eis;", new Object[0]);
      }

      return instance;
    }
  }
}
