package app.media;

/** Told which factory's widget the description's container now shows (its type). */
public interface DetailContainerListener {
    void onContainerSwitched(int type);
}
