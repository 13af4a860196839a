// Stand-in for the Dinamic template engine's base event handler under the name part of the code imports (com.taobao.android.dinamic.dinamic.BasePublishController): an event bound to a view, and its firing with and without extra values.
package com.taobao.android.dinamic.dinamic;

import android.view.View;

import java.util.ArrayList;

public abstract class BasePublishController extends DinamicEventHandler {

    public void bindEvent(View view, Object args) {
    }

    public void handleEvent(View view, String eventName, Object param, Object args, Object extra) {
    }

    public void handleEventWithArgs(View view, String eventName, Object param, Object args, Object extra, ArrayList argList) {
        handleEvent(view, eventName, param, args, extra);
    }

    @Override
    public void handleEvent(View view, String eventName, Object param, Object args, Object extra, ArrayList argList) {
        handleEventWithArgs(view, eventName, param, args, extra, argList);
    }

    public void onViewEvent(View view, Object data) {
    }
}
