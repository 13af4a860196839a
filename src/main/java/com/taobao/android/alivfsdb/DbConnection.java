package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.BasePublishController;
import com.taobao.android.cipherdb.CipherDBException;
import com.taobao.android.cipherdb.DataHandler;
import com.taobao.android.cipherdb.OpenCallback;
import com.taobao.android.cipherdb.QueryResult;
import com.taobao.android.cipherdb.UpdateResult;

import java.util.HashMap;
import java.util.Map;

/**
 * A single database connection backed by a cipherdb handle.
 */
public class DbConnection {

    /**
     * Open types
     */
    public static interface OpenOption {}

    /**
     * Set only after a successful open. close treats a null handle as already closed.
     */
    public BasePublishController handle;

    /**
     * Open a database and return a DbConnection object.
     * This opens (or creates) an Alidb database located at the specified file.
     * 
     * @param option The type of connection to open
     * @param dbPath The location of the database file to open
     * @return a DbConnection object
     * @throws AliDBException The database file can not be opened
     */
    static public DbConnection open(final OpenOption option, final String dbPath, int version, String key) throws AliDBException {

        DbConnection connection = new DbConnection();
        BasePublishController handle = null;
        try {
            // A null key uses the constructor without a key, and any other value passes the key
            // on.
            if (key == null) {
                handle = new BasePublishController(dbPath, version);
            } else {
                handle = new BasePublishController(dbPath, version, key);
            }
        } catch (CipherDBException e) {
            // The cipherdb error code and message are kept unchanged in the AliDBException.
            throw new AliDBException (e.getErrorCode(), e.getMessage());
        }

        DataHandler handdler = handle.open(2228230, new OpenCallback() {
                });
        // A null DataHandler or code 0 counts as a successful open.
        if (handdler != null && handdler.code != 0) {
            // Code -8 gets a readable message before it is reported and thrown.
            if (-8 == handdler.code){
                handdler.message = "The AliVfsDB new version is lower than the old version";
            }
            DbError error = new DbError(handdler.code, handdler.message);
            // The error is reported to the monitor before the exception leaves open.
            DbMonitor.reportError("Init", error, null);
            throw new AliDBException(handdler.code, handdler.message);
        }

        connection.handle = handle;
        return connection;

    }

    private DbConnection() {
    }

    /**
     * Close the connection
     * 
     * @return true for success, false for errors
     */
    public boolean close() {
        // The handle's close returns null on success.
        if (this.handle != null)
            return this.handle.close() == null;
        else
            return true; // no more work to do
    }

    /**
     * Pre-process
     */
    public DbResult preProcess(final SqlRequest request) {
        DbError error = request.preprocess();
        return new DbResult(error);
    }

    /**
     * Run a SQL statement
     */
    public DbResult runStatement(final SqlRequest request) {
        if (request.isQuery)
            return this.query(request);
        else
            return this.update(request);
    }

    /**
     * Execute a SQL statement
     */
    public DbResult executeWithStats(final SqlRequest request) {
        DbMonitor.registerCipherDbStat();
        // The start time is taken before dispatch, so the cost includes a transaction body.
        double dStart = DbMonitor.now();
        DbResult result = null;
        if (request.isTransaction)
            result = this.runTransaction(request);
        else
            result = this.runStatement(request);
        // Only successful requests with stats enabled are measured.
        if (result.error == null && request.statsEnabled) {
            double dEnd = DbMonitor.now();
            double cost = dEnd - dStart;
            Map<String, Double> metrics = new HashMap<String, Double>();
            metrics.put("SQLCost", cost);
            Map<String, String> dimensions = new HashMap<String, String>();

            // Extension requests report their statementType as Type, and all others report "SQL".
            if (!request.hasExtension())
                dimensions.put("Type", "SQL");
            else
                dimensions.put("Type", request.statementType);

            if (!request.isQuery)
                dimensions.put("Operation", "Update");
            else
                dimensions.put("Operation", "Query");

            // Transactions are timed but never reported as CipherDBStat events.
            if (!request.isTransaction)
                DbMonitor.reportEvent("CipherDBStat", dimensions, metrics);
        }
        return result;
    }

    // SQL Transaction
    public DbResult runTransaction(final SqlRequest request) {

        if (this.handle != null) {
            try {
                // If begin fails, the method returns before endTransaction, so no end runs for a
                // transaction that never started.
                this.handle.beginTransaction();
            } catch (CipherDBException e) {
                return new DbResult(new DbError(e.getErrorCode(), e.getMessage()));
            }

            // Run the transaction; a false result marks it successful
            if (!request.transactionBody.run(request.db))
                this.handle.setTransactionSuccessful();

            // endTransaction runs whenever begin succeeded, and the result carries no error
            // whether or not the body marked success.
            this.handle.endTransaction();
            return new DbResult(null);
        }
        // -3 means the connection has no handle.
        return new DbResult(new DbError(-3, "Handle is NULL"));
    }

    /**
     * Post-process
     */
    public DbResult postProcess(final SqlRequest request, DbResult result) {
        return request.postprocess(result);
    }

    private DbResult query(final SqlRequest request) {
        QueryResult cResult = null;

        // Execute the query
        if (request.args == null)
            cResult = this.handle.execQuery(request.sql);
        else
            cResult = this.handle.execQuery(request.sql, request.args);

        // A null result from the handle is mapped to error -1.
        if (cResult == null)
            return new DbResult(new DbError(-1, "General error"));

        // Check for errors of the query and parsing
        if (cResult.error != null && cResult.error.code != 0)
            return new DbResult(new DbError(cResult.error.code, cResult.error.message));

        // Return the result set to the client
        return new DbResult(null, new DbCursor(cResult.cursor));
    }

    /**
     * Batch statements run without args even when args are set.
     */
    private DbResult update(final SqlRequest request) {
        UpdateResult dResult = null;

        // Execute the statement(s)
        if (request.isBatch)
            dResult = this.handle.execBatchUpdate(request.sql);
        else if (request.args == null)
            dResult = this.handle.execUpdate(request.sql);
        else
            dResult = this.handle.execUpdate(request.sql, request.args);

        if (dResult == null)
            return new DbResult(new DbError(-1, "General error"));

        // Check for errors of the execution or the result
        if (dResult.error != null && dResult.error.code != 0)
            return new DbResult(new DbError(dResult.error.code, dResult.error.message));

        // Return success to the client
        DbResult result = new DbResult(null);

        // Set the total number of changes
        int totalChanges = request.isBatch ? handle.getChangeCount(true) : handle.getChangeCount(false);
        // changeCount is set only for a positive count. Batch requests use getChangeCount(true).
        if (totalChanges > 0)
            result.changeCount = totalChanges;

        return result;
    }

}
