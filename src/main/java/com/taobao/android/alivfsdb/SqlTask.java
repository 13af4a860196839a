/*
 * Runs one SqlRequest on a DbConnection, then hands the outcome to the request's hooks on
 * DbTaskExecutor's executor. run preprocesses, executes and, for extension requests,
 * post-processes, turning a CipherDBException or a missing result into a DbResult carrying a
 * DbError, then records statistics through reportStats. The Callback's onPrepare is deferred into
 * the result for successful queries and called directly for failures and updates. The static
 * accessors let the anonymous actions in run read the task's private fields, or take the value
 * from ipc$dispatch when $ipChange is set.
 */
package com.taobao.android.alivfsdb;

import android.os.Process;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cipherdb.CipherDBException;

import java.util.HashMap;

public class SqlTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    public static Callback getCallback(SqlTask sqlTask) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? sqlTask.callback : (Callback) ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/o;)Lcom/taobao/android/alivfsdb/o$a;", new Object[]{sqlTask});
    }

    public static SqlRequest getRequest(SqlTask sqlTask) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? sqlTask.request : (SqlRequest) ipChange.ipc$dispatch("b.(Lcom/taobao/android/alivfsdb/o;)Lcom/taobao/android/alivfsdb/n;", new Object[]{sqlTask});
    }

    public static DbConnection getExecutor(SqlTask sqlTask) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? sqlTask.executor : (DbConnection) ipChange.ipc$dispatch("c.(Lcom/taobao/android/alivfsdb/o;)Lcom/taobao/android/alivfsdb/m;", new Object[]{sqlTask});
    }

    public interface Callback {
        void onPrepare(SqlRequest sqlRequest, DbConnection dbConnection);
    }

    private SqlRequest request;
    private DbConnection executor;
    private Callback callback;

    public SqlTask(SqlRequest request, DbConnection executor, Callback callback) {
        this.request = request;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Priority 10 is Android's background level, keeping database work below interactive
            // threads.
            Process.setThreadPriority(10);
            DbResult result = null;
            try {
                result = executor.preProcess(this.request);
                DbResult result1;
                // Execution only runs when preprocessing reported no error; otherwise that error
                // result goes straight to the finally block.
                if (result.error == null) {
                    result = executor.executeWithStats(this.request);
                    // costEnd is stamped right after execution, so the reported cost excludes
                    // callbacks and post-processing.
                    this.request.costEnd = DbMonitor.now();
                    if (result.error == null && this.request.isQuery) {
                        result1 = result;
                        // For a successful query the callback is not called here but stored in the
                        // result's deferred list, so it runs only when whoever holds the result
                        // performs that list.
                        result1.deferred.add(new DeferredAction() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void perform() {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    if (getCallback(SqlTask.this) != null) {
                                        getCallback(SqlTask.this).onPrepare(getRequest(SqlTask.this), getExecutor(SqlTask.this));
                                    }
                                } else {
                                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                }
                            }
                        });
                        if (this.request.hasExtension()) {
                            result = executor.postProcess(this.request, result);
                        }
                    }
                }
            } catch (CipherDBException e) {
                result = new DbResult(new DbError(e.hashCode(), e.getMessage()));
            } finally {
                // A null result means a step threw something other than CipherDBException or
                // returned null; it becomes code -1 "General error" so the hooks still receive a
                // result.
                if (result == null) {
                    result = new DbResult(new DbError(-1, "General error"));
                }
                // Failures and non-query statements get the callback immediately, since no
                // deferred action was queued for them. A query whose first postProcess call
                // returned an error also lands here, so postProcess runs on it again.
                if (result.error != null || !this.request.isQuery) {
                    if (this.callback != null) {
                        this.callback.onPrepare(this.request, this.executor);
                    }
                    if (this.request.hasExtension()) {
                        try {
                            result = this.executor.postProcess(this.request, result);
                        } finally {
                            // Same -1 fallback for a null from this second post-processing step.
                            if (result == null) {
                                result = new DbResult(new DbError(-1, "General error"));
                            }
                        }
                    }
                }
                // Extension errors are wrapped in ClosedDbError, the type the postHook receives.
                if (this.request.hasExtension() && result.error != null) {
                    result = new ClosedDbError(result.error);
                }
                // Statistics are reported on this worker thread before the hooks are queued, using
                // the final result.
                reportStats(this.request, result);
                final DbResult outcome = result;
                DbTaskExecutor.getInstance().getExecutor().execute(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            Process.setThreadPriority(10);
                            // Extension requests with a postHook get the ClosedDbError-typed
                            // outcome; otherwise, including extension requests without a postHook,
                            // the preHook receives the plain outcome, and with neither hook
                            // nothing is called.
                            if (getRequest(SqlTask.this).hasExtension() && getRequest(SqlTask.this).postHook != null) {
                                getRequest(SqlTask.this).postHook.call((ClosedDbError) outcome);
                                return;
                            } else if (getRequest(SqlTask.this).preHook != null) {
                                getRequest(SqlTask.this).preHook.call(outcome);
                                return;
                            } else {
                                return;
                            }
                        }
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }

    /**
     * Sends at most one report per request: an error through DbMonitor.reportError or, when
     * statsEnabled is set and no error occurred, an AliVfsDBStat event whose SQLCost metric is
     * costEnd minus costStart. Extension requests use the SQLExt error names and tag Type with
     * statementType; plain requests use Type SQL and pass null as the statement type.
     */
    private void reportStats(SqlRequest sqlRequest, DbResult result) {
        String queryType;
        String queryType2;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!sqlRequest.hasExtension()) {
                if (result.error != null) {
                    if (sqlRequest.isQuery) {
                        queryType2 = "SQLQuery";
                    } else {
                        queryType2 = "SQLUpdate";
                    }
                    DbMonitor.reportError(queryType2, result.error, null);
                } else if (sqlRequest.statsEnabled) {
                    // Example: costStart 1000 and costEnd 1042 give an SQLCost of 42.0, tagged
                    // Operation Query for a query and Update otherwise.
                    double cost = sqlRequest.costEnd - sqlRequest.costStart;
                    HashMap<String, Double> metric = new HashMap<>();
                    metric.put("SQLCost", cost);
                    HashMap<String, String> tag = new HashMap<>();
                    tag.put("Type", "SQL");
                    if (sqlRequest.isQuery) {
                        tag.put("Operation", "Query");
                        DbMonitor.reportEvent("AliVfsDBStat", tag, metric);
                    } else {
                        tag.put("Operation", "Update");
                        DbMonitor.reportEvent("AliVfsDBStat", tag, metric);
                    }
                }
            } else if (result.error != null) {
                if (sqlRequest.isQuery) {
                    queryType = "SQLExtQuery";
                } else {
                    queryType = "SQLExtUpdate";
                }
                DbMonitor.reportError(queryType, result.error, sqlRequest.statementType);
            } else if (sqlRequest.statsEnabled) {
                double cost2 = sqlRequest.costEnd - sqlRequest.costStart;
                HashMap<String, Double> metric2 = new HashMap<>();
                metric2.put("SQLCost", cost2);
                HashMap<String, String> tag2 = new HashMap<>();
                tag2.put("Type", sqlRequest.statementType);
                // Updates return early; falling through tags the event as a query.
                if (!sqlRequest.isQuery) {
                    tag2.put("Operation", "Update");
                    DbMonitor.reportEvent("AliVfsDBStat", tag2, metric2);
                    return;
                }
                tag2.put("Operation", "Query");
                DbMonitor.reportEvent("AliVfsDBStat", tag2, metric2);
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/n;Lcom/taobao/android/alivfsdb/e;)V", new Object[]{this, sqlRequest, result});
        }
    }
}
