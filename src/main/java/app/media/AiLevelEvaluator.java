package app.media;

/**
 * Rates the device with the AI model of many device kinds. The score runs from 0 to 100; a
 * negative result is an error code: -2 not rated, -3 failed. No model is linked into this build,
 * so a rating ends not rated and LevelResolver falls back to the CPU evaluator.
 */
public class AiLevelEvaluator {

    public static final float NOT_RATED = -2f;

    private DeviceEvaluator.Callback callback;

    private volatile float result = NOT_RATED;

    public void setCallback(DeviceEvaluator.Callback callback) {
        this.callback = callback;
    }

    public void start() {
        result = NOT_RATED;
        if (null != callback) {
            callback.onResult(toLevel(result), result);
        }
    }

    /**
     * The app came back to the foreground: the rating is made again.
     */
    public void onForeground() {
        start();
    }

    public float getResult() {
        return result;
    }

    /**
     * A score of 70 or more is high (0), 40 or more medium (1), less low (2); an error code stays
     * as it is.
     */
    public static int toLevel(float result) {
        if (result < 0) {
            return (int) result;
        }
        if (result >= 70) {
            return 0;
        }
        if (result >= 40) {
            return 1;
        }
        return 2;
    }
}
