/*
 * Runs one SqlStatement on a background-priority thread: preProcess validates it, executeWithStats
 * runs it, and postProcess converts results of extension-typed statements. The finally block fills
 * in a missing result, runs the hook for failed statements and updates, reports errors or timing
 * to DbMonitor, then queues the listener or row callback on the DbTaskExecutor pool. Successful
 * queries instead defer the hook until their cursor closes. Exceptions other than
 * CipherDBException still pass through the finally block, so callbacks are queued before they
 * propagate.
 */
package com.taobao.android.alivfsdb;

import android.os.Process;

import com.taobao.android.cipherdb.CipherDBException;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one statement on a worker thread and always ends by reporting a non-null result and handing
 * it to the DbTaskExecutor pool.
 */
public class DbTask implements Runnable {
    private SqlStatement statement;
    private DbConnection database;
    /**
     * May be null; every use checks it first.
     */
    private OperationHook hook;

    public DbTask(SqlStatement statement, DbConnection db, OperationHook hook) {
        this.statement = statement;
        this.database = db;
        this.hook = hook;
    }

    @Override
    public void run() {
        // Lowers this worker's scheduling priority so database work yields to foreground threads.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // validate statement
        DBResult result = null;
        try {
            // A result with a null error means validation passed; a non-null error skips execution
            // and goes straight to the finally block.
            result = database.preProcess(statement);
            // if error occurred, read the error and return
            if (result.error == null) {
                result = database.executeWithStats(statement);
                // Stamped only after execution; reportResult subtracts startTime from it to get
                // SQLCost.
                statement.endTime = DbMonitor.now();

                if (result.error == null && statement.isQuery) {
                    // For a successful query the hook waits until the caller closes the cursor,
                    // after rows have been read; the finally block's condition skips the hook for
                    // this case.
                    result.cursor.setCloseListener(new DeferredAction() {
                        @Override
                        public void perform() {
                            if (hook != null) {
                                hook.beforeExecute(statement, database);
                            }
                        }
                    });
                    // Successful ext queries are post-processed here while the cursor is open;
                    // failed or update ext statements are post-processed in the finally block
                    // instead.
                    if (statement.hasExtType()) {
                        result = database.postProcess(statement, result);
                    }
                }
            }
        } catch (CipherDBException cipherException) {
            // The exception's hashCode serves as the error code and its message as the text.
            result = new DBResult(new ErrorInfo(cipherException.hashCode(), cipherException.getMessage()));

        } finally {
            // Null here when something other than CipherDBException was thrown before any result
            // was assigned; the placeholder keeps the result.error reads below working.
            if (result == null) {
                result = new DBResult(new ErrorInfo(-1, "General error"));
            }

            // Failed statements and updates get the hook and ext post-processing now; successful
            // queries had both arranged in the try block.
            if (result.error != null || !(statement.isQuery)) {
                if (hook != null) {
                    hook.beforeExecute(statement, database);
                }
                if (statement.hasExtType()) {
                    try {
                        result = database.postProcess(statement, result);
                    } finally {
                        // A null result from postProcess is replaced so the result.error reads
                        // below cannot fail.
                        if (result == null) {
                            result = new DBResult(new ErrorInfo(-1, "General error"));
                        }
                    }
                }
            }

            // report result either async or Ext handler
            if (statement.hasExtType() && result.error != null) {
                // The listener branch below casts the result to ObjectResult, so ext errors are
                // wrapped here; a successful ext result stays as postProcess returned it.
                result = new ObjectResult(result.error);
            }

            // Reporting runs on this thread, before any callback is queued.
            reportResult(statement, result);

            final DBResult finalResult = result;
            // Callbacks run on the DbTaskExecutor pool, not on this task's thread.
            DbTaskExecutor.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    // Ext statements with a listener go to onError; everything else, including ext
                    // statements without a listener, goes to rowCallback when one is set.
                    if (statement.hasExtType() && statement.listener != null) {
                        statement.listener.onError((ObjectResult) finalResult);
                    } else {
                        if (statement.rowCallback != null) {
                            statement.rowCallback.onResult(finalResult);
                        }
                    }
                }
            });
        }
    }

    /**
     * Chooses the event name by two flags, plain or ext and update or query. Errors always go to
     * reportError, with extType for ext statements; successes send AliVfsDBStat only when
     * statEnabled is set.
     */
    private void reportResult(SqlStatement statement, DBResult result) {
        if (!statement.hasExtType()) {
            if (result.error != null) {
                // error report
                if (!(statement.isQuery)) {
                    DbMonitor.reportError("SQLUpdate", result.error, null);
                } else {
                    DbMonitor.reportError("SQLQuery", result.error, null);
                }
            } else {
                // success report
                if (statement.statEnabled) {

                    // Cost is in DbMonitor.now() units. For example, startTime 100 and endTime 145
                    // give SQLCost 45.0.
                    double cost = statement.endTime - statement.startTime;
                    Map<String, Double> metrics = new HashMap<String, Double>();
                    metrics.put("SQLCost", cost);

                    Map<String, String> dimensions = new HashMap<String, String>();
                    dimensions.put("Type", "SQL");
                    if (!statement.isQuery) {
                        dimensions.put("Operation", "Update");
                        DbMonitor.reportEvent("AliVfsDBStat", dimensions, metrics);
                    } else {
                        dimensions.put("Operation", "Query");
                        DbMonitor.reportEvent("AliVfsDBStat", dimensions, metrics);
                    }
                }
            }
        } else {
            if (result.error != null) {
                // error report
                if (!(statement.isQuery)) {
                    DbMonitor.reportError("SQLExtUpdate", result.error, statement.extType);
                } else {
                    DbMonitor.reportError("SQLExtQuery", result.error, statement.extType);
                }
            } else {
                // success report
                if (statement.statEnabled) {

                    // Same cost rule as the plain branch; the Type dimension carries extType
                    // instead of SQL.
                    double cost = statement.endTime - statement.startTime;
                    Map<String, Double> metrics = new HashMap<String, Double>();
                    metrics.put("SQLCost", cost);

                    Map<String, String> dimensions = new HashMap<String, String>();
                    dimensions.put("Type", statement.extType);
                    if (!statement.isQuery) {
                        dimensions.put("Operation", "Update");
                        DbMonitor.reportEvent("AliVfsDBStat", dimensions, metrics);
                    } else {
                        dimensions.put("Operation", "Query");
                        DbMonitor.reportEvent("AliVfsDBStat", dimensions, metrics);
                    }
                }
            }
        }
    }

    /**
     * Called by run after execution finishes: on cursor close for successful queries, otherwise in
     * the finally block.
     */
    public interface OperationHook {
        void beforeExecute(SqlStatement statement, DbConnection connection);
    }
}
