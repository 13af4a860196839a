package app.media;

/**
 * One of the pop-up layer's adapter slots: it holds the adapter that the app registers at setup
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
}
