package app.media;

/**
 * Keeps the last evaluation (an AI evaluator or a hardware info) that DeviceEvaluator made.
 */
public class ResultStore {

    private static volatile Object result;

    public static void save(Object evaluation) {
        result = evaluation;
    }

    public static Object get() {
        return result;
    }
}
