/*
 * Exposes AsyncTask's two shared executors as RxJava schedulers.
 */
package app.media;

import android.os.AsyncTask;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class AsyncTaskSchedulers {
    public static transient volatile IpChange $ipChange;
    /**
     * Tasks may run in parallel on AsyncTask's pool.
     */
    public static final Scheduler THREAD_POOL = Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR);
    /**
     * Tasks run one at a time, in submission order.
     */
    public static final Scheduler SERIAL = Schedulers.from(AsyncTask.SERIAL_EXECUTOR);
}
