// Stand-in for the Dinamic template engine's base event handler (com.taobao.android.dinamic.dinamic.a_2), an event handler of the engine: a template's event, with and without the engine's extra values, reaches a.
package com.taobao.android.dinamic.dinamic;

import android.view.View;

import java.util.ArrayList;

public abstract class a_2 extends DinamicEventHandler {
    public void a(View view, String eventName, Object eventArgs, Object data, Object originalData) {
    }

    public void a(View view, String eventName, Object eventArgs, Object data, Object originalData, ArrayList extras) {
        a(view, eventName, eventArgs, data, originalData);
    }

    @Override
    public void handleEvent(View view, String type, Object value, Object params, Object config, ArrayList extras) {
        a(view, type, value, params, config, extras);
    }
}
