/*
 * Opens a named SQLite database at schema version 1 through the platform SQLiteOpenHelper. Each
 * lifecycle callback reads the static $ipChange hook and, if one is installed, forwards its
 * arguments there by method signature string. Only onOpen falls back to the superclass when no
 * hook is installed. The static ipc$super lets the hook reach the superclass onOpen through the
 * private super$onOpen bridge.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Each method copies this into a local first, so a concurrent swap cannot change the hook
     * between the instanceof check and the dispatch.
     */
    public static transient volatile IpChange $ipChange;

    public DatabaseHelper(Context context, String name) {
        // The null argument selects the default cursor factory. SQLiteOpenHelper compares version
        // 1 with the stored version to choose between onCreate and onUpgrade.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The int versions are boxed because the hook takes an Object array.
            ipChange.ipc$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V", new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onOpen.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
        } else {
            super.onOpen(db);
        }
    }

    // Lets a patch call the superclass implementation of an overridden method by its hashed name.
    public static Object ipc$super(DatabaseHelper helper, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -2000015223:
                helper.super$onOpen((SQLiteDatabase) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "tb/byu"));
        }
    }

    private void super$onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
