package tb;

/**
 * The icon a home tab shows instead of its name: the tab config's icon, for both states.
 */
public class TabIconConfig {

    private final String iconUrl;

    public TabIconConfig(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSelectedUrl() {
        return iconUrl;
    }

    public String getUnselectedUrl() {
        return iconUrl;
    }

    /** Told when the tab is selected or left; one icon serves both states. */
    public void onStateChanged() {
    }
}
