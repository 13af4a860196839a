/*
 * Adapts an alivfsdb DbCursor to the QueryResult cursor type, so code written against QueryResult
 * can read it the same way as a ResultSetCursor. The class declares no constructor, so the caller
 * assigns the public delegate field after creating it and may leave it null. Each overridden
 * method checks the shared static $ipChange first and forwards to its ipc$dispatch when it is set.
 * Otherwise it checks delegate and calls the same method on it with the same column index.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alivfsadapter.QueryResult;
import com.taobao.android.alivfsdb.DbCursor;

/**
 * Forwards each call to delegate. With delegate null it acts as an empty cursor: moveToNext()
 * returns false, getLong returns -1, getString and getBlob return null, and close() does nothing.
 */
public class WrappedCursor extends QueryResult {
    public static transient volatile IpChange $ipChange;
    /**
     * Public and mutable, and read afresh on every call, so reassigning it switches which cursor
     * later calls reach; it starts as null.
     */
    public DbCursor delegate;

    /**
     * Closes delegate when present; the field keeps its reference afterwards, so later calls still
     * go to that closed cursor.
     */
    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (this.delegate != null) {
            this.delegate.close();
        }
    }

    @Override
    public boolean moveToNext() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.delegate != null) {
                return this.delegate.moveToNext();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * The -1 fallback cannot be told apart from a stored -1, so a caller that needs the difference
     * has to check delegate itself.
     */
    @Override
    public long getLong(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.delegate != null) {
                return this.delegate.getLong(columnIndex);
            }
            return -1;
        }
        return ((Number) ipChange.ipc$dispatch("a.(I)J", new Object[]{this, new Integer(columnIndex)})).longValue();
    }

    @Override
    public String getString(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.delegate != null) {
                return this.delegate.getString(columnIndex);
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("b.(I)Ljava/lang/String;", new Object[]{this, new Integer(columnIndex)});
    }

    @Override
    public byte[] getBlob(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.delegate != null) {
                return this.delegate.getBlob(columnIndex);
            }
            return null;
        }
        return (byte[]) ipChange.ipc$dispatch("c.(I)[B", new Object[]{this, new Integer(columnIndex)});
    }

    /**
     * Throws InstantReloadException for any str, naming str and its hash code.
     */
    public static Object ipc$super(WrappedCursor instance, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/bfh"));
    }
}
