/*
 * Serves the calls CipherDB and CipherDBCursor make, keeping databases and prepared statements in
 * two static maps keyed by handles drawn from one counter. getDBHandleInstance makes a database
 * entry, and openDB gives it its SQLiteDatabase. createStatement makes a statement entry: it
 * rewrites the SQL, records its '?' count and holds bound values until execStatement runs it or
 * the first step queries it through a cached Cursor. Functions added with registerFunction change
 * how later SQL for that database is rewritten. Failures are thrown as CipherDBException with the
 * codes getErrorMsg names: 1, 14, 19, 21 and 25.
 */
package com.taobao.android.cipherdb;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Java front of the cipherdb library, run on android's SQLite. Every handle is a long that maps to
 * a database or a statement held here: database handles come from getDBHandleInstance and
 * statement handles from createStatement.
 */
public class CipherDBBridge {
    /**
     * Read only by onUpgrade, which hands its call to ipc$dispatch when it is set.
     */
    public transient static  volatile IpChange $ipChange;

    // Load the native SQLite and CipherDB libraries; a failure here is ignored
    static {
        try {
            System.loadLibrary("sqlite3");
            System.loadLibrary("cipherdb");
        } catch (Throwable e){

        }

    }


    /**
     * The owner whose upgrade callback onUpgrade reads.
     */
    private CipherDB cipherDB = null;


    public CipherDBBridge(CipherDB db) {
        cipherDB = db;
    }

    /**
     * Called by openDB when the stored version differs from the wanted one, before the new version
     * is written.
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
     * handle must come from getDBHandleInstance, otherwise 21 is thrown before anything is opened.
     * Returns 0; failures are thrown, not returned.
     */
    public int openDB(long handle, boolean isThreadSafe, String dbFile, int flags, String key, int version) {
        // flags are SQLite's open flags: 2 read-write, 4 create. The key is not applied: android's
        // SQLite has no cipher.
        Database database = database(handle);
        // With flags 6 this gives OPEN_READWRITE | CREATE_IF_NECESSARY; with flags 0 the file
        // opens read-only, and a missing file fails with 14.
        int openFlags = (flags & 2) != 0 ? SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READONLY;
        if ((flags & 4) != 0) {
            openFlags |= SQLiteDatabase.CREATE_IF_NECESSARY;
        }
        try {
            database.db = SQLiteDatabase.openDatabase(dbFile, null, openFlags);
        } catch (SQLException e) {
            throw new CipherDBException(14, e.getMessage());
        }
        // A read-only database keeps its stored version. When the database is read-write and the
        // versions differ, onUpgrade runs first and then the wanted version is written, so stored
        // 1 and wanted 2 ends with 2 in the file.
        int oldVersion = database.db.getVersion();
        if (oldVersion != version && !database.db.isReadOnly()) {
            onUpgrade(oldVersion, version);
            database.db.setVersion(version);
        }
        return 0;
    }

    /**
     * The entry is removed first, so a second close or an unknown handle does nothing, and later
     * calls with this handle fail with 21.
     */
    public void close(long handle) {
        Database database = DATABASES.remove(handle);
        if (database != null && database.db != null) {
            database.db.close();
        }
    }

    /**
     * Each call makes a new empty entry whose db stays null until openDB succeeds, so other calls
     * fail with 21 until then.
     */
    public long getDBHandleInstance() {
        long handle = NEXT_HANDLE.getAndIncrement();
        DATABASES.put(handle, new Database());
        return handle;
    }

    /**
     * Throws 21 when the database is not open; SQLite failures are thrown through error().
     */
    public int beginTransaction(long handle, boolean isThreadSafe) throws CipherDBException {
        try {
            open(handle).beginTransaction();
        } catch (SQLException e) {
            throw error(e);
        }
        return 0;
    }

    /**
     * Returns 21 instead of throwing when android throws IllegalStateException, as it does with no
     * transaction begun.
     */
    public int setTransactionSuccessful(long handle, boolean isThreadSafe) {
        try {
            open(handle).setTransactionSuccessful();
        } catch (IllegalStateException e) {
            return 21;
        }
        return 0;
    }

    /**
     * Same codes as setTransactionSuccessful; android rolls the transaction back unless that call
     * came first.
     */
    public int endTransaction(long handle, boolean isThreadSafe) {
        try {
            open(handle).endTransaction();
        } catch (IllegalStateException e) {
            return 21;
        }
        return 0;
    }

