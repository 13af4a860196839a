/*
 * Opens a database file through a CipherDBBridge and runs SQL on it, turning most failures into
 * CipherDBError objects instead of exceptions. The constructor stores the path and version and
 * makes the bridge. open then asks the bridge for a handle and opens the file, and every later
 * call passes that handle from nativeCipherDBInstance, where 0 means not open. Updates and queries
 * share one route: getStatement compiles the SQL, bindParam fills its parameters, and the
 * statement is either executed and closed here or handed to a CipherDBCursor. An Error thrown by a
 * bridge call resets the handle to 0, and the methods that return an error then report code -100.
 */
package com.taobao.android.cipherdb;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class CipherDB {

    /**
     * When this static field is set, each method that reads it hands its arguments to ipc$dispatch
     * with a signature string and returns that result, skipping its own body.
     */
    public transient static  volatile IpChange $ipChange;
    private static String DEFAULT_CIPHERDB_DIR_NAME = "CipherDB";

    /**
     * Handle from CipherDBBridge.getDBHandleInstance; 0 means not open, and the bridge's handle
     * counter starts at 1, so a real handle is never 0.
     */
    public long nativeCipherDBInstance = 0;
    /**
     * Passed to the bridge with the open, transaction, statement and binding calls.
     */
    public boolean threadSafe = true;
    public String dbPath = null;
    /**
     * Schema version wanted; when the file is opened read-write and its stored version differs,
     * the bridge writes this one into the file.
     */
    public int version = -1;
    /**
     * Stays null with the two-argument constructor; handed to the bridge's openDB as it is.
     */
    public String key = null;
    public CipherDBBridge cipherDBBridge = null;
    /**
     * Set by open before the file is opened, and read by the bridge's onUpgrade.
     */
    public CipherDBUpgradeCallback mICipherDBUpgradeCallback;

    public CipherDB(String dbPath, int version, String key) {
        this(dbPath, version);
        this.key = key;
    }

    /**
     * Creates the parent folder of dbPath when there is one: for "dir/sub/main.db" the text before
     * the last '/' is "dir/sub" and is created if missing, while "main.db" (index -1) or
     * "/main.db" (index 0) creates nothing.
     */
    public CipherDB(String dbPath, int version) {

        this.dbPath = dbPath;
        int index = dbPath.lastIndexOf('/');
        if (index > 0) {
            String dirPath = dbPath.substring(0, index);
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        this.version = version;
        // The bridge keeps a reference back to this object so its onUpgrade can read
        // mICipherDBUpgradeCallback.
        cipherDBBridge = new CipherDBBridge(this);
    }

    public boolean isThreadSafe() {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this};
            return (boolean)ipChanger.ipc$dispatch("isThreadSafe.()Z", objects);
        }

        return threadSafe;
    }

    public void setThreadSafe(boolean threadSafe) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, new Boolean(threadSafe)};
            ipChanger.ipc$dispatch("setThreadSafe.(Z)V", objects);
            return;
        }

        this.threadSafe = threadSafe;
    }

    /**
     * Returns null on success. flag goes to the bridge's openDB, so 6 opens read-write and creates
     * the file when it is missing, while 0 opens read-only.
     */
    public CipherDBError open(int flag, CipherDBUpgradeCallback callback) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, new Integer(flag), callback};
            return (CipherDBError)ipChanger.ipc$dispatch("open.(ILcom/taobao/android/cipherdb/f;)Lcom/taobao/android/cipherdb/b;", objects);
        }

        CipherDBError cipherDBError = null;
        // Stored before opening because openDB calls onUpgrade, which reads it, when the stored
        // version differs.
        mICipherDBUpgradeCallback = callback;
        try {
            // The handle is taken first and then opened; if opening throws, the handle is reset to
            // 0 below so that later calls report the database as closed.
            nativeCipherDBInstance = cipherDBBridge.getDBHandleInstance();
            cipherDBBridge.openDB(nativeCipherDBInstance, threadSafe, dbPath, flag, key, version);
        } catch (CipherDBException e) {
            nativeCipherDBInstance = 0;
            cipherDBError = new CipherDBError(e.getErrorCode(), e.getMessage());
        }catch (Error error){
            // native library not available
            nativeCipherDBInstance = 0;
            cipherDBError = new CipherDBError(-100, "Cipher db so load fail");
        }

        return cipherDBError;
    }

    /**
     * Returns null on success and sets the handle to 0; after that the transaction and exec
     * methods report the database as closed.
     */
    public CipherDBError close() {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this};
            return (CipherDBError)ipChanger.ipc$dispatch("close.()Lcom/taobao/android/cipherdb/b;", objects);
        }

        CipherDBError cipherDBError = null;
        try {
            cipherDBBridge.close(nativeCipherDBInstance);
            nativeCipherDBInstance = 0;
        } catch (CipherDBException e) {
            // A CipherDBException leaves the handle as it was.
            cipherDBError = new CipherDBError(e.getErrorCode(), e.getMessage());
        }catch (Error error){
            nativeCipherDBInstance = 0;
            cipherDBError = new CipherDBError(-100, "Cipher db so load fail");
        }

        return cipherDBError;
    }


    /**
     * Returns -9 when not open, otherwise the bridge's 0; SQLite failures arrive as a thrown
     * CipherDBException, not as a code.
     */
    public int beginTransaction() {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this};
            return ((Number)ipChanger.ipc$dispatch("beginTransaction.()I", objects)).intValue();
        }

        if (0 == nativeCipherDBInstance) {
            return -9;
        }
        return cipherDBBridge.beginTransaction(nativeCipherDBInstance, threadSafe);
    }



    /**
     * Returns -9 when not open; the bridge gives 0, or 21 when android throws
     * IllegalStateException, as it does with no transaction begun.
     */
    public int setTransactionSuccessful() {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this};
            return ((Number)ipChanger.ipc$dispatch("setTransactionSuccessful.()I", objects)).intValue();
        }

        if (0 == nativeCipherDBInstance) {
            return -9;
        }
        return cipherDBBridge.setTransactionSuccessful(nativeCipherDBInstance, threadSafe);
    }


    /**
     * Ends the transaction begun by beginTransaction, keeping its changes only if
     * setTransactionSuccessful was called in between; -9 when not open, 21 from the bridge when
     * android refuses.
     */
    public int endTransaction() {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this};
            return ((Number)ipChanger.ipc$dispatch("endTransaction.()I", objects)).intValue();
        }

        if (0 == nativeCipherDBInstance) {
            return -9;
        }
        return cipherDBBridge.endTransaction(nativeCipherDBInstance, threadSafe);
    }


    /**
     * isAccumulate true counts rows changed since the database was opened (SQLite's
     * total_changes()), false only those of the latest INSERT, UPDATE or DELETE (changes()); -9
     * when not open.
     */
    public int getChangeCount(boolean isAccumulate) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, new Boolean(isAccumulate)};
            return ((Number)ipChanger.ipc$dispatch("getChangeCount.(Z)I", objects)).intValue();
        }

        if (0 == nativeCipherDBInstance) {
            return -9;
        }
        return cipherDBBridge.getChangeCount(nativeCipherDBInstance, isAccumulate, threadSafe);
    }

    /**
     * Returns the bridge's statement handle, or 0 when an Error is thrown; 0 is never issued as a
     * handle, and closeStatement skips it.
     */
    public long getStatement(String sql) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, sql};
            return ((Number)ipChanger.ipc$dispatch("getStatement.(Ljava/lang/String;)J", objects)).longValue();
        }

        long statement = 0;
        try {
            statement = cipherDBBridge.createStatement(nativeCipherDBInstance, threadSafe, sql);
        }catch (Error error){
            nativeCipherDBInstance = 0;
        }

        return statement;
    }

    /**
     * Same as the two-argument form with no arguments, so the SQL must contain no '?', otherwise
     * bindParam reports -2.
     */
    public CipherDBUpdateResult execUpdate(String sql) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, sql};
            return (CipherDBUpdateResult)ipChanger.ipc$dispatch("execUpdate.(Ljava/lang/String;)Lcom/taobao/android/cipherdb/d;", objects);
        }

        return execUpdate(sql, null);
    }

    /**
     * Runs one parameterised statement. For execUpdate("insert into t values(?, ?)", new
     * Object[]{1, "a"}), a statement with 2 parameters is made, 1 is bound as an int at position 1
     * and "a" as text at 2, then it is executed and closed. The result's error is null on success,
     * -9 when not open, or the bind or execution error.
     */
    public CipherDBUpdateResult execUpdate(String sql, Object[] obj) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, sql, obj};
            return (CipherDBUpdateResult)ipChanger.ipc$dispatch("execUpdate.(Ljava/lang/String;[Ljava/lang/Object;)Lcom/taobao/android/cipherdb/d;", objects);
        }

        CipherDBUpdateResult updateResult = null;
        if (0 == nativeCipherDBInstance) {
            CipherDBError cipherDBError = new CipherDBError(-9, "The db is closed, please open first");
            return new CipherDBUpdateResult(cipherDBError);
        }
        // The statement is closed on both paths below, after execution or after a failed bind, so
        // its handle does not stay in the bridge.
        long statement = getStatement(sql);
        CipherDBError error = bindParam(statement, obj);
        if (error == null) {
            // a result without error, unless execution reports one
            updateResult = new CipherDBUpdateResult(null);
            try {
                cipherDBBridge.execStatement(statement, threadSafe);
            } catch (CipherDBException e) {
                CipherDBError cipherDBError = new CipherDBError(e.getErrorCode(), e.getMessage());
                updateResult = new CipherDBUpdateResult(cipherDBError);
            } catch (Error er){
                nativeCipherDBInstance = 0;
                updateResult = new CipherDBUpdateResult(new CipherDBError(-100, "Cipher db so load fail"));
            }finally {
                closeStatement(statement);

            }
        }else{
            closeStatement(statement);
            updateResult = new CipherDBUpdateResult(error);
        }

        return updateResult;
    }

    /**
     * Runs SQL that may hold several statements separated by ';' and no parameters. The bridge
     * runs them in order and stops at the first that fails, after the earlier ones have already
     * run.
     */
    public CipherDBUpdateResult execBatchUpdate(String sql) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, sql};
            return (CipherDBUpdateResult)ipChanger.ipc$dispatch("execBatchUpdate.(Ljava/lang/String;)Lcom/taobao/android/cipherdb/d;", objects);
        }

        if (0 == nativeCipherDBInstance) {
            CipherDBError cipherDBError = new CipherDBError(-9, "The db is closed, please open first");
            return new CipherDBUpdateResult(cipherDBError);
        }
        try {
            cipherDBBridge.execBatchUpdate(nativeCipherDBInstance, sql, threadSafe);
        } catch (CipherDBException e) {
            CipherDBError cipherDBError = new CipherDBError(e.getErrorCode(), e.getMessage());
            return new CipherDBUpdateResult(cipherDBError);
        }catch (Error er){
            nativeCipherDBInstance = 0;
            return new CipherDBUpdateResult(new CipherDBError(-100, "Cipher db so load fail"));
        }
        return new CipherDBUpdateResult(null);

    }

    /** Closes a statement that was opened; an Error marks the native instance as gone. */
    private void closeStatement(long statement){
        if (0 != statement){
            try {
                cipherDBBridge.closeStatement(statement, threadSafe);
            } catch (Error er){
                nativeCipherDBInstance = 0;
            }
        }
    }

    /**
     * Checks that the number of arguments equals the statement's '?' count, then binds each
     * argument by its Java type; a null array is allowed only for a statement with no parameters.
     * Returns null on success, or -2 on a count mismatch or an unsupported type.
     */
    private CipherDBError bindParam(long statement, Object[] arguments){

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, new Long(statement), arguments};
            return (CipherDBError)ipChanger.ipc$dispatch("bindParam.(J[Ljava/lang/Object;)Lcom/taobao/android/cipherdb/b;", objects);
        }

        CipherDBError error = null;
        int paramCount = 0;
        try{
            // An Error here ends binding at once with -100.
            paramCount = cipherDBBridge.getParamCount(statement, threadSafe);
        } catch (Error er){
            nativeCipherDBInstance = 0;
            return new CipherDBError(-100, "Cipher db so load fail");
        }
        if (null == arguments) {
            if (paramCount != 0) {
                error = new CipherDBError(-2, "Input argument error");
            }
        } else if (arguments.length != paramCount) {
            error = new CipherDBError(-2, "Input argument error");
        } else {
            try {
            // parameter positions are 1-based
            for (int i = 0;i < arguments.length;i++) {
                // Types map as follows: byte[] to a blob, Float or Double to a double, Long to a
                // long, Integer, Short or Byte to an int, String to text, and null to SQL NULL.
                // For example, {2.5f, 7L, null} binds 2.5, 7 and NULL at positions 1, 2 and 3.
                if (arguments[i] instanceof byte[]) {
                    cipherDBBridge.bind(statement, threadSafe, i + 1, (byte[])arguments[i]);
                } else if (arguments[i] instanceof Float || arguments[i] instanceof Double) {
                        cipherDBBridge.bind(statement, threadSafe, i + 1, ((Number) arguments[i]).doubleValue());
                } else if (arguments[i] instanceof Long) {
                            cipherDBBridge.bind(statement, threadSafe, i + 1, ((Long) arguments[i]).longValue());
                } else if (arguments[i] instanceof Integer || arguments[i] instanceof Short || arguments[i] instanceof Byte) {
                    cipherDBBridge.bind(statement, threadSafe, i + 1, ((Number) arguments[i]).intValue());
                } else if (arguments[i] instanceof String) {
                    cipherDBBridge.bind(statement, threadSafe, i + 1, (String) arguments[i]);
                } else if (arguments[i] != null) {
                    // Any other type, such as a Boolean, stops binding with -2; positions already
                    // bound stay bound, and the caller closes the statement.
                    error = new CipherDBError(-2, "Input argument error");
                    break;
                } else {
                    cipherDBBridge.bind(statement, threadSafe, i + 1);
                }
            }
            } catch (CipherDBException e) {
                error = new CipherDBError(e.getErrorCode(), e.getMessage());
            } catch (Error er){
                nativeCipherDBInstance = 0;
                return new CipherDBError(-100, "Cipher db so load fail");
            }
        }
        return error;
    }



    /**
     * Same as the two-argument form with no arguments.
     */
    public CipherDBQueryResult execQuery(String sql) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, sql};
            return (CipherDBQueryResult)ipChanger.ipc$dispatch("execQuery.(Ljava/lang/String;)Lcom/taobao/android/cipherdb/c;", objects);
        }

        return execQuery(sql, null);
    }

    /**
     * Returns a cursor over the statement's rows, or an error with no cursor: -3 when not open, or
     * the bind error. The statement is not run here; the bridge runs it on the cursor's first
     * step. From then on the caller owns it and must close the cursor to release it.
     */
    public CipherDBQueryResult execQuery(String sql, Object[] obj) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, sql, obj};
            return (CipherDBQueryResult)ipChanger.ipc$dispatch("execQuery.(Ljava/lang/String;[Ljava/lang/Object;)Lcom/taobao/android/cipherdb/c;", objects);
        }

        if (0 == nativeCipherDBInstance) {
            return new CipherDBQueryResult(new CipherDBError(-3, "Handle is NULL"), null);
        }
        long statement = getStatement(sql);
        CipherDBError error = bindParam(statement, obj);
        if (error != null) {
            // On a bind failure the statement is closed here, since no cursor will own it.
            closeStatement(statement);
            return new CipherDBQueryResult(error, null);
        } else {
            CipherDBCursor cursor = null;
            try{
                 cursor = new CipherDBCursor(statement);
            }catch (CipherDBException ve){
                CipherDBError mError = new CipherDBError(ve.getErrorCode(), ve.getMessage());
                return new CipherDBQueryResult(mError, null);
            }
            return new CipherDBQueryResult(null, cursor);
        }
    }


    /**
     * Returns the bridge's text for a result code, so 19 gives "constraint failed"; returns ""
     * when an Error is thrown.
     */
    public String getErrorMsg(int resultCode) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, new Integer(resultCode)};
            return (String)ipChanger.ipc$dispatch("getErrorMsg.(I)Ljava/lang/String;", objects);
        }

        String errorMsg = "";
        try {
            errorMsg = cipherDBBridge.getErrorMsg(resultCode);
        }catch (Error er){
            nativeCipherDBInstance = 0;
        }
        return errorMsg;
    }

}
