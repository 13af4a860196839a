package app.media;

/**
 * Handles people coming back into the app from a shared link.
 */
public class BackFlowEngine {

    private static final BackFlowEngine INSTANCE = new BackFlowEngine();

    public static BackFlowEngine getInstance() {
        return INSTANCE;
    }
}
