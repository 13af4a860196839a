package com.taobao.android.cipherdb;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Thin Java front for the native cipherdb library. Every handle is a long owned by native code:
 * database handles come from getDBHandleInstance and statement handles from createStatement.
 */
public class CipherDBBridge {
    public transient static  volatile IpChange $ipChange;

    // Load the native SQLite and CipherDB libraries; a failure here is ignored
    static {
        try {
            System.loadLibrary("sqlite3");
            System.loadLibrary("cipherdb");
        } catch (Throwable e){

        }

    }


    private CipherDB cipherDB = null;


    /**
     * Keeps the owning CipherDB so onUpgrade can reach its upgrade callback.
     */
    public CipherDBBridge(CipherDB db) {
        cipherDB = db;
    }

    /**
     * When $ipChange is set, every method in these classes hands the call to it with its signature
     * and arguments and skips its own body.
     */
    public void onUpgrade(int oldVersion, int newVersion) {

        IpChange ipChanger = $ipChange;
        if (ipChanger != null) {
            Object []objects = new Object[]{this, new Integer(oldVersion), new Integer(newVersion)};
            ipChanger.ipc$dispatch("onUpgrade.(II)V", objects);
            return;
        }

        if (cipherDB.mICipherDBUpgradeCallback != null) {
            CipherDBUpgradeCallback callback = cipherDB.mICipherDBUpgradeCallback;
        }
    }

    /**
     * The handle must come from getDBHandleInstance first. CipherDB.open passes a null key when it
     * was built without one.
     */
    public native int openDB(long handle, boolean isThreadSafe, String dbFile, int flags, String key, int version);

    public native void close(long handle);

    public native long getDBHandleInstance();

    public native int beginTransaction(long handle, boolean isThreadSafe) throws CipherDBException;

    public native int setTransactionSuccessful(long handle, boolean isThreadSafe);

    public native int endTransaction(long handle, boolean isThreadSafe);

    /**
     * isSum receives the isAccumulate flag from CipherDB.getChangeCount.
     */
    public native int getChangeCount(long handle, boolean isSum, boolean isThreadSafe);

    /**
     * The returned statement handle must be released with closeStatement, either by
     * CipherDB.execUpdate or by CipherDBCursor.close.
     */
    public native long createStatement(long handle, boolean isThreadSafe, String sqlStr) throws CipherDBException;

    public native int execBatchUpdate(long handle, String sqlStr, boolean isThreadSafe) throws CipherDBException;

    public native int reset(long handle, boolean isThreadSafe) throws CipherDBException;

    public native int getParamCount(long handle, boolean isThreadSafe) throws CipherDBException;

    /**
     * Binding with only a position is how bindParam binds a null argument. Positions are 1-based.
     */
    public native int bind(long handle, boolean isThreadSafe, int position) throws CipherDBException;

    public native int bind(long handle, boolean isThreadSafe, int position, String valueString) throws CipherDBException;

    public native int bind(long handle, boolean isThreadSafe, int position, int value) throws CipherDBException;

    public native int bind(long handle, boolean isThreadSafe, int position, double value) throws CipherDBException;

    public native int bind(long handle, boolean isThreadSafe, int position, byte[] value) throws CipherDBException;


    public native int execSQL(long handle, boolean isThreadSafe, String sqlStr) throws CipherDBException;

    /**
     * The static natives need no bridge instance, which lets CipherDBCursor call them directly
     * with a statement handle.
     */
    public native static int getColumnCount(long handle, boolean isThreadSafe) throws CipherDBException;

    public native static int getColumnIndex(long handle, boolean isThreadSafe, String columnName) throws CipherDBException;

    public native static String getColumnName(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException;

     /**
      * Used by CipherDBCursor.step to move to the next result row.
      */
     public native static boolean execStepStatement(long handle, boolean isThreadSafe) throws CipherDBException;


     public native int execStatement(long handle, boolean isThreadSafe) throws CipherDBException;


     public native int clearBindings(long handle, boolean isThreadSafe) throws CipherDBException;

     public native static int getColumnType(long handle, boolean isThreadSafe, int  columnIdx) throws CipherDBException;


     public native static int getColumnType(long handle, boolean isThreadSafe, String columnName) throws CipherDBException;


     public native static String getColumnString(long handle, boolean isThreadSafe, String columnName) throws CipherDBException;

     public native static String getColumnString(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException;


     public native static long getColumnLong(long handle, boolean isThreadSafe, String columnName) throws CipherDBException;

     public native static long getColumnLong(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException;


     public native static int getColumnInt(long handle, boolean isThreadSafe, String columnName) throws CipherDBException;


     public native static int getColumnInt(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException;

     public native static double getColumnDouble(long handle, boolean isThreadSafe, String columnName) throws CipherDBException;


     public native static double getColumnDouble(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException;


     public native static byte[] getColumnBytes(long handle, boolean isThreadSafe, String columnName) throws CipherDBException;


     public native static byte[] getColumnBytes(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException;

     public native static String getErrorMsg(int erroCode);


     public native static int closeStatement(long statementHandle, boolean isThreadSafe) throws CipherDBException;
}
