/*
 * Adapts the subscribe hook of an RxJava Single to ClipRenderer.onRenderStart, passing along the
 * ExportResult captured at construction.
 */
package app.core;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

public final class DisposableConsumer implements Consumer {
    private final ClipRenderer renderer;
    private final ExportResult  clip;

    public DisposableConsumer(ClipRenderer x, ExportResult y) {
        this.renderer = x;
        this.clip = y;
    }

	@Override
	public void accept(Object disposable) throws Exception {
        // The raw Consumer receives Object, so the value is cast to the Disposable that
        // doOnSubscribe supplies.
        renderer.onRenderStart(clip, (Disposable) disposable);
	}
}
