/*
 * Passes the RxJava error callback to ClipExporter.onError, casting the delivered value to
 * Throwable and pairing it with the workspace captured at construction.
 */
package app.media;

public class ErrorHook implements ResultConsumer {

    private final ClipExporter exporter;

    private final WorkspaceSpec clip;

    public ErrorHook(final ClipExporter exporter, final WorkspaceSpec clip) {
        this.exporter = exporter;
        this.clip = clip;
    }

    @Override
    public void accept(Object value) {
        exporter.onError(clip, (Throwable) value);
    }
}
