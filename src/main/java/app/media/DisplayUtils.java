package app.media;

/** Whether the address page may open from the detail page's area row (on until a tap is swallowed to turn it back on). */
public class DisplayUtils {
    private static final DisplayUtils INSTANCE = new DisplayUtils();
    private boolean enabled = true;

    public static DisplayUtils getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
