package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Forwards an event to EventBus3 as an EventMessage named by args[0].
 */
public class EventPublisher extends com.taobao.android.dinamicx.b {

    private EventBus3 eventBus;

    public EventPublisher(EventBus3 eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void handleEvent(ItemBase itemBase, Object[] args, com.taobao.android.dinamicx.p binder) {
        if (args != null && args.length > 0) {
            String eventName = String.valueOf(args[0]);

            Map<String, String> params = null;
            // args[1] is parsed as a JSON object, and each value is read as a string.
            if (args.length > 1) {
                try {
                    JSONObject obj = new JSONObject(String.valueOf(args[1]));

                    params = new HashMap<>();
                    Iterator<String> it = obj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = obj.getString(key);
                        params.put(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            EventMessage message = new EventMessage();
            message.name = eventName;
            // Without params, message.params keeps its default.
            if (params != null) {
                message.params = params;
            }
            eventBus.sendEvent(message);
        }
    }
}
