/*
 * Turns a DinamicX event into an EventMessage on the event bus. The first argument becomes the
 * message name, and an optional second argument, parsed as a JSON object, becomes a string map of
 * parameters.
 */
package app.media;

import com.taobao.android.dinamicx.b;
import com.taobao.android.dinamicx.q;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class EventDispatchHandler extends b {

    private EventBus2 eventBus;

    public EventDispatchHandler(EventBus2 bug) {
        eventBus = bug;
    }

    @Override
    public void handleEvent(BaseValue baseValue, Object[] args, q dxRenderContext) {
        // Events with no arguments are ignored and nothing is posted.
        if (args != null && args.length > 0) {
            String event = String.valueOf(args[0]);
            Map<String, String> params = null;
            if (args.length > 1) {
                JSONObject param;
                try {
                    // String.valueOf turns a null second argument into "null", which does not
                    // parse as an object.
                    param = new JSONObject(String.valueOf(args[1]));
                    params = new HashMap<>();
                    Iterator it = param.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        params.put(key, param.getString(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EventMessage msg = new EventMessage();
            msg.name = event;
            if (params != null) {
                msg.params = params;
            }
            eventBus.post(msg);
        }
    }

}
