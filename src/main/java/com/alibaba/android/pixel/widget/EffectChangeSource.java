package com.alibaba.android.pixel.widget;

import android.graphics.Bitmap;

/**
 * A panel whose effect changes the picture: its current effect and parameters, the change run now
 * or later, the rendered result handed back. Written from its callers (BasePlugin, EngineController).
 */
public interface EffectChangeSource {
    String getCurrentEffectId();

    String getParameters();

    void executeChangeEffect(boolean immediately);

    interface RenderCallback {
        void onRendered(Bitmap bitmap);
    }

    interface OnEffectChangedListener {
    }
}
