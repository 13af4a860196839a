/*
 * Adapts an alidatabasees Database to the Database2 contract, so SQL can run against it through
 * that type. Each constructor opens the database when the object is built. The query methods wrap
 * the native ResultSet in a ResultSetCursor, and execSQL runs statements and reports success as a
 * boolean. Arguments are bound by Java type onto a PreparedStatement, one-based, in array order.
 * Each method first reads the shared static $ipChange: when it is null the local body runs,
 * otherwise the call goes to its ipc$dispatch with a descriptor string and the receiver plus
 * arguments.
 */
package app.media;

import com.ali.alidatabasees.CallableStatement;
import com.ali.alidatabasees.DBConfig;
import com.ali.alidatabasees.Database;
import com.ali.alidatabasees.PreparedStatement;
import com.ali.alidatabasees.Property;
import com.ali.alidatabasees.ResultSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alivfsadapter.Database2;
import com.taobao.alivfsadapter.QueryResult;

public class DatabaseAdapter extends Database2 {
    /**
     * Shared by all instances; while null each method below runs its own body, and once set every
     * method except the constructors and ipc$super forwards to it instead.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Assigned once in a constructor; each query and exec call creates its statement from it.
     */
    private Database database;

    /**
     * Passes name and version to the superclass, then opens the database through a DBConfig built
     * from the same name string.
     */
    public DatabaseAdapter(String databaseName, int version) {
        super(databaseName, version);
        DBConfig config = new DBConfig(databaseName);
        this.database = Database.openDatabase(config);
    }

    /**
     * Same as the two-argument constructor, but puts key on the config under Property.Key before
     * opening, so the database is opened with that key.
     */
    public DatabaseAdapter(String path, String key, int version) {
        super(path, key, version);
        DBConfig config = new DBConfig(path);
        config.setProperty(Property.Key, key);
        this.database = Database.openDatabase(config);
    }

    /**
     * The local path delegates to rawQuery2, so a null result there reaches the caller as null.
     */
    @Override
    public QueryResult rawQuery(String sql) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return rawQuery2(sql);
        }
        return (QueryResult) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/alivfsadapter/d;", new Object[]{this, sql});
    }

    public ResultSetCursor rawQuery2(String sql) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null statement or a null result set both yield null rather than an empty cursor,
            // so callers have to check for null.
            CallableStatement callableStatement = this.database.createStatement(sql);
            if (callableStatement == null) {
                return null;
            }
            ResultSet rs = callableStatement.executeQuery();
            if (rs != null) {
                return new ResultSetCursor(rs);
            }
            return null;
        }
        return (ResultSetCursor) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ltb/bff;", new Object[]{this, sql});
    }

    @Override
    public QueryResult rawQuery(String sql, Object[] objArr) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return rawQueryWithArgs(sql, objArr);
        }
        return (QueryResult) ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)Lcom/taobao/alivfsadapter/d;", new Object[]{this, sql, objArr});
    }

    /**
     * Prepares sql, binds args to placeholders 1..n and runs it as a query. Passing null for args
     * skips both the count check and the binding; otherwise args.length must equal the statement's
     * parameter count, or a RuntimeException is thrown. A null prepared statement returns null.
     */
    public ResultSetCursor rawQueryWithArgs(String sql, Object[] args) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PreparedStatement ps = this.database.prepareStatement(sql);
            if (ps == null) {
                return null;
            }
            // For "SELECT * FROM t WHERE id=? AND ok=?" with {7, true}, the count is 2, so 7 goes
            // to setInt(1, 7) and true to setInt(2, 1).
            if (args == null || args.length == ps.getParamsCount()) {
                int index = 0;
                if (args != null) {
                    for (Object arg : args) {
                        // index is raised before the type checks, so positions are one-based and
                        // every element consumes its position.
                        index++;
                        if ((arg instanceof Integer) || (arg instanceof Short) || (arg instanceof Byte)) {
                            ps.setInt(index, ((Number) arg).intValue());
                        } else if (arg instanceof Long) {
                            ps.setString(index, arg.toString());
                        } else if (arg instanceof Boolean) {
                            ps.setInt(index, ((Boolean) arg).booleanValue() ? 1 : 0);
                        } else if ((arg instanceof Float) || (arg instanceof Double)) {
                            ps.setDouble(index, ((Number) arg).doubleValue());
                        } else if (arg instanceof String) {
                            ps.setString(index, (String) arg);
                        } else if (arg instanceof byte[]) {
                            ps.setBinary(index, (byte[]) arg);
                        }
                    }
                }
                ResultSet rs = ps.executeQuery();
                return new ResultSetCursor(rs);
            }
            throw new RuntimeException("arguments count does not match");
        }
        return (ResultSetCursor) ipChange.ipc$dispatch("c.(Ljava/lang/String;[Ljava/lang/Object;)Ltb/bff;", new Object[]{this, sql, args});
    }

    /**
     * Returns true only when a statement was created and executeUpdate gave a non-null result; any
     * null along the way gives false rather than an exception.
     */
    @Override
    public boolean execSQL(String sql) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            CallableStatement callableStatement = this.database.createStatement(sql);
            if (callableStatement == null || callableStatement.executeUpdate() == null) {
                return false;
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, sql})).booleanValue();
    }

    /**
     * Binds args exactly as rawQueryWithArgs does, with the one-based index, the Long-as-text rule
     * and the null-args shortcut, then executes as an update; a count mismatch throws
     * RuntimeException, and a null prepared statement or null update result gives false.
     */
    @Override
    public boolean execSQL(String sql, Object[] args) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PreparedStatement ps = this.database.prepareStatement(sql);
            if (ps == null) {
                return false;
            }
            if (args == null || args.length == ps.getParamsCount()) {
                int index = 0;
                if (args != null) {
                    for (Object param : args) {
                        index++;
                        if ((param instanceof Integer) || (param instanceof Short) || (param instanceof Byte)) {
                            ps.setInt(index, ((Number) param).intValue());
                        } else if (param instanceof Long) {
                            ps.setString(index, param.toString());
                        } else if (param instanceof Boolean) {
                            ps.setInt(index, ((Boolean) param).booleanValue() ? 1 : 0);
                        } else if ((param instanceof Float) || (param instanceof Double)) {
                            ps.setDouble(index, ((Number) param).doubleValue());
                        } else if (param instanceof String) {
                            ps.setString(index, (String) param);
                        } else if (param instanceof byte[]) {
                            ps.setBinary(index, (byte[]) param);
                        }
                    }
                }
                if (ps.executeUpdate() != null) {
                    return true;
                }
                return false;
            }
            throw new RuntimeException("arguments count does not match");
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;[Ljava/lang/Object;)Z", new Object[]{this, sql, args})).booleanValue();
    }

    /**
     * Without a replacement in $ipChange this returns 0 and does not touch database.
     */
    @Override
    public int close() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }

    /**
     * For any str it builds an InstantReloadException carrying the name and its hashCode, and the
     * catch rethrows it through rethrowUnchecked, so the method needs no throws clause.
     */
    public static Object ipc$super(DatabaseAdapter instance, String str, Object... objArr) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/bfg"));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrowUnchecked(...).
        throw (T) thrown;
    }
}
