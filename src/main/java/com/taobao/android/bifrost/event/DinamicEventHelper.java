/*
 * Bridges a BaseDinamicHandler into the template registry: subscribe registers, under the given
 * name, an anonymous adapter that forwards prepareBind and a calls to the handler.
 */
package com.taobao.android.bifrost.event;

import android.view.View;

import java.util.ArrayList;

public class DinamicEventHelper extends EventBus {

    public static void subscribe(final String name, final BaseDinamicHandler handler) {
        try {
            // Registration failures are caught and printed, so a caller gets no signal that the
            // name was not registered.
            app.media.TemplateRegistry.getInstance().registerEventHandler(name, new com.taobao.android.dinamic.dinamic.a_2() {
                @Override
                public void prepareBind(View view, Object data) {
                    if (null != handler) {
                        handler.prepareBind(view, data);
                    }
                }

                @Override
                public void a(View view, String name, Object param, Object data, Object arg, final ArrayList arrayList) {
                    // The inherited a runs before the handler's own a; a null handler leaves only
                    // that inherited behaviour.
                    super.a(view, name, param, data, arg, arrayList);
                    if (null != handler) {
                        handler.a(view, name, param, data, arg, arrayList);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
