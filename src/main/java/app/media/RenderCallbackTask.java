/*
 * Runnable posted by runWithCallback; when run on the render thread, it hands its pipeline,
 * resources and callback to RenderPipeline.runDispatch, which initializes them and reports the
 * outcome.
 */
package app.media;

/**
 * Internal {@link Runnable} for executing a {@link RenderExecutor#runWithCallback(StatusCallback, GpuResource...)} call.
 */
public class RenderCallbackTask implements Runnable {
    private final RenderPipeline pipeline;
    private final GpuResource[] resources;
    private final StatusCallback callback;

    public RenderCallbackTask(RenderPipeline pipeline, GpuResource[] resources, StatusCallback callback) {
        this.pipeline = pipeline;
        this.resources = resources;
        this.callback = callback;
    }

    @Override
    public void run() {
        RenderPipeline.runDispatch(pipeline, resources, callback);
    }
}