    /**
     * isSum picks total_changes() (since open) over changes() (latest statement); the long count
     * is cut to int.
     */
    public int getChangeCount(long handle, boolean isSum, boolean isThreadSafe) {
        return (int) DatabaseUtils.longForQuery(open(handle), isSum ? "select total_changes()" : "select changes()", null);
    }

    /**
     * The stored SQL is the rewritten text, so functions registered after this call are not
     * rewritten in this statement.
     */
    public long createStatement(long handle, boolean isThreadSafe, String sqlStr) throws CipherDBException {
        Database database = database(handle);
        Statement statement = new Statement(database, database.rewrite(sqlStr, null));
        try {
            // compiled once here, so a statement that SQLite cannot prepare fails as it is created
            open(handle).compileStatement(statement.sql).close();
        } catch (SQLException e) {
            throw error(e);
        }
        // The handle is registered only after SQLite accepted the SQL, so a failed create leaves
        // nothing to close.
        long statementHandle = NEXT_HANDLE.getAndIncrement();
        STATEMENTS.put(statementHandle, statement);
        return statementHandle;
    }

    /**
     * rewrite splits the SQL at ';' outside quotes and comments; the pieces run in order, and a
     * failure is thrown at the failing piece after the earlier pieces have run.
     */
    public int execBatchUpdate(long handle, String sqlStr, boolean isThreadSafe) throws CipherDBException {
        List<String> commands = new ArrayList<>();
        Database database = database(handle);
        database.rewrite(sqlStr, commands);
        try {
            for (String command : commands) {
                open(handle).execSQL(command);
            }
        } catch (SQLException e) {
            throw error(e);
        }
        return 0;
    }

    /**
     * Drops the cached rows so that the next step runs the statement again from its first row with
     * the current bindings; an unknown handle returns 21 instead of throwing.
     */
    public int reset(long handle, boolean isThreadSafe) throws CipherDBException {
        Statement statement = STATEMENTS.get(handle);
        if (statement == null) {
            return 21;
        }
        statement.closeCursor();
        return 0;
    }

    /**
     * The count of '?' outside single quotes, fixed when the statement was made.
     */
    public int getParamCount(long handle, boolean isThreadSafe) throws CipherDBException {
        return statement(handle).args.length;
    }

    /**
     * Binds SQL NULL.
     */
    public int bind(long handle, boolean isThreadSafe, int position) throws CipherDBException {
        return statement(handle).bind(position, null);
    }

    public int bind(long handle, boolean isThreadSafe, int position, String valueString) throws CipherDBException {
        return statement(handle).bind(position, valueString);
    }

    /**
     * Widened to long, so an int and a long of the same value bind alike.
     */
    public int bind(long handle, boolean isThreadSafe, int position, int value) throws CipherDBException {
        return statement(handle).bind(position, (long) value);
    }

    public int bind(long handle, boolean isThreadSafe, int position, long value) throws CipherDBException {
        return statement(handle).bind(position, value);
    }

    public int bind(long handle, boolean isThreadSafe, int position, double value) throws CipherDBException {
        return statement(handle).bind(position, value);
    }

    public int bind(long handle, boolean isThreadSafe, int position, byte[] value) throws CipherDBException {
        return statement(handle).bind(position, value);
    }


    /**
     * Runs SQL with no parameters after the same function rewrite; throws 21 for a closed or
     * unknown database.
     */
    public int execSQL(long handle, boolean isThreadSafe, String sqlStr) throws CipherDBException {
        try {
            open(handle).execSQL(database(handle).rewrite(sqlStr, null));
        } catch (SQLException e) {
            throw error(e);
        }
        return 0;
    }

    /**
     * These readers run the query on first use, so asking for the column count before any step
     * also executes the statement.
     */
    public static int getColumnCount(long handle, boolean isThreadSafe) throws CipherDBException {
        return statement(handle).query().getColumnCount();
    }

    /**
     * Android's Cursor returns -1 for an unknown column name, and the by-name getters below pass
     * that index on.
     */
    public static int getColumnIndex(long handle, boolean isThreadSafe, String columnName) throws CipherDBException {
        return statement(handle).query().getColumnIndex(columnName);
    }

