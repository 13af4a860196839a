package app.core;

import com.taobao.taopai.business.beautyfilter.Callback2;

/**
 * Re-enables record touch on the panel when the sticker pane closes.
 */
public final class StickerCallback implements Callback2 {
    private final RecordPanel2 panel;

    public StickerCallback(RecordPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void execute() {
        this.panel.onStickerClosed();
    }
}
