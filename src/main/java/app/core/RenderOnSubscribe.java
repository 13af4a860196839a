/*
 * Bridges Single.create to ClipRenderer by handing each subscriber's emitter, with the captured
 * ExportResult and progress callback, to renderOnto.
 */
package app.core;

public final class RenderOnSubscribe implements io.reactivex.SingleOnSubscribe<ExportResult> {
    private final ClipRenderer renderer;
    private final ProgressCallback options;
    private final ExportResult clip;

    public RenderOnSubscribe(ClipRenderer x, ExportResult y, ProgressCallback z) {
        this.renderer = x;
        this.clip = y;
        this.options = z;
    }

	@Override
	public void subscribe(io.reactivex.SingleEmitter<ExportResult> value) throws Exception {
        // Called once per subscription; the pipeline it starts later signals this emitter from its
        // completion or error callback.
        renderer.renderOnto(clip, options, value);
	}
}
