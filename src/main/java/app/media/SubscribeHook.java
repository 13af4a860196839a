/*
 * Passes the subscription's Disposable, with the captured workspace, to ClipExporter.onSubscribe,
 * which logs the clip URI when a tracker is set.
 */
package app.media;

import io.reactivex.disposables.Disposable;

public class SubscribeHook implements ResultConsumer {

    private final ClipExporter exporter;

    private final WorkspaceSpec clip;

    public SubscribeHook(final ClipExporter exporter, final WorkspaceSpec clip) {
        this.exporter = exporter;
        this.clip = clip;
    }

    @Override
    public void accept(Object value) {
        exporter.onSubscribe(clip, (Disposable) value);
    }
}
