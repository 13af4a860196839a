/*
 * A contract with two callbacks, each receiving an argument array and a DXRenderContext;
 * handleEvent also gets a BaseValue.
 */
package com.taobao.android.dinamicx;

import app.media.BaseValue;

public interface EventHandler {
    void handleEvent(final BaseValue baseValue, final Object[] args,
                     final DXRenderContext context);

    void prepareBindEventWithArgs(final Object[] args,
                                  final DXRenderContext context);
}
