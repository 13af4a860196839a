package app.core;

import android.content.Intent;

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
    private ComponentData dataEngine;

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

    /** Plugins loaded from a page's plugin list, each under its event type. */
    public void addPlugins(Map<String, ExtPluginHandler> plugins) {
        if (plugins != null) {
            for (Map.Entry<String, ExtPluginHandler> entry : plugins.entrySet()) {
                registerPlugin(entry.getKey(), entry.getValue());
            }
        }
    }

    /** The page model after an answer, for the plugins to read. */
    public void setDataEngine(ComponentData dataEngine) {
        this.dataEngine = dataEngine;
    }

    public ComponentData getDataEngine() {
        return dataEngine;
    }

    /** A page's activity result, handed on as an "onActivityResult" event with the intent as data. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Event3 event = newEvent().setEventType("onActivityResult").setEventData(data);
        event.getExtraData().put("requestCode", requestCode);
        event.getExtraData().put("resultCode", resultCode);
        dispatch(event);
    }

    public void onDestroy() {
        plugins.clear();
        lastEvent = null;
        dataEngine = null;
    }
}
