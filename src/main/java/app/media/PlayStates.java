package app.media;

/**
 * The player's play states by role.
 */
public class PlayStates {

    /**
     * The state the controls fall back to when left alone: the simple state, which keeps the
     * controls hidden when entered from the control state or with a disabled payload.
     */
    public static BasePlayState hiddenControlState() {
        return SimplePlayState2.getInstance();
    }
}
