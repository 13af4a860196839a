package app.media;

/**
 * How a heap dump is taken: the share (0 to 1) of the heap it covers.
 */
public class DumpConfig {
    public float ratio;

    @Override
    public String toString() {
        return "DumpConfig{ratio=" + ratio + "}";
    }
}
