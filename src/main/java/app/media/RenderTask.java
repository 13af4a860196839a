package app.media;

/**
 * Internal {@link Runnable} created by {@link RenderExecutor#post(GpuResource...)} that releases the resources.
 */
public class RenderTask implements Runnable {
    private final RenderPipeline pipeline;
    private final GpuResource[] resources;

    public RenderTask(RenderPipeline pipeline, GpuResource[] resources) {
        this.pipeline = pipeline;
        this.resources = resources;
    }

    @Override
    public void run() {
        // Releases every resource on the thread that runs this task.
        RenderPipeline.runRelease(pipeline, resources);
    }
}
