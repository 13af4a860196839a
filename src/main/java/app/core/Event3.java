package app.core;

import android.content.Context;

import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * An event of the trade engine, made by a page's {@link PluginManager2}: its type, the component
 * it acts on, its data and extra data, and the page (host) it belongs to.
 */
public class Event3 {

    private final TradeHost engine;
    private String eventType;
    private IDMComponent component;
    private Object data;
    private Object result;
    private Map<String, Object> extraData = new HashMap<>();

    public Event3(TradeHost engine) {
        this.engine = engine;
    }

    /** The event's type, which names the plugin that handles it. */
    public String getId() {
        return eventType;
    }

    public Event3 setEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public TradeHost getEngine() {
        return engine;
    }

    /** The page's activity. */
    public Context getContext() {
        return engine == null ? null : engine.getActivity();
    }

    public IDMComponent getComponent() {
        return component;
    }

    public Event3 setComponent(IDMComponent component) {
        this.component = component;
        return this;
    }

    public Object getData() {
        return data;
    }

    public Event3 setEventData(Object data) {
        this.data = data;
        return this;
    }

    /** What a plugin makes of the event, handed on with it to the request it sends. */
    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public Object getExtraData(String key) {
        return extraData.get(key);
    }

    /** A null map leaves the event with no extra data. */
    public Event3 setExtraData(Map<String, Object> extraData) {
        this.extraData = extraData == null ? new HashMap<String, Object>() : extraData;
        return this;
    }
}
