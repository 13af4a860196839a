/*
 * Forwards a Single's error to ClipRenderer.onRenderError together with the ExportResult captured
 * at construction.
 */
package app.core;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer2 implements Consumer {
    private final ClipRenderer renderer;
    private final ExportResult clip;

    public ErrorConsumer2(ClipRenderer x, ExportResult y) {
        this.renderer = x;
        this.clip = y;
    }

	@Override
	public void accept(Object err) throws Exception {
        // A non-Throwable value would fail this cast, but doOnError only ever passes Throwables.
        renderer.onRenderError(clip, (Throwable) err);
	}
}
