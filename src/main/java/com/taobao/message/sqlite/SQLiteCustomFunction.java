package com.taobao.message.sqlite;

/**
 * A custom SQL function as the database registers it: its name in SQL, its argument count (-1 for
 * any) and the function that computes it.
 */
public class SQLiteCustomFunction {
    public final String name;
    public final int numArgs;
    public final CustomFunction function;

    public SQLiteCustomFunction(String name, int numArgs, CustomFunction function) {
        this.name = name;
        this.numArgs = numArgs;
        this.function = function;
    }
}
