/*
 * Queues SQL requests and runs each one as an SqlTask on DbExecutor, using an idle connection
 * taken from a shared ConnectionPool. submit samples the request for statistics, answers with
 * error -9 when the pool size is zero, and marks ATTACH and DETACH statements cacheable. It then
 * either queues the request and dispatches, or, when reached from inside
 * DBHandler.execTransaction, handles it as a nested call. dispatchPending drains the queue head
 * while connections are idle and no write blocks it; onPrepare, the callback each worker gets,
 * returns the connection, clears the write flag and dispatches again, all under the scheduler's
 * lock.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskScheduler implements SqlTask.Callback {
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the idle connections: one is polled when a task is dispatched and offered back in
     * onPrepare. It must be a ConnectionPool, because submit and dispatchPending cast it for
     * getPoolSize, primary and execute.
     */
    private Queue<DbConnection> connections;
    private LinkedList<SqlRequest> runningTasks;
    private LinkedBlockingQueue<SqlRequest> pendingTasks;
    public boolean nestedCheckEnabled = false;
    private int sampleInterval = 1000;
    /**
     * True from the moment a non-query is dispatched until its worker reaches onPrepare, so at
     * most one write is outstanding at a time.
     */
    private boolean hasPendingWrite = false;

    public TaskScheduler(Queue<DbConnection> connections) {
        this.pendingTasks = new LinkedBlockingQueue<SqlRequest>();
        this.connections = connections;
        this.runningTasks = new LinkedList<SqlRequest>();
    }

    private void markSampled(SqlRequest task) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/alivfsdb/n;)V", new Object[]{this, task});
            return;
        }
        int seq = IdGenerator.nextId();
        // Trace with the interval of 1000: the first call gets 1 and is sampled, and calls 2 to
        // 1000 are not. Call 1001 is sampled and, being above 1000, winds the counter back to 1,
        // so one request in every 1000 gets statsEnabled.
        if (seq % sampleInterval == 1) {
            task.statsEnabled = true;

            if (seq > sampleInterval) {
                IdGenerator.decrementBy(sampleInterval);
            }
        }
    }

    public synchronized void submit(final SqlRequest task) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/n;)V", new Object[]{this, task});
            return;
        }
        boolean nestedCall = false;
        markSampled(task);
        if (task != null) {
            // A pool size of zero ends the request here and it is not queued. The error is
            // delivered on a new thread, so the callback runs outside submit and its lock. An
            // extension request with a postHook gets ClosedDbError, and any other request with a
            // preHook gets a DbResult; both carry code -9. With neither hook, nothing is reported.
            if (connections != null && ((ConnectionPool) connections).getPoolSize() == 0) {
                new Thread("callback thread") {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (!(ipChange instanceof IpChange)) {
                            if (task.hasExtension() && task.postHook != null) {
                                task.postHook.onResult(new ClosedDbError(
                                        new DbError(-9, "The db is closed, please open first")));
                            } else if (task.preHook != null) {
                                task.preHook.onResult(new DbResult(
                                        new DbError(-9, "The db is closed, please open first")));
                            }
                        } else {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        }
                    }

                }.start();
                return;
            }
            if (task.sql != null) {
                // Leading spaces are trimmed and case is ignored, so " attach database x" matches.
                // Cacheable requests are also passed to ConnectionPool.execute when dispatched.
                String sql = task.sql.trim().toUpperCase();
                if (sql.startsWith("ATTACH") || sql.startsWith("DETACH")) {
                    task.cacheable = true;
                }

            }

            if (nestedCheckEnabled) {
                // A call counts as nested when some frame on the current thread's stack is
                // DBHandler.execTransaction, meaning submit was reached from inside that method on
                // the same thread.
                StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
                for (StackTraceElement ele : stackElements) {
                    if (ele.getMethodName().equals("execTransaction")
                            && ele.getClassName().equals("com.taobao.android.alivfsdb.DBHandler")) {
                        nestedCall = true;
                        break;
                    }
                }
            }

            if (!nestedCall) {
                pendingTasks.offer(task);
            } else {
                // A nested transaction or nested extension request is refused with code -11
                // through preHook on a new thread, and is neither queued nor run.
                if (task.isTransaction) {
                    new Thread("callback thread") {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                if (task.preHook != null) {
                                    task.preHook.onResult(new DbResult(new DbError(-11,
                                            "The nested transaction is not supported")));
                                }
                            } else {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            }
                        }

                    }.start();
                    return;
                }

                if (task.hasExtension()) {
                    new Thread("callback thread") {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                if (task.preHook != null) {
                                    task.preHook.onResult(new DbResult(new DbError(-11,
                                            "The nested transaction is not supported")));
                                }
                            } else {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            }
                        }

                    }.start();
                    return;
                }

                // Any other nested statement runs synchronously on the calling thread against the
                // primary connection, skipping the queue, the idle connections and the write flag.
                // Only its result goes to preHook, on the single callback thread. If primary is
                // unset, nothing runs and no callback fires.
                final DbResult result;
                DbConnection primary = ((ConnectionPool) connections).primary;
                if (primary != null) {
                    result = primary.runStatement(task);
                    DbTaskExecutor.getInstance().getExecutor().execute(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                if (task.preHook != null) {
                                    task.preHook.onResult(result);
                                }
                            } else {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            }
                        }

                    });
                }
            }
        }

        // Dispatch is triggered here whenever the request was queued rather than run in place.
        // Tasks that still find no connection wait for the dispatchPending call in onPrepare.
        if (!nestedCall) {
            dispatchPending();
        }
    }

    private synchronized void dispatchPending() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // The head is peeked and polled only once it can run, so a blocked request keeps its
        // place. The loop stops at an empty queue, at no idle connection, or at a blocked write.
        while (pendingTasks.peek() != null) {
            SqlRequest top = pendingTasks.peek();
            DbConnection conn = connections.peek();

            // no available connection
            if (conn == null) {
                break;
            }

            // there's pending writes, only scheduling reads
            if (hasPendingWrite && !top.isQuery || !(top.isQuery || !hasPendingWrite)) {
                break;
            }

            SqlRequest task = pendingTasks.poll();
            if (!task.isQuery) {
                hasPendingWrite = true;
            }

            conn = connections.poll();
            // A transaction's connection becomes the pool's primary, which nested statements in
            // submit use; onPrepare does not reset it.
            if (task.isTransaction) {
                ((ConnectionPool) connections).primary = conn;
            }

            SqlTask worker = new SqlTask(task, conn, this);
            if (task.cacheable) {
                ((ConnectionPool) connections).execute(task);
            }
            runningTasks.add(task);
            DbExecutor.getInstance().getExecutor().execute(worker);
        }
    }

    @Override
    public synchronized void onPrepare(SqlRequest task, DbConnection conn) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/n;Lcom/taobao/android/alivfsdb/m;)V", new Object[]{this, task, conn});
            return;
        }

        // The connection goes back to the idle queue before dispatching, so the dispatchPending
        // call below can reuse it straight away.
        runningTasks.remove(task);
        connections.offer(conn);

        // Only writes set the flag and at most one is outstanding, so a finishing write clears it
        // and a finishing read leaves it as it is.
        if (!task.isQuery) {
            hasPendingWrite = false;
        }

        dispatchPending();
    }
}
