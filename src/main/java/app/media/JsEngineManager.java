package app.media;

/**
 * Loads a native engine's library by name (the script engine, the media engine), answering
 * whether it loaded instead of throwing.
 */
public class JsEngineManager {

    private static final JsEngineManager INSTANCE = new JsEngineManager();

    public static JsEngineManager getInstance() {
        return INSTANCE;
    }

    public JsEngineResult loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return new JsEngineResult(name, null);
        } catch (Throwable e) {
            return new JsEngineResult(name, e);
        }
    }

    public JsEngineResult load(String name) {
        return loadLibrary(name);
    }
}
