package app.media;

/**
 * The pop-up layer's slot for the app's crowd pre-check: it holds the adapter that the app registers at setup
 * ({@link fup}).
 */
public class atk {

    private static final atk instance = new atk();

    private volatile fup adapter;

    public static atk a() {
        return instance;
    }

    public void a(fup adapter) {
        this.adapter = adapter;
    }

    /** The registered adapter, or null before the app registers one. */
    public fup b() {
        return adapter;
    }
}
