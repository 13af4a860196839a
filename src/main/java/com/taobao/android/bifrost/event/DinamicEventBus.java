/*
 * Connects template view events to a ViewEventHandler. registerListener wraps the handler in an
 * anonymous BasePublishController and registers it with TemplateRegistry under the given event
 * name. The controller passes onViewEvent straight through, and passes handleEvent on only after
 * the superclass's own handling has run.
 */
package com.taobao.android.bifrost.event;

import android.view.View;

import com.taobao.android.dinamic.dinamic.BasePublishController;

import app.media.TemplateRegistry;

import java.util.ArrayList;

public class DinamicEventBus extends EventBus {

    public static void registerListener(String eventName, final ViewEventHandler handler) {
        try {
            TemplateRegistry.getInstance().registerEventHandler(eventName, new BasePublishController() {

                @Override
                public void onViewEvent(View view, Object data) {
                    if (handler != null) {
                        handler.onViewEvent(view, data);
                    }
                }


                @Override
                public void handleEvent(android.view.View view, String eventName, Object data, Object pageId, Object tabId, ArrayList tabTitles) {
                    super.handleEvent(view,eventName,data,pageId, tabId, tabTitles);
                    if(handler != null) {
                        handler.handleEvent(view,eventName,data,pageId,tabId,tabTitles);
                    }
                }
            });


        } catch (Exception e) {
            // A failed registration is printed and swallowed, so the caller gets no signal that
            // the listener was not registered.
            e.printStackTrace();
        }
    }
}
