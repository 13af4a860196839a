/*
 * Queues SQL statements and hands them to pooled connections. enqueue screens each request and
 * then either runs it inline inside a DBHandler transaction or puts it on the pending queue, which
 * dispatchPending drains onto DbThreadPool. Queries may run side by side, but writePending lets
 * only one write be in flight. When a DbTask calls beforeExecute, the connection goes back to the
 * pool, writePending is cleared for writes and dispatch runs again. The queue, pool, running list
 * and flag are shared by the synchronized methods under the scheduler's own lock.
 */
package com.taobao.android.alivfsdb;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 操作请求调度
 */
public class RequestScheduler implements DbTask.OperationHook {
    /**
     * When this is non-null, each method except the constructor, including the callback runnables,
     * passes its call to ipc$dispatch and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * True from the dispatch of a non-query until its hook call; while set, dispatchPending starts
     * no further write.
     */
    private boolean writePending;
    /**
     * FIFO of requests waiting for a connection; it is unbounded, so offer always succeeds.
     */
    private LinkedBlockingQueue<SqlStatement> pendingRequests;
    /**
     * Must be a ConnectionPool, because the code casts it to read getPoolSize and primary and to
     * call execute.
     */
    private Queue<DbConnection> connectionPool;
    /**
     * Requests handed to the thread pool whose hook call has not yet removed them.
     */
    private LinkedList<SqlStatement> runningRequests;
    /**
     * When true, enqueue looks for a caller inside DBHandler.execTransaction and never calls
     * dispatchPending itself, so queued requests wait for the next hook call.
     */
    public boolean nestedAllowed = false;
    /**
     * Sampling interval for statEnabled; with 1000, about one request in a thousand is marked.
     */
    private int batchSize = 1000;

    public RequestScheduler(Queue<DbConnection> connectionPool) {
        this.writePending = false;
        this.pendingRequests = new LinkedBlockingQueue<SqlStatement>();
        this.connectionPool = connectionPool;
        this.runningRequests = new LinkedList<SqlStatement>();
    }

