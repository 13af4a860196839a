/*
 * Adapts the module's overlay callback to the overlay fragment: each overlay action becomes a
 * hidden notification to the fragment given at construction.
 */
package com.taobao.taopai.container.edit.impl.modules.textlabel;

public final class TextLabelOverlayCallback implements TextLabelModule.OverlayCallback {
    private final TextLabelOverlayFragment overlayFragment;

    public TextLabelOverlayCallback(TextLabelOverlayFragment fragment) {
        overlayFragment = fragment;
    }

    @Override
    public void onOverlayAction() {
        overlayFragment.notifyOverlayHidden();
    }
}
