// Stand-in for the Dinamic template engine's event handler (com.taobao.android.dinamic.dinamic.DinamicEventHandler): told of a template's event on a view, with its value, params, config and extra values.
package com.taobao.android.dinamic.dinamic;

import android.view.View;

import java.util.ArrayList;

public abstract class DinamicEventHandler {

    public void handleEvent(View view, String type, Object value, Object params, Object config, ArrayList extras) {
    }

    public void onEvent(View view, Object value) {
    }

    public void prepareBind(View view, Object value) {
    }
}
