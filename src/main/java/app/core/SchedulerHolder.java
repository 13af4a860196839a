/*
 * Wraps AsyncTask's shared executors as Rx schedulers once, at class load. THREAD_POOL runs tasks
 * in parallel, and SERIAL runs them one at a time in submission order.
 */
package app.core;

import android.os.AsyncTask;

import com.android.alibaba.ip.runtime.IpChange;

public class SchedulerHolder {
  public static transient volatile IpChange $ipChange;

  public final static io.reactivex.Scheduler THREAD_POOL;

  public final static io.reactivex.Scheduler SERIAL;

  static {
    THREAD_POOL = Schedulers.fromExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    SERIAL = Schedulers.fromExecutor(AsyncTask.SERIAL_EXECUTOR);
  }

}
