package app.core;

/**
 * The canvas environment the widgets draw in, set up once. The GCanvas engine's native part is
 * not rebuilt, so there is nothing to load: init only marks it set up and logs it.
 */
public class CanvasEnvironment {
    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        CanvasLog.info("NCanvas", "canvas environment init");
    }
}
