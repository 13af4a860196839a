/*
 * Connects Single.create to the exporter: each subscription starts a fresh export of the captured
 * workspace, reporting progress through the stored callback and results through the emitter.
 */
package app.media;

import com.taobao.tixel.api.media.ProgressCallback;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class ExportOnSubscribe implements SingleOnSubscribe<WorkspaceSpec> {

    private final ClipExporter exporter;

    private final WorkspaceSpec clip;

    /**
     * The progress callback handed to runExport on each subscription.
     */
    private final ProgressCallback filter;

    public ExportOnSubscribe(final ClipExporter exporter, final WorkspaceSpec clip,
                             final ProgressCallback filter) {
        this.exporter = exporter;
        this.clip = clip;
        this.filter = filter;
    }

    @Override
    public void subscribe(SingleEmitter<WorkspaceSpec> emitter) {
        exporter.runExport(clip, filter, emitter);
    }
}
