package app.media;

/**
 * The schedule's predictor of the next page, on when the config's "predict_enable" is: no file
 * gives its model, so it only records that it was set up and started.
 */
public class PredictManager {
    private static volatile boolean initialized;
    private static volatile boolean started;

    public static void init() {
        initialized = true;
    }

    public static void start() {
        started = initialized;
    }
}