    public static String getColumnName(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException {
        return statement(handle).query().getColumnName(columnIdx);
    }

     /**
      * The first call runs the query and moves to the first row; the result is false once past the
      * last row, after which the row readers throw 21.
      */
     public static boolean execStepStatement(long handle, boolean isThreadSafe) throws CipherDBException {
        try {
            return statement(handle).query().moveToNext();
        } catch (SQLException e) {
            throw error(e);
        }
     }


     /**
      * Runs the statement for its effect, reading nothing back; android binds the values by their
      * Java types, and a position never bound stays null and is bound as NULL.
      */
     public int execStatement(long handle, boolean isThreadSafe) throws CipherDBException {
        Statement statement = statement(handle);
        try {
            open(statement.database).execSQL(statement.sql, statement.args);
        } catch (SQLException e) {
            throw error(e);
        }
        return 0;
     }


     /**
      * Sets every value back to null (SQL NULL) without changing the parameter count.
      */
     public int clearBindings(long handle, boolean isThreadSafe) throws CipherDBException {
        Arrays.fill(statement(handle).args, null);
        return 0;
     }

     public static int getColumnType(long handle, boolean isThreadSafe, int  columnIdx) throws CipherDBException {
        // Cursor's FIELD_TYPE_* are SQLite's types, but with NULL as 0 where CipherDBCursor has 5
        int type = statement(handle).row().getType(columnIdx);
        return type == Cursor.FIELD_TYPE_NULL ? CipherDBCursor.TYPE_NULL : type;
     }


     public static int getColumnType(long handle, boolean isThreadSafe, String columnName) throws CipherDBException {
        return getColumnType(handle, isThreadSafe, getColumnIndex(handle, isThreadSafe, columnName));
     }


     public static String getColumnString(long handle, boolean isThreadSafe, String columnName) throws CipherDBException {
        return getColumnString(handle, isThreadSafe, getColumnIndex(handle, isThreadSafe, columnName));
     }

     /**
      * Through row(), these readers throw 21 unless the last step returned true.
      */
     public static String getColumnString(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException {
        return statement(handle).row().getString(columnIdx);
     }


     public static long getColumnLong(long handle, boolean isThreadSafe, String columnName) throws CipherDBException {
        return getColumnLong(handle, isThreadSafe, getColumnIndex(handle, isThreadSafe, columnName));
     }

     public static long getColumnLong(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException {
        return statement(handle).row().getLong(columnIdx);
     }


     public static int getColumnInt(long handle, boolean isThreadSafe, String columnName) throws CipherDBException {
        return getColumnInt(handle, isThreadSafe, getColumnIndex(handle, isThreadSafe, columnName));
     }


     public static int getColumnInt(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException {
        return statement(handle).row().getInt(columnIdx);
     }

     public static double getColumnDouble(long handle, boolean isThreadSafe, String columnName) throws CipherDBException {
        return getColumnDouble(handle, isThreadSafe, getColumnIndex(handle, isThreadSafe, columnName));
     }


     public static double getColumnDouble(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException {
        return statement(handle).row().getDouble(columnIdx);
     }


     public static byte[] getColumnBytes(long handle, boolean isThreadSafe, String columnName) throws CipherDBException {
        return getColumnBytes(handle, isThreadSafe, getColumnIndex(handle, isThreadSafe, columnName));
     }


     public static byte[] getColumnBytes(long handle, boolean isThreadSafe, int columnIdx) throws CipherDBException {
        return statement(handle).row().getBlob(columnIdx);
     }

     public static String getErrorMsg(int erroCode) {
        // SQLite's own texts for the result codes this bridge gives
        switch (erroCode) {
            case 0: return "not an error";
            case 1: return "SQL logic error";
            case 14: return "unable to open database file";
            case 19: return "constraint failed";
            case 21: return "bad parameter or other API misuse";
            case 25: return "column index out of range";
            default: return "unknown error";
        }
     }


     /**
      * Removes the entry and closes its rows; an unknown or already closed handle, including 0,
      * returns 0.
      */
     public static int closeStatement(long statementHandle, boolean isThreadSafe) throws CipherDBException {
        Statement statement = STATEMENTS.remove(statementHandle);
        if (statement != null) {
            statement.closeCursor();
        }
        return 0;
     }

    /**
     * Starts at 1 so that 0 stays free to mean no handle; database and statement handles share it,
     * so the two kinds never collide.
     */
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    /**
     * Static, so every bridge instance shares these maps; concurrent maps let several threads look
     * up entries.
     */
    private static final Map<Long, Database> DATABASES = new ConcurrentHashMap<>();
    private static final Map<Long, Statement> STATEMENTS = new ConcurrentHashMap<>();

    /**
     * Registers a custom SQL function on an open database. android's SQLite takes one text argument
     * a function, so SQL run here has each call name(a, b, ...) rewritten to
     * json_extract(name(json_array(a, b, ...)), '$'): the arguments reach the function as texts
     * (null for NULL), and its result (a Long, a String or null) keeps its SQL type.
     */
    public static void registerFunction(long handle, String name, final Function<String[], Object> function) {
        Database database = database(handle);
        // Stored under the lower-case name so rewrite matches calls in any letter case; SQL
        // rewritten before this call keeps the plain call.
        database.functions.put(name.toLowerCase(), function);
        open(handle).setCustomScalarFunction(name, packed -> {
            try {
                // packed is the text made by json_array, so '[3,"a",null]' gives the function
                // {"3", "a", null}.
                JSONArray array = new JSONArray(packed);
                String[] args = new String[array.length()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = array.isNull(i) ? null : String.valueOf(array.get(i));
                }
                Object result = function.apply(args);
                // A String result is quoted as JSON text, and other results are written as JSON
                // values: "x" becomes "\"x\"" and 7L becomes "7", which json_extract(..., '$')
                // turns back into the text x and the integer 7. A null result gives "null" and so
                // SQL NULL.
                return result instanceof String ? JSONObject.quote((String) result) : String.valueOf(result);
            } catch (JSONException e) {
                // Malformed packed text ends the call with an IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
        });
    }

    /**
     * close removes entries, so a closed handle also ends up at this throw.
     */
    private static Database database(long handle) {
        Database database = DATABASES.get(handle);
        if (database == null) {
            throw new CipherDBException(21, "Handle is NULL");
        }
        return database;
    }

    private static SQLiteDatabase open(long handle) {
        return open(database(handle));
    }

    /**
     * db is null before openDB succeeds; a null db and a closed db both throw 21.
     */
    private static SQLiteDatabase open(Database database) {
        if (database.db == null || !database.db.isOpen()) {
            throw new CipherDBException(21, "The db is closed, please open first");
        }
        return database.db;
    }

    private static Statement statement(long handle) {
        Statement statement = STATEMENTS.get(handle);
        if (statement == null) {
            throw new CipherDBException(21, "Statement is NULL");
        }
        return statement;
    }

    /**
     * SQLiteConstraintException, such as a UNIQUE clash, maps to 19, and every other SQLException
     * maps to 1.
     */
    private static CipherDBException error(SQLException e) {
        return new CipherDBException(e instanceof SQLiteConstraintException ? 19 : 1, e.getMessage());
    }

    /**
     * One database and the functions registered on it, keyed by lower-case name.
     */
    private static final class Database {
        SQLiteDatabase db;
        final Map<String, Function<String[], Object>> functions = new HashMap<>();

        /**
         * Rewrites the calls of the registered functions (see registerFunction). Quoted text and
         * comments are kept as they are. When commands is given, the rewritten SQL is also split
         * into its statements there.
         */
        String rewrite(String sql, List<String> commands) {
            StringBuilder out = new StringBuilder();
            // stack holds one char per open parenthesis, 'f' for a rewritten function call and '('
            // for any other, so the matching ')' knows whether to close the wrapper.
            StringBuilder stack = new StringBuilder();
            int start = 0;
            int i = 0;
            while (i < sql.length()) {
                char ch = sql.charAt(i);
                int end = i + 1;
                // A quoted run is copied whole. A doubled quote such as 'it''s' continues it (not
                // for ']'), and an unclosed quote runs to the end.
                if (ch == '\'' || ch == '"' || ch == '`' || ch == '[') {
                    char close = ch == '[' ? ']' : ch;
                    end = sql.indexOf(close, i + 1);
                    while (end >= 0 && close != ']' && end + 1 < sql.length() && sql.charAt(end + 1) == close) {
                        end = sql.indexOf(close, end + 2);
                    }
                    end = end < 0 ? sql.length() : end + 1;
                } else if (sql.startsWith("--", i)) {
                    end = sql.indexOf('\n', i);
                    end = end < 0 ? sql.length() : end;
                } else if (sql.startsWith("/*", i)) {
                    end = sql.indexOf("*/", i + 2);
                    end = end < 0 ? sql.length() : end + 2;
                } else if (Character.isJavaIdentifierStart(ch)) {
                    while (end < sql.length() && Character.isJavaIdentifierPart(sql.charAt(end))) {
                        end++;
                    }
                    int paren = end;
                    while (paren < sql.length() && Character.isWhitespace(sql.charAt(paren))) {
                        paren++;
                    }
                    String word = sql.substring(i, end);
                    if (paren < sql.length() && sql.charAt(paren) == '(' && functions.containsKey(word.toLowerCase())) {
                        out.append("json_extract(").append(word).append("(json_array(");
                        stack.append('f');
                        // Skips past '(' and any spaces before it, because the wrapper already
                        // wrote its own parentheses.
                        i = paren + 1;
                        continue;
                    }
                } else if (ch == '(') {
                    stack.append('(');
                } else if (ch == ')' && stack.length() > 0) {
                    char open = stack.charAt(stack.length() - 1);
                    stack.setLength(stack.length() - 1);
                    if (open == 'f') {
                        out.append(")),'$')");
                        i = end;
                        continue;
                    }
                } else if (ch == ';' && commands != null) {
                    // The command is taken before ';' is appended, and start then moves past that
                    // ';', so "a;b" gives "a" and then "b".
                    addCommand(commands, out.substring(start));
                    start = out.length() + 1;
                }
                out.append(sql, i, end);
                i = end;
            }
            if (commands != null) {
                // The text after the last ';'; addCommand drops blank pieces, such as the one
                // after a trailing ';'.
                addCommand(commands, out.substring(Math.min(start, out.length())));
            }
            return out.toString();
        }

        private static void addCommand(List<String> commands, String command) {
            if (command.trim().length() > 0) {
                commands.add(command);
            }
        }
    }

    /**
     * A prepared SQL text, its bound arguments (one per '?') and, once stepped, its rows.
     */
    private static final class Statement {
        final Database database;
        final String sql;
        final Object[] args;
        Cursor cursor;

        Statement(Database database, String sql) {
            this.database = database;
            this.sql = sql;
            // Counts '?' outside single-quoted text, so "insert into t values(?, '?')" has 1
            // parameter.
            int count = 0;
            boolean quoted = false;
            for (int i = 0; i < sql.length(); i++) {
                char ch = sql.charAt(i);
                if (ch == '\'') {
                    quoted = !quoted;
                } else if (ch == '?' && !quoted) {
                    count++;
                }
            }
            this.args = new Object[count];
        }

        int bind(int position, Object value) {
            // Positions are 1-based: with 2 parameters, position 0 or 3 throws 25.
            if (position < 1 || position > args.length) {
                throw new CipherDBException(25, "column index out of range");
            }
            args[position - 1] = value;
            return 0;
        }

        /**
         * The rows of the statement with its arguments bound as their types, run when first
         * needed; reset drops them so that the next step runs the statement again.
         */
        Cursor query() {
            if (cursor == null) {
                cursor = open(database).rawQueryWithFactory((db, driver, editTable, query) -> {
                    for (int i = 0; i < args.length; i++) {
                        // bindObjectToProgram binds each value by its Java type, so a Long stays
                        // an integer and a byte[] a blob, instead of everything becoming text as
                        // selectionArgs would.
                        DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
                    }
                    return new android.database.sqlite.SQLiteCursor(driver, editTable, query);
                }, sql, null, null);
            }
            return cursor;
        }

        /**
         * Throws 21 unless the cursor is on a row, that is, before the first step or after step
         * returned false.
         */
        Cursor row() {
            Cursor rows = query();
            if (rows.isBeforeFirst() || rows.isAfterLast()) {
                throw new CipherDBException(21, "no row");
            }
            return rows;
        }

        /**
         * Setting cursor to null makes query() run the statement again on its next use.
         */
        void closeCursor() {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }
}
