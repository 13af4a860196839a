/*
 * Forwards a Single's success to ClipRenderer.onRenderSuccess along with the ExportResult captured
 * at construction.
 */
package app.core;

import io.reactivex.functions.Consumer;

public final class SuccessConsumer implements Consumer {
    private final ClipRenderer renderer;
    private final ExportResult clip;

    public SuccessConsumer(ClipRenderer x, ExportResult y) {
        this.renderer = x;
        this.clip = y;
    }

    @Override
    public void accept(Object exportResult) throws Exception {
        // Both arguments refer to the same ExportResult, because RenderOnSubscribe emits the
        // object it was given.
        this.renderer.onRenderSuccess(clip, (ExportResult) exportResult);
    }
}
