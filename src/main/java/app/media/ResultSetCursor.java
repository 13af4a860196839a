package app.media;

import com.ali.alidatabasees.ResultSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alivfsadapter.d;

/**
 * Reads a ResultSet through the overridden methods: b() advances to the next row, and a, b and c
 * read a column by index as long, String and byte[].
 */
public class ResultSetCursor extends d {
    /**
     * When non-null, each method hands its call and arguments to this object under a signature
     * string instead of reading the result set.
     */
    public static transient volatile IpChange $ipChange;
    private final ResultSet resultSet;

    public ResultSetCursor(ResultSet rs) {
        this.resultSet = rs;
    }

    @Override
    public boolean b() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.resultSet.next();
        }
        return (Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this});
    }

    @Override
    public long a(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.resultSet.getLong(columnIndex);
        }
        return ((Number) ipChange.ipc$dispatch("a.(I)J", new Object[]{this, new Integer(columnIndex)})).longValue();
    }

    @Override
    public String b(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.resultSet.getString(columnIndex);
        }
        return (String) ipChange.ipc$dispatch("b.(I)Ljava/lang/String;", new Object[]{this, new Integer(columnIndex)});
    }

    @Override
    public byte[] c(int columnIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.resultSet.getBinary(columnIndex);
        }
        return (byte[]) ipChange.ipc$dispatch("c.(I)[B", new Object[]{this, new Integer(columnIndex)});
    }

    @Override
    public void a() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    /**
     * No name is ever matched, so every call throws InstantReloadException.
     */
    public static Object ipc$super(ResultSetCursor instance, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/bff"));
    }
}
