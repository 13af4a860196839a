package app.core;

/**
 * An image already in the canvas pool: its pool id (handle), which the canvas draws by, and its
 * size. ImageLocalCache makes one for each cache hit.
 */
public class CachedImage {
    public int handle;
    public int width;
    public int height;

    public CachedImage(int handle, int width, int height) {
        this.handle = handle;
        this.width = width;
        this.height = height;
    }
}
