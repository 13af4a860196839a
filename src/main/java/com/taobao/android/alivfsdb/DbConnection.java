package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherDB;
import com.taobao.android.cipherdb.CipherDBException;
import com.taobao.android.cipherdb.CipherDBError;
import com.taobao.android.cipherdb.CipherDBQueryResult;
import com.taobao.android.cipherdb.CipherDBUpdateResult;
import com.taobao.android.cipherdb.CipherDBUpgradeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A single database connection backed by a cipherdb handle.
 */
public class DbConnection {

    /**
     * Set only after a successful open. close treats a null handle as already closed.
     */
    public CipherDB handle;

    /**
     * Open a database and return a DbConnection object.
     * This opens (or creates) an Alidb database located at the specified file.
     * 
     * @param option The type of connection to open
     * @param dbPath The location of the database file to open
     * @return a DbConnection object
     * @throws AliDBException The database file can not be opened
     */
    static public DbConnection open(final DbMarker option, final String dbPath, int version, String key) throws AliDBException {

        DbConnection connection = new DbConnection();
        CipherDB handle = null;
        try {
            // A null key uses the constructor without a key, and any other value passes the key
            // on.
            if (key == null) {
                handle = new CipherDB(dbPath, version);
            } else {
                handle = new CipherDB(dbPath, version, key);
            }
        } catch (CipherDBException e) {
            // The cipherdb error code and message are kept unchanged in the AliDBException.
            throw new AliDBException (e.getErrorCode(), e.getMessage());
        }

        CipherDBError handdler = handle.open(2228230, new CipherDBUpgradeCallback() {
                });
        // A null DataHandler or code 0 counts as a successful open.
        if (handdler != null && handdler.errorCode != 0) {
            // Code -8 gets a readable message before it is reported and thrown.
            if (-8 == handdler.errorCode){
                handdler.errorMessage = "The AliVfsDB new version is lower than the old version";
            }
            ErrorInfo error = new ErrorInfo(handdler.errorCode, handdler.errorMessage);
            // The error is reported to the monitor before the exception leaves open.
            DbMonitor.reportError("Init", error, null);
            throw new AliDBException(handdler.errorCode, handdler.errorMessage);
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
    public DBResult preProcess(final SqlStatement request) {
        ErrorInfo error = request.prepareSql();
        return new DBResult(error);
    }

    /**
     * Run a SQL statement
     */
    public DBResult runStatement(final SqlStatement request) {
        if (request.isQuery)
            return this.query(request);
        else
            return this.update(request);
    }

    /**
     * Execute a SQL statement
     */
    public DBResult executeWithStats(final SqlStatement request) {
        DbMonitor.registerCipherDbStat();
        // The start time is taken before dispatch, so the cost includes a transaction body.
        double dStart = DbMonitor.now();
        DBResult result = null;
        if (request.inTransaction)
            result = this.runTransaction(request);
        else
            result = this.runStatement(request);
        // Only successful requests with stats enabled are measured.
        if (result.error == null && request.statEnabled) {
            double dEnd = DbMonitor.now();
            double cost = dEnd - dStart;
            Map<String, Double> metrics = new HashMap<String, Double>();
            metrics.put("SQLCost", cost);
            Map<String, String> dimensions = new HashMap<String, String>();

            // Extension requests report their statementType as Type, and all others report "SQL".
            if (!request.hasExtType())
                dimensions.put("Type", "SQL");
            else
                dimensions.put("Type", request.extType);

            if (!request.isQuery)
                dimensions.put("Operation", "Update");
            else
                dimensions.put("Operation", "Query");

            // Transactions are timed but never reported as CipherDBStat events.
            if (!request.inTransaction)
                DbMonitor.reportEvent("CipherDBStat", dimensions, metrics);
        }
        return result;
    }

    // SQL Transaction
    public DBResult runTransaction(final SqlStatement request) {

        if (this.handle != null) {
            try {
                // If begin fails, the method returns before endTransaction, so no end runs for a
                // transaction that never started.
                this.handle.beginTransaction();
            } catch (CipherDBException e) {
                return new DBResult(new ErrorInfo(e.getErrorCode(), e.getMessage()));
            }

            // Run the transaction; a false result marks it successful
            if (!request.transactionBody.check(request.db))
                this.handle.setTransactionSuccessful();

            // endTransaction runs whenever begin succeeded, and the result carries no error
            // whether or not the body marked success.
            this.handle.endTransaction();
            return new DBResult(null);
        }
        // -3 means the connection has no handle.
        return new DBResult(new ErrorInfo(-3, "Handle is NULL"));
    }

    /**
     * Post-process
     */
    public DBResult postProcess(final SqlStatement request, DBResult result) {
        return request.applyExtension(result);
    }

    private DBResult query(final SqlStatement request) {
        CipherDBQueryResult cResult = null;

        // Execute the query
        if (request.bindArgs == null)
            cResult = this.handle.execQuery(request.sql);
        else
            cResult = this.handle.execQuery(request.sql, request.bindArgs);

        // A null result from the handle is mapped to error -1.
        if (cResult == null)
            return new DBResult(new ErrorInfo(-1, "General error"));

        // Check for errors of the query and parsing
        if (cResult.error != null && cResult.error.errorCode != 0)
            return new DBResult(new ErrorInfo(cResult.error.errorCode, cResult.error.errorMessage));

        // Return the result set to the client
        return new DBResult(null, new DbCursor(cResult.cursor));
    }

    /**
     * Batch statements run without args even when args are set.
     */
    private DBResult update(final SqlStatement request) {
        CipherDBUpdateResult dResult = null;

        // Execute the statement(s)
        if (request.batch)
            dResult = this.handle.execBatchUpdate(request.sql);
        else if (request.bindArgs == null)
            dResult = this.handle.execUpdate(request.sql);
        else
            dResult = this.handle.execUpdate(request.sql, request.bindArgs);

        if (dResult == null)
            return new DBResult(new ErrorInfo(-1, "General error"));

        // Check for errors of the execution or the result
        if (dResult.error != null && dResult.error.errorCode != 0)
            return new DBResult(new ErrorInfo(dResult.error.errorCode, dResult.error.errorMessage));

        // Return success to the client
        DBResult result = new DBResult(null);

        // Set the total number of changes
        int totalChanges = request.batch ? handle.getChangeCount(true) : handle.getChangeCount(false);
        // rowCount is set only for a positive count. Batch requests use getChangeCount(true).
        if (totalChanges > 0)
            result.rowCount = totalChanges;

        return result;
    }

}
