package app.core;

/**
 * Whether the detail page's buy flow is showing: the first buy tap only marks it so, the next
 * ones buy.
 */
public class DisplayState {
    private static final DisplayState INSTANCE = new DisplayState();
    private boolean showing;

    public static DisplayState getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
