package app.core;

/**
 * Error hook; passes the failure and the captured export to onRenderError.
 */
public final class ErrorConsumer2 implements fdy {
    private final ClipRenderer renderer;
    private final ExportResult clip;

    public ErrorConsumer2(ClipRenderer x, ExportResult y) {
        this.renderer = x;
        this.clip = y;
    }

	@Override
	public void accept(Object err) throws Exception {
        renderer.onRenderError(clip, (Throwable) err);
	}
}
