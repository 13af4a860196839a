// Stand-in for the Weex engine's font registry (what WXSDKManager.getFontAdapter gives): keeps the font adapters
// that the engine tells of each font a page registers; no engine runs here to register any.
package com.taobao.weex.font;

import java.util.concurrent.CopyOnWriteArrayList;

import app.media.FontAdapter;

public class FontRegistry {
    private final CopyOnWriteArrayList<FontAdapter> adapters = new CopyOnWriteArrayList<>();

    /** Adds an adapter (once). */
    public void a(FontAdapter adapter) {
        adapters.addIfAbsent(adapter);
    }
}
