package app.media;

/**
 * One of the pop-up layer's adapter slots: it holds the adapter that the app registers at setup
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
}
