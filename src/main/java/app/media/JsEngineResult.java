package app.media;

/** Whether a native library loaded, and why not. */
public class JsEngineResult {

    private final String name;
    private final Throwable error;

    public JsEngineResult(String name, Throwable error) {
        this.name = name;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    @Override
    public String toString() {
        return "JsEngineResult{" + name + (error == null ? " loaded" : " failed: " + error) + "}";
    }
}
