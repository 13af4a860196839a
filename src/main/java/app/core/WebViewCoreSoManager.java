package app.core;

/**
 * Where the UC web core's native library lies (written from its caller, the mini-app's JS engine
 * delegate TriverJSEngineDelegate, which hands the path to the V8 engine). The UC core is not in
 * this build, so no library has been unpacked and there is no path.
 */
public class WebViewCoreSoManager {
    private static final WebViewCoreSoManager INSTANCE = new WebViewCoreSoManager();
    private String soPath;

    public static WebViewCoreSoManager getInstance() {
        return INSTANCE;
    }

    /** The unpacked library's path, or null while none is unpacked. */
    public String getSoPath() {
        return soPath;
    }
}
