// Stand-in for the module framework's logger (com.taobao.android.modular, short name d): holds the log sink the app hands it.
package com.taobao.android.modular;

public class d {
    private static volatile c sink;

    public static void a(c logger) {
        sink = logger;
    }
}
