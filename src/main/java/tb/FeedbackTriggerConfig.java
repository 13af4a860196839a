package tb;

/**
 * Whether the screenshot feedback may start from the user's gesture (trigger) and by itself
 * (auto trigger); the crash page turns both off while it shows.
 */
public class FeedbackTriggerConfig {
    private static final FeedbackTriggerConfig instance = new FeedbackTriggerConfig();

    private volatile boolean triggerEnabled = true;
    private volatile boolean autoTriggerEnabled = true;

    public static FeedbackTriggerConfig getInstance() {
        return instance;
    }

    public void setTriggerEnabled(boolean enabled) {
        triggerEnabled = enabled;
    }

    public void setAutoTriggerEnabled(boolean enabled) {
        autoTriggerEnabled = enabled;
    }
}
