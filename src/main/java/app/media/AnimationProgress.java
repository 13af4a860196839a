package app.media;

/**
 * A list row that can be swiped open: SwipeDeleteCallback gives movement flags only to rows whose
 * isRunning() is true.
 */
public interface AnimationProgress {
    boolean isRunning();
}
