/*
 * Base RenderExecutor whose subclasses supply only postToRenderThread. runWithCallback posts a
 * RenderCallbackTask that, on the render thread, initializes every resource through isReady and
 * reports SUCCESS or FAILURE. A failed initialization posts a RenderTask that releases the whole
 * group. The class also holds the name-keyed shader programs, vertex buffers and the single
 * FramebufferPool that GpuCanvas draws through.
 */
package app.media;

import java.util.HashMap;

/**
 * A {@link RenderExecutor} for handling rendering tasks.
 */
public abstract class RenderPipeline implements RenderExecutor {

    /**
     * Posts a task to the render thread.
     *
     * @param task The task to be run.
     */
    public abstract boolean postToRenderThread(Runnable task);

    private HashMap<String, ShaderProgram<? extends ShaderSource>>
            programs = new HashMap<>();
    private HashMap<String, VertexBuffer> buffers = new HashMap<>();
    private FramebufferPool framebufferPool = new FramebufferPool();

    /**
     * {@inheritDoc}
     */
    @Override
    public final <T extends GpuResource> void runWithCallback(StatusCallback<T[]> callback, T... resources) {
        // If the task cannot be posted, the callback runs at once on the calling thread with a
        // FAILURE carrying a message.
        if (!postToRenderThread(new RenderCallbackTask(this, resources, callback))) {
            callback.onResult(resources, StatusCallback.Status.FAILURE.withMessage("Render thread not valid."));
        }
    }

    private void dispatchResult(GpuResource[] resources, StatusCallback callback) {
        if (isReady(resources)) {
            callback.onResult(resources, StatusCallback.Status.SUCCESS);
        } else {
            callback.onResult(resources, StatusCallback.Status.FAILURE);
        }
    }

    private void releaseOnRenderThread(GpuResource[] resources) {
        releaseResources(resources);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends GpuResource> void post(T... resources) {
        postToRenderThread(new RenderTask(this, resources));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isReady(GpuResource... resources) {
        // Stops at the first failure; every resource, including those already initialized and
        // those never tried, is then released by a later posted task. E.g. with [a, b, c] and b
        // failing, c is not initialized and all three are released.
        for (GpuResource r : resources) {
            if (!r.initialize()
                    ) {
                post(resources);
                return false;
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void releaseResources(GpuResource... resources) {
        for (GpuResource r : resources) {
            r.release();
        }
    }

    public final ShaderProgram<? extends ShaderSource> findProgram(String name) {
        // Lookups and inserts hold the map's lock, so registering and finding programs from
        // different threads don't race.
        synchronized (programs) {
            return programs.get(name);
        }
    }

    public final void putProgram(String name, ShaderProgram<? extends ShaderSource> program) {
        synchronized (programs) {
            programs.put(name, program);
        }
    }

    public final VertexBuffer findBuffer(String name) {
        return buffers.get(name);
    }

    public final FramebufferPool getFramebufferPool() {
        return framebufferPool;
    }

    /**
     * These static bridges let the task classes reach the private release and dispatch methods.
     */
    public static void runRelease(RenderPipeline pipeline, GpuResource[] resources) {
        pipeline.releaseOnRenderThread(resources);
    }

    public static void runDispatch(RenderPipeline pipeline, GpuResource[] resources, StatusCallback callback) {
        pipeline.dispatchResult(resources, callback);
    }
}
