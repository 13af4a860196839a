package app.media;

import android.content.Context;

/**
 * The trade pages' template SDK start: the app's context and whether it runs in debug.
 */
public class TradeSdk {
    private static Context context;
    private static boolean debug;

    public static void init(Context appContext, boolean isDebug) {
        context = appContext;
        debug = isDebug;
    }
}
