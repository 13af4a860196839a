package com.taobao.android.alivfsdb;

import android.os.Process;

import com.taobao.android.cipherdb.CipherDBException;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one statement on a worker thread and always ends by reporting a non-null result and handing
 * it to the DBExecutor pool.
 */
public class DbTask implements Runnable {
    private SqlStatement statement;
    private DBConnection database;
    private OperationHook hook;

    public DbTask(SqlStatement statement, DBConnection db, OperationHook hook) {
        this.statement = statement;
        this.database = db;
        this.hook = hook;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // validate statement
        DBResult result = null;
        try {
            // Execution happens only when validation returns no error.
            result = database.validate(statement);
            // if error occurred, read the error and return
            if (result.error == null) {
                result = database.executeWithStats(statement);
                // Stamped before result processing, so the reported SQLCost covers only validation
                // and execution.
                statement.endTime = DBMonitor.now();

                if (result.error == null && statement.isQuery) {
                    // A successful query defers the hook to the cursor callback. The finally block
                    // skips it for that case, so the hook has one route per run.
                    result.cursor.setCallback(new Callback2() {
                        @Override
                        public void call() {
                            if (hook != null) {
                                hook.beforeExecute(statement, database);
                            }
                        }
                    });
                    if (statement.hasExtType()) {
                        result = database.processResult(statement, result);
                    }
                }
            }
        } catch (CipherDBException cipherException) {
            // The exception's hashCode becomes the error code, so the code is not a fixed value.
            result = new DBResult(new ErrorInfo(cipherException.hashCode(), cipherException.getMessage()));

        } finally {
            // Result is still null when something other than CipherDBException was thrown before
            // any assignment. -1 marks that case.
            if (result == null) {
                result = new DBResult(new ErrorInfo(-1, "General error"));
            }

            // Errors and updates get the hook here, since they never reach the cursor callback.
            if (result.error != null || !(statement.isQuery)) {
                if (hook != null) {
                    hook.beforeExecute(statement, database);
                }
                if (statement.hasExtType()) {
                    try {
                        result = database.processResult(statement, result);
                    } finally {
                        // A null result from processResult is replaced so the result.error reads
                        // below cannot fail.
                        if (result == null) {
                            result = new DBResult(new ErrorInfo(-1, "General error"));
                        }
                    }
                }
            }

            // report result either async or Ext handler
            if (statement.hasExtType() && result.error != null) {
                // The listener branch below casts to ObjectResult, so an ext statement's error is
                // rewrapped into that type.
                result = new ObjectResult(result.error);
            }

            reportResult(statement, result);

            final DBResult finalResult = result;
            // Callbacks run on the DBExecutor pool, not on this task's thread.
            DBExecutor.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    // An ext statement with a listener is delivered only to the listener. Its
                    // rowCallback is skipped.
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
     * The event name depends on ext versus plain and query versus update. For example, an ext
     * query error is reported as "SQLExtQuery" with extType attached.
     */
    private void reportResult(SqlStatement statement, DBResult result) {
        if (!statement.hasExtType()) {
            if (result.error != null) {
                // error report
                if (!(statement.isQuery)) {
                    DBMonitor.reportError("SQLUpdate", result.error, null);
                } else {
                    DBMonitor.reportError("SQLQuery", result.error, null);
                }
            } else {
                // success report
                if (statement.statEnabled) {

                    // Cost is in DBMonitor.now() units. For example, startTime 100 and endTime 145
                    // give SQLCost 45.0.
                    double cost = statement.endTime - statement.startTime;
                    Map<String, Double> metrics = new HashMap<String, Double>();
                    metrics.put("SQLCost", cost);

                    Map<String, String> dimensions = new HashMap<String, String>();
                    dimensions.put("Type", "SQL");
                    if (!statement.isQuery) {
                        dimensions.put("Operation", "Update");
                        DBMonitor.reportStat("AliVfsDBStat", dimensions, metrics);
                    } else {
                        dimensions.put("Operation", "Query");
                        DBMonitor.reportStat("AliVfsDBStat", dimensions, metrics);
                    }
                }
            }
        } else {
            if (result.error != null) {
                // error report
                if (!(statement.isQuery)) {
                    DBMonitor.reportError("SQLExtUpdate", result.error, statement.extType);
                } else {
                    DBMonitor.reportError("SQLExtQuery", result.error, statement.extType);
                }
            } else {
                // success report
                if (statement.statEnabled) {

                    double cost = statement.endTime - statement.startTime;
                    Map<String, Double> metrics = new HashMap<String, Double>();
                    metrics.put("SQLCost", cost);

                    Map<String, String> dimensions = new HashMap<String, String>();
                    dimensions.put("Type", statement.extType);
                    if (!statement.isQuery) {
                        dimensions.put("Operation", "Update");
                        DBMonitor.reportStat("AliVfsDBStat", dimensions, metrics);
                    } else {
                        dimensions.put("Operation", "Query");
                        DBMonitor.reportStat("AliVfsDBStat", dimensions, metrics);
                    }
                }
            }
        }
    }

    public interface OperationHook {
        void beforeExecute(SqlStatement statement, DBConnection connection);
    }
}
