/*
 * Expression function that looks up a registered handler by event name and posts it to the event
 * bus, wrapped in a HandlerEvent. It always evaluates to null.
 */
package app.media;

import com.taobao.android.dinamicx.q;

import java.util.Map;

public class HandlerFunction extends BaseFunction {

    private EventBus2 eventBus;
    private Map<String, EventHandler> handlers;

    public HandlerFunction(EventBus2 bus, Map<String, EventHandler> hdlers) {
        eventBus = bus;
        handlers = hdlers;
    }

    @Override
    public Object evalWithArgs(Object[] args, q dxRenderContext) {
        // Exactly two arguments are required, and the name is the second; unknown names post
        // nothing.
        if(args != null && args.length == 2) {
            String event = String.valueOf(args[1]);
            if(handlers != null && handlers.containsKey(event)) {
                eventBus.post(new HandlerEvent(event, handlers.get(event)));
            }
        }
        return null;
    }
}
