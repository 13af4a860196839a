package app.media;

/**
 * Something that holds GPU objects: made on the render thread by initialize and freed by release.
 */
public interface GpuResource {

    /**
     * Returns true once the resource is ready for use.
     */
    boolean initialize();

    void release();
}