    private void sample(SqlStatement request){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/alivfsdb/l;)V", new Object[]{this, request});
            return;
        }
        // With the default batchSize of 1000, ids 1, 1001 and 2001 give a remainder of 1 and mark
        // the request. Past the first batch, decrementBy(batchSize) is also called.
        int id = IdGenerator.nextId();
        if (id % batchSize == 1) {
            request.statEnabled = true;
            if (id > batchSize) {
                IdGenerator.decrementBy(batchSize);
            }
        }
    }

    // 入队列
    public synchronized void enqueue(final SqlStatement request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/l;)V", new Object[]{this, request});
            return;
        }
        sample(request);

        boolean runInCurrentThread = false;
        if (request != null) {
            // A pool size of 0 is treated as a closed database. The request fails with -9 on a new
            // thread, so the callback runs off the caller's thread and outside this lock, and
            // nothing is queued.
            if (this.connectionPool != null && ((ConnectionPool)this.connectionPool).getPoolSize() == 0) {
                new Thread("callback thread") {
                    @Override
                    public void run() {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 != null) {
                            ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                            return;
                        }
                        // An extended-type request with a listener gets onError; otherwise
                        // rowCallback is used if set, and with neither the error is dropped.
                        if (request.hasExtType() && request.listener != null) {
                            request.listener.onError( new ObjectResult(new ErrorInfo(-9, "The db is closed, please open first")) );
                        } else if (request.rowCallback != null) {
                            request.rowCallback.onResult( new DBResult(new ErrorInfo(-9, "The db is closed, please open first")) );
                        }
                    }
                }.start();
                return;
            }
            if (request.sql != null) {
                // The prefix match trims and upper-cases first, so " attach ..." also sets
                // logEnabled, which later makes dispatchPending pass the request to the pool's
                // execute.
                String execSql = request.sql.trim().toUpperCase();
                if (execSql.startsWith("ATTACH") // ATTACH/DETACH 语句打开日志
                        || execSql.startsWith("DETACH")) {
                    request.logEnabled = true;
                }
            }

            // 在事务中调用时直接在当前线程执行语句，不放入后台队列
            if (this.nestedAllowed) {
                // Matches a frame by exact class and method name. Renaming or moving
                // DBHandler.execTransaction sends such statements to the queue instead.
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                for(StackTraceElement element : stackTrace) {
                    String methodName = element.getMethodName();
                    String className =element.getClassName();
                    if (methodName.equals("execTransaction")
                            && className.equals("com.taobao.android.alivfsdb.DBHandler") ) {
                        runInCurrentThread = true;
                        break;
                    }
                }
            }

            if (runInCurrentThread == false) {
                this.pendingRequests.offer(request);
            } else {
                // An inline statement that is itself a transaction, or one with an extended type,
                // fails with -11 on a new thread. Only rowCallback is told, and the statement does
                // not run.
                if (request.inTransaction) {
                    new Thread("callback thread") {
                        @Override
                        public void run() {
                            IpChange ipChange1 = $ipChange;
                            if (ipChange1 != null) {
                                ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            if (request.rowCallback != null) {
                                request.rowCallback.onResult( new DBResult( new ErrorInfo(-11, "The nested transaction is not supported")) );
                            }
                        }
                    }.start();
                    return;
                } else if(request.hasExtType()) {
                    new Thread("callback thread") {
                        @Override
                        public void run() {
                            IpChange ipChange1 = $ipChange;
                            if (ipChange1 != null) {
                                ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            if (request.rowCallback != null) {
                                request.rowCallback.onResult( new DBResult( new ErrorInfo(-11, "The nested transaction is not supported")) );
                            }
                        }
                    }.start();
                    return;
                }
                // Runs synchronously on the caller's thread, on the connection that
                // dispatchPending saved for the transaction. Only the callback goes to DbTaskExecutor.
                // With no saved connection, nothing runs and no callback fires.
                DbConnection connection = ((ConnectionPool)this.connectionPool).primary;
                if (connection != null) {
                    final DBResult result = connection.runStatement(request);
                    DbTaskExecutor.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            IpChange ipChange1 = $ipChange;
                            if (ipChange1 != null) {
                                ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            if (request.rowCallback != null) {
                                request.rowCallback.onResult(result);
                            }
                        }
                    });
                }
            }
        }
        // Only the queued path with nestedAllowed off drains the queue here.
        if (runInCurrentThread == false && this.nestedAllowed == false) {
            this.dispatchPending();
        }
    }

    private synchronized void dispatchPending() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // 可能同时 enqueue 多个
        while (this.pendingRequests.peek() != null) {
            SqlStatement request = this.pendingRequests.peek();
            DbConnection connection = this.connectionPool.peek();
            if (connection != null) { // 需要有可用连接
                // Equivalent to isQuery || !writePending. For example, a query starts even during
                // a write, but a second write waits.
                if (request.isQuery || (!request.isQuery && !this.writePending)) {
                    request = this.pendingRequests.poll();
                    // 一次只能有一个写请求在执行
                    if (!request.isQuery) {
                        this.writePending = true;
                    }
                    connection = this.connectionPool.poll();
                    // Saved as primary so that statements enqueued inline from execTransaction run
                    // on this same connection.
                    if (request.inTransaction) {
                        ((ConnectionPool)this.connectionPool).primary = connection;
                    }
                    DbTask task = new DbTask(request, connection, this);
                    if (request.logEnabled) {
                        ((ConnectionPool)this.connectionPool).execute(request);
                    }
                    this.runningRequests.add(request);
                    // The task later calls beforeExecute on this scheduler, which frees the
                    // connection and continues the drain.
                    DbThreadPool.getInstance().getExecutor().execute(task);
                } else {
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * Removes the request from the running list, returns its connection to the pool and clears
     * writePending for a write, then dispatches again so waiting requests can use the freed
     * connection at once.
     */
    @Override
    public synchronized void beforeExecute(SqlStatement request, DbConnection connection) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/l;Lcom/taobao/android/alivfsdb/k;)V", new Object[]{this, request, connection});
            return;
        }
        this.runningRequests.remove(request);
        this.connectionPool.offer(connection);
        if (!request.isQuery) {
            this.writePending = false;
        }
        this.dispatchPending();
    }

}
