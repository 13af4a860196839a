package tb;

/**
 * A scene the near-field fence service detects inside a fence.
 */
public interface FenceScene {
    String getName();
}
