/*
 * Holds one database statement and its options for one run: either raw SQL with bind arguments, or
 * an extension type and key that a SqlHandler turns into SQL. For extension statements, prepareSql
 * asks the handler for the SQL text and parsed arguments. After execution, applyExtension hands
 * the result and those same parsed arguments back to the handler and wraps its value in an
 * ObjectResult. Statements without an extension type pass through both steps unchanged.
 */
package com.taobao.android.alivfsdb;

import android.text.TextUtils;

/**
 * sql statement wrapper.
 *
 */
public class SqlStatement {

    public String sql;
    public Object[] bindArgs;

    public ResultCallback rowCallback;

    public boolean isQuery;
    public boolean batch;
    public ErrorCallback listener;
    public boolean inTransaction;
    public DbCondition transactionBody;
    public AliDB db;

    public static final String PREFIX_SQL_ATTACH = "ATTACH";
    public static final String PREFIX_SQL_DETACH = "DETACH";

    // -----------------------
    // ext
    // -----------------------

    public String extType, extKey;
    public Object parsedArgs;
    public SqlHandler sqlExt;

    //monitor
    public boolean statEnabled;

    //monitor
    public boolean logEnabled;

    public double startTime;
    public double endTime;

    public SqlStatement(String sql, boolean isQuery) {
        this(sql, isQuery, null);
    }


    public SqlStatement(String sql, boolean isQuery, Object[] bindArgs) {
        this.sql = sql;
        this.isQuery = isQuery;
        this.bindArgs = bindArgs;
    }

    /**
     * The extension constructor leaves sql null until prepareSql fills it from the handler.
     */
    public SqlStatement(String type, String key, SqlHandler ext, boolean query) {
        this.extKey = key;
        this.extType = type;
        this.isQuery = query;
        this.sqlExt = ext;
    }

    public void setRowCallback(ResultCallback rowCallback) {
        this.rowCallback = rowCallback;
    }

    public void setListener(ErrorCallback listener) {
        this.listener = listener;
    }

    // true when an extension type is set.
    public boolean hasExtType() {
        if (TextUtils.isEmpty(extType)) {
            return false;
        }
        return true;
    }

    // ---------------------------
    // process ext sql(type:key)
    // ---------------------------
    public ErrorInfo prepareSql() {

        // do nothing by default
        if (!TextUtils.isEmpty(extType)) {
            // ext

            if (sqlExt == null || extKey == null) {
                // A missing handler or key returns error code -10 instead of throwing, the same
                // code a failing prepare gives.
                return new ErrorInfo(-10, "sqlext process exception");
            }

            else {

                // given sql type
                try {
                    // The returned KeyValue carries the SQL text as key and the arguments later
                    // passed to process as value.
                    KeyValue keyValue = sqlExt.prepare(extKey);
                    sql = keyValue.key;
                    parsedArgs = keyValue.value;
                } catch (Throwable e) {
                    return new ErrorInfo(-10, "sqlext process exception");
                }
            }
        }
        // A null return means success, which is always the case when no extension type is set.
        return null;
    }

    public DBResult applyExtension(DBResult result) {

        if (result == null) {
            // A null result becomes an error result with code -1.
            return new ObjectResult(new ErrorInfo(-1, "General error"));
        }

        if (!TextUtils.isEmpty(extType)) {
            // ext by user
            if (result.error == null) {
                // build result of which processed
                try {
                    // This depends on prepareSql having set sqlExt and parsedArgs for this
                    // statement.
                    Object value = sqlExt.process(result, parsedArgs);
                    return new ObjectResult(null, value);
                } catch (Throwable e) {
                    return new ObjectResult(new ErrorInfo(-10, "sqlext process exception"));
                }
            } else {
                // An execution error is replaced by the generic -10 error, so its original detail
                // is not kept.
                return new ObjectResult(new ErrorInfo(-10, "sqlext process exception"));
            }
        }
        return result;
    }
}
