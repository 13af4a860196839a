/*
 * Keeps one static Android Context, which each setContext call replaces, so the last call wins.
 */
package app.core;

import android.content.Context;

public class ContextHolder {
    private final static Object lock = new Object();

    private static Context context = null;

    public ContextHolder() {

    }

    public  static void setContext(Context ctx) {
        context = ctx;
    }
}
