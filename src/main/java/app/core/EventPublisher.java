/*
 * Receives a template event and posts it on EventBus2 as one EventMessage. For example, args
 * {"refresh", "{\"id\":\"7\"}"} post a message named "refresh" with params {id=7}.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.media.BaseValue;
import app.media.EventBus2;
import app.media.EventMessage;

/**
 * Forwards an event to EventBus2 as an EventMessage named by args[0].
 */
public class EventPublisher extends com.taobao.android.dinamicx.b {

    private EventBus2 eventBus;

    public EventPublisher(EventBus2 eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void handleEvent(BaseValue itemBase, Object[] args, com.taobao.android.dinamicx.q binder) {
        // A null or empty args array posts nothing.
        if (args != null && args.length > 0) {
            // A null first argument becomes the name "null".
            String eventName = String.valueOf(args[0]);

            Map<String, String> params = null;
            if (args.length > 1) {
                // If args[1] is not valid JSON, the stack trace is printed and the message is
                // still posted, without params.
                try {
                    JSONObject json = new JSONObject(String.valueOf(args[1]));

                    params = new HashMap<>();
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = json.getString(key);
                        params.put(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            EventMessage message = new EventMessage();
            message.name = eventName;
            // When no params were read, message.params keeps whatever EventMessage sets by
            // default.
            if (params != null) {
                message.params = params;
            }
            eventBus.post(message);
        }
    }
}
