package com.taobao.tools.looker.float_view;

/**
 * What the looker's floating window tells its owner (the float_view's short-named listener `a`):
 * written from LookerFloatController, which implements it, and the float views that call it (the
 * reset button clears the page's logs, the settings button opens the looker settings).
 */
public interface FloatViewListener {
    void onClose();

    void onClick();

    void onCopy();

    void onShare();

    void onClear();

    void onSettings();
}
