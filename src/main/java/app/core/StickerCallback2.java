/*
 * Forwards the sticker pane's Callback2 execute() to onStickerPanelClosed on the owning
 * EffectPanel.
 */
package app.core;

import com.taobao.taopai.business.beautyfilter.Callback2;

public final class StickerCallback2 implements Callback2 {
    private final EffectPanel owner;

    public StickerCallback2(final EffectPanel owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.onStickerPanelClosed();
    }
}
