/*
 * Exposes an alidatabasees ResultSet through the QueryResult cursor type, as returned by
 * DatabaseAdapter's query methods. Each read is a direct call on the wrapped result set with the
 * same column index, so index base and type conversion follow ResultSet. close() releases that
 * result set. A non-null static $ipChange reroutes every overridden method through its
 * ipc$dispatch.
 */
package app.media;

import com.ali.alidatabasees.ResultSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alivfsadapter.QueryResult;

/**
 * Reads a ResultSet through the overridden methods: moveToNext() advances to the next row, and
 * getLong, getString and getBlob read a column by index.
 */
public class ResultSetCursor extends QueryResult {
    public static transient volatile IpChange $ipChange;
    /**
     * Held for the cursor's whole life; close() closes it.
     */
    private final ResultSet resultSet;

    public ResultSetCursor(ResultSet rs) {
        this.resultSet = rs;
    }

    /**
     * Advancing and reading are separate: moveToNext moves the underlying result set, and the
     * getters read columns of whichever row it is on.
     */
    @Override
    public boolean moveToNext() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.resultSet.next();
        }
        return (Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this});
    }

    @Override
    public long getLong(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.resultSet.getLong(columnIndex);
        }
        return ((Number) ipChange.ipc$dispatch("a.(I)J", new Object[]{this, new Integer(columnIndex)})).longValue();
    }

    @Override
    public String getString(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.resultSet.getString(columnIndex);
        }
        return (String) ipChange.ipc$dispatch("b.(I)Ljava/lang/String;", new Object[]{this, new Integer(columnIndex)});
    }

    /**
     * Blob reads map to ResultSet.getBinary, and the array is returned as that method gives it.
     */
    @Override
    public byte[] getBlob(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.resultSet.getBinary(columnIndex);
        }
        return (byte[]) ipChange.ipc$dispatch("c.(I)[B", new Object[]{this, new Integer(columnIndex)});
    }

    /**
     * The result set is closed only on the local path; with $ipChange set, the dispatch takes the
     * call instead.
     */
    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            this.resultSet.close();
        }
    }

    /**
     * Declares InstantReloadException and throws it directly for any str, naming str and its hash
     * code.
     */
    public static Object ipc$super(ResultSetCursor instance, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/bff"));
    }
}
