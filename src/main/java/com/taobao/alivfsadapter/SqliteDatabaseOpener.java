/*
 * Factory that creates SqliteDatabase instances. Each instance opens its database in its
 * constructor, so opening errors surface from openDatabase. The three-argument form forwards the
 * summary string. Both forms defer to the static $ipChange hook when one is installed.
 */
package com.taobao.alivfsadapter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SqliteDatabaseOpener extends DatabaseOpener {
    public static transient volatile IpChange $ipChange;

    @Override
    public Database2 openDatabase(String path, int version) throws Exception {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return (Database2)this.$ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Lcom/taobao/alivfsadapter/f;",new Object[]{this,path,version});
        }
        return new SqliteDatabase(path, version);
    }

    @Override
    public Database2 openDatabase(String path, String alivfsSummary, int version) throws Exception {
        if(this.$ipChange!= null && $ipChange instanceof IpChange){
            return (Database2)this.$ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)Lcom/taobao/alivfsadapter/f;",new Object[]{this,path,alivfsSummary,version});
        }
        return new SqliteDatabase(path, alivfsSummary, version);
    }

    // Hot-patch hook for super calls; no super method is exposed, so every lookup fails.
    public static Object ipc$super(SqliteDatabaseOpener opener, String name, Object... args) {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/alivfsadapter/h"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
