/*
 * Runs submitted Work items off the caller's thread, one at a time in submission order, through a
 * single process-wide instance. put appends to a shared queue and starts a WorkerTask when none is
 * live; that task drains the queue on its background thread and clears itself when the queue is
 * empty or the task ends. Work submitted from the worker thread itself runs inline instead of
 * being queued. The queue monitor is taken before the lock monitor, both in put and in the task's
 * drain loop.
 */
package app.core;

import android.os.AsyncTask;

import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.util.MtopRequests;
import com.taobao.ranger3.util.RangerLog;

import java.util.LinkedList;

/**
 * Ranger 后台工作线程
 */
public class BackgroundWorker {

    /**
     * Queue length above which a live worker is cancelled and replaced; with 32, adding the 33rd
     * pending item triggers it.
     */
    public static final int MAX_WORKER_NUM = 32;
    private final static BackgroundWorker instance = new BackgroundWorker();
    private final LinkedList<Work> queue = new LinkedList<>();
    /**
     * Current task, guarded by lock; null when no task is running or after one has been dropped.
     */
    private WorkerTask worker = null;
    private final Object lock = new Object();

    private BackgroundWorker() {
    }

    public static BackgroundWorker getInstance() {
        return instance;
    }

    public static void submit(Work work) {
        getInstance().put(work);
    }

    public void put(final Work work) {
        RangerLog.verbose("put " + work);

        // Running inline means a Work that submits more work from its own execute or onResult
        // finishes that work before returning, instead of waiting behind itself in the queue.
        if (isOnWorkerThread()) {
            try {
                RangerLog.verbose("sync exec " + work);
                work.onResult(work.execute());
            } catch (Throwable t) {
                // handleError returning true marks the failure as handled and suppresses the
                // strict-mode warning; the exception is reported either way.
                if (!work.handleError(t) && RangerHolder.strictMode) {
                    RangerLog.warn(IoUtils.stackTraceOf(t));
                }
                MtopRequests.reportException("BackgroundWorker.put", String.valueOf(work), t);
            }
        } else {
            synchronized (queue) {
                queue.addLast(work);

                synchronized (lock) {
                    if (worker != null) {
                        final int count = queue.size();
                        // Checked after the append, so the size includes the new item.
                        if (count > MAX_WORKER_NUM) {
                            worker.cancel(true);
                            worker = null;
                        }
                    }
                }
            }

            try {
                synchronized (lock) {
                    // A cancelled task is replaced even if clearWorker has not yet run for it.
                    if (worker == null || worker.isCancelled()) {
                        worker = new WorkerTask();
                        worker.execute();
                    }
                }
            } catch (Throwable e) {
                MtopRequests.reportException("BackgroundWorker", "", e);
                if (RangerHolder.strictMode) {
                    RangerLog.error("Background Work Error:\n" + IoUtils.stackTraceOf(e));
                }
            }
        }
    }

    private boolean isOnWorkerThread() {
        synchronized (lock) {
            return worker != null && worker.isOnCurrentThread();
        }
    }

    public interface Work {
        Object execute() throws Exception;

        void onResult(Object result);

        boolean handleError(Throwable t);
    }

    public class WorkerTask extends AsyncTask<Object, Object, Object> {


        private Thread workerThread;

        private WorkerTask() {
        }

        @Override
        public Object doInBackground(Object... objects) {
            // Recorded first so isOnCurrentThread holds for every Work this task runs; before this
            // line it is null and the check is false.
            workerThread = Thread.currentThread();
            for (; ; ) {
                synchronized (BackgroundWorker.this.queue) {
                    if (queue.isEmpty()) {
                        // Cleared under the queue lock, so a put that finds this task still
                        // current has its work drained here, and the next put starts a new task.
                        clearWorker();
                        break;
                    }
                }
                Work work = null;
                // The queue lock is released between the emptiness check and the poll, so the poll
                // is guarded again and may yield null.
                synchronized (BackgroundWorker.this.queue) {
                    if (!queue.isEmpty()) {
                        work = queue.pollFirst();
                    }
                }

                if (work != null) {
                    try {
                        RangerLog.verbose("exec " + work);
                        work.onResult(work.execute());
                    } catch (Throwable t) {
                        if (!work.handleError(t) && RangerHolder.strictMode) {
                            RangerLog.warn(IoUtils.stackTraceOf(t));
                        }
                        MtopRequests.reportException("AsyncTask", String.valueOf(work), t);
                    }
                }
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Object... progress) {

        }

        @Override
        public void onPostExecute(Object result) {
            clearWorker();
        }

        @Override
        public void onCancelled() {
            clearWorker();
        }

        @Override
        public void onCancelled(Object object) {
            clearWorker();
        }

        /**
         * Clears the field only while it still points at this task, so a late callback from a
         * replaced task cannot drop its successor.
         */
        private void clearWorker() {
            synchronized (lock) {
                if (worker == this) {
                    worker = null;
                }
            }
        }

        public boolean isOnCurrentThread() {
            return workerThread == Thread.currentThread();
        }
    }


    /**
     * Work that does nothing and returns null, carrying only a label for log output; its false
     * from handleError lets errors be logged in strict mode.
     */
    public static class SimpleWork implements Work {

        private String label;

        public SimpleWork(String desc) {
            label = desc;
        }

        @Override
        public Object execute() throws Exception {
            return null;
        }

        @Override
        public void onResult(Object result) {
        }

        @Override
        public boolean handleError(Throwable t) {
            return false;
        }

        @Override
        public String toString() {
            return "Work:" + label;
        }
    }
}
