/*
 * Passes a successful result to ClipExporter.onSuccess, casting the emitted value to WorkspaceSpec
 * and adding the workspace captured at construction.
 */
package app.media;

public class SuccessHook implements ResultConsumer {

    private final ClipExporter exporter;

    private final WorkspaceSpec clip;

    public SuccessHook(final ClipExporter exporter, final WorkspaceSpec clip) {
        this.exporter = exporter;
        this.clip = clip;
    }

    @Override
    public void accept(Object value) {
        exporter.onSuccess(clip, (WorkspaceSpec) value);
    }
}
