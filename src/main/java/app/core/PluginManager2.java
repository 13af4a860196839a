package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugins of a trade page, one for each event type (a later one replaces an earlier one of the
 * same type): makes the page's events and hands each to the plugin of its type.
 */
public class PluginManager2 {

    private final TradeHost host;
    private final Map<String, ExtPluginHandler> plugins = new HashMap<>();
    private Event3 lastEvent;

    public PluginManager2(TradeHost host) {
        this.host = host;
    }

    public void registerPlugin(String eventType, ExtPluginHandler plugin) {
        if (eventType != null && plugin != null) {
            plugins.put(eventType, plugin);
        }
    }

    public Event3 newEvent() {
        return new Event3(host);
    }

    /** The last event dispatched, null before the first. */
    public Event3 getLastEvent() {
        return lastEvent;
    }

    /** An event of a type no plugin is registered for goes nowhere. */
    public void dispatch(Event3 event) {
        if (event == null) {
            return;
        }
        lastEvent = event;
        ExtPluginHandler plugin = plugins.get(event.getId());
        if (plugin != null) {
            plugin.update(event);
        }
    }
}
