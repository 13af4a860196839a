package tb;

/**
 * A near-field fence that a FenceClient monitors: its name and its current state.
 */
public interface Fence {
    String getName();

    int getState();
}
