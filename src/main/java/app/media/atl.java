package app.media;

/**
 * The pop-up layer's slot for the app's user pre-check: it holds the adapter that the app registers at setup
 * ({@link fuq}).
 */
public class atl {

    private static final atl instance = new atl();

    private volatile fuq adapter;

    public static atl a() {
        return instance;
    }

    public void a(fuq adapter) {
        this.adapter = adapter;
    }

    /** The registered adapter, or null before the app registers one. */
    public fuq b() {
        return adapter;
    }
}
