package com.taobao.message.sqlite;

import com.taobao.android.cipherdb.CipherDBBridge;

/**
 * The message database's SQLite extensions on a CipherDB handle: its custom SQL functions, run on
 * android's SQLite through CipherDBBridge.
 */
public class SQLiteBridge {

    /**
     * Nothing to set up: the functions are registered on each database as it is opened.
     */
    public void init() {
    }

    /**
     * SQLite's threading mode as sqlite3_threadsafe() tells it. android's SQLite is built
     * multi-thread (2): SQLiteDatabase's pool gives a connection to one thread at a time. (Its
     * build leaves out the compile-option functions, so this cannot be read at run time.)
     */
    public int threadsafe() {
        return 2;
    }

    /**
     * A call with another argument count than numArgs (unless it is -1) fails, as SQLite fails it.
     */
    public void registerCustomFunction(long handle, final SQLiteCustomFunction function) {
        CipherDBBridge.registerFunction(handle, function.name, args -> {
            if (function.numArgs >= 0 && args.length != function.numArgs) {
                throw new IllegalArgumentException("wrong number of arguments to function " + function.name + "()");
            }
            return function.function.callback(args).getValue();
        });
    }
}
