package app.media;

/**
 * An interface indicates the behaviour of an executor to handle rendering tasks.
 */
public interface RenderExecutor {


    /**
     * Initializes the resources on the render thread and reports the result to the callback.
     */
    <T extends GpuResource> void runWithCallback(StatusCallback<T[]> callback, T... resources);

    /**
     * Creates a task that releases the given {@link GpuResource}s.
     */
    <T extends GpuResource> void post(T... resources);

    /**
     * Initializes the {@link GpuResource}s if necessary and checks if they are ready.
     * If one of them fails, the resources are handed to {@link #post(GpuResource...)}.
     */
    boolean isReady(GpuResource... resources);

    /**
     * Releases the GPU resources.
     */
    void releaseResources(GpuResource... resources);
}
