/*
 * Supplies the Database2 instances for the DatabaseFactory superclass, choosing per call between a
 * SqliteDatabase and a DatabaseAdapter over the alidatabasees engine. Both open overloads consult
 * isEnabled for that choice and pass path, version and, in the second, password straight to the
 * chosen constructor. With the shared static $ipChange null, isEnabled returns false, so the local
 * path builds a DatabaseAdapter; when $ipChange is set, each method forwards to its ipc$dispatch
 * instead.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alivfsadapter.Database2;
import com.taobao.alivfsadapter.SqliteDatabase;

public class DatabaseFactory extends com.taobao.alivfsadapter.DatabaseFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * The int is the version; DatabaseAdapter receives it with path as its database name.
     */
    @Override
    public Database2 open(String path, int i) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (isEnabled()) {
                return new SqliteDatabase(path, i);
            }
            return new DatabaseAdapter(path, i);
        }
        return (Database2) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Lcom/taobao/alivfsadapter/f;", new Object[]{this, path, new Integer(i)});
    }

    /**
     * password becomes the key that DatabaseAdapter sets as Property.Key on its config before
     * opening.
     */
    @Override
    public Database2 open(String path, String password, int i) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (isEnabled()) {
                return new SqliteDatabase(path, password, i);
            }
            return new DatabaseAdapter(path, password, i);
        }
        return (Database2) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)Lcom/taobao/alivfsadapter/f;", new Object[]{this, path, password, new Integer(i)});
    }

    /**
     * Decides the engine, where true selects SqliteDatabase. Locally it returns false, so only a
     * replacement in $ipChange can reach the SqliteDatabase branch.
     */
    private boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
    }

    /**
     * Throws InstantReloadException for any str, naming str and its hash code, and rethrows it
     * unchecked.
     */
    public static Object ipc$super(DatabaseFactory instance, String str, Object... objArr) {
        try {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/bfi"));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
