package tb;

/**
 * The switch JSEngine asks before it starts the V8 engine (written from JSEngine; no file says
 * where it is set, so the engine is enabled unless a caller turns it off).
 */
public class EngineGate {
    private static volatile boolean disabled;

    public static boolean isDisabled() {
        return disabled;
    }

    public static void setDisabled(boolean value) {
        disabled = value;
    }
}
