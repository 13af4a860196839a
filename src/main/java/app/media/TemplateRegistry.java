package app.media;

import com.taobao.android.dinamic.dinamic.DinamicEventHandler;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;
import com.taobao.android.dinamic.exception.DinamicException;

import java.util.HashMap;
import java.util.Map;

/**
 * The widget types, event names and data functions that templates may use, each with the
 * constructor, handler or function that serves it; handlers and functions may belong to a
 * module (a page's own set). A name is registered once in its module.
 */
public class TemplateRegistry {

    private static final TemplateRegistry INSTANCE = new TemplateRegistry();

    private final Map<String, DinamicViewConstructor> constructors = new HashMap<>();
    private final Map<String, DinamicEventHandler> handlers = new HashMap<>();
    private final Map<String, BaseEvaluator> parsers = new HashMap<>();
    private final java.util.List<Object> widgets = new java.util.ArrayList<>();

    public static TemplateRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerViewConstructor(String type, DinamicViewConstructor constructor) throws DinamicException {
        if (type == null || constructor == null || constructors.containsKey(type)) {
            throw new DinamicException("view constructor " + type + " is null or already registered");
        }
        constructors.put(type, constructor);
    }

    public synchronized void registerEventHandler(String name, DinamicEventHandler handler) throws DinamicException {
        if (name == null || handler == null || handlers.containsKey(name)) {
            throw new DinamicException("event handler " + name + " is null or already registered");
        }
        handlers.put(name, handler);
    }

    public void registerEventHandler(String module, String name, DinamicEventHandler handler) throws DinamicException {
        registerEventHandler(module + "." + name, handler);
    }

    public synchronized void registerDataParser(String module, String name, BaseEvaluator parser) throws DinamicException {
        String key = module + "." + name;
        if (name == null || parser == null || parsers.containsKey(key)) {
            throw new DinamicException("data parser " + key + " is null or already registered");
        }
        parsers.put(key, parser);
    }

    public void register(String module, String name, DinamicEventHandler handler) throws DinamicException {
        registerEventHandler(module, name, handler);
    }

    public void register(String module, String name, BaseEvaluator parser) throws DinamicException {
        registerDataParser(module, name, parser);
    }

    /** Keeps a widget extension of the engine (the trade pages' DinamicX widget). */
    public synchronized void registerWidget(Object widget) {
        if (widget != null && !widgets.contains(widget)) {
            widgets.add(widget);
        }
    }

    /** A data parser that no module scopes, found by its name alone. */
    public synchronized void registerParser(String name, BaseEvaluator parser) throws DinamicException {
        if (name == null || parser == null || parsers.containsKey(name)) {
            throw new DinamicException("data parser " + name + " is null or already registered");
        }
        parsers.put(name, parser);
    }

    public synchronized DinamicViewConstructor getViewConstructor(String type) {
        return constructors.get(type);
    }

    public synchronized DinamicEventHandler getEventHandler(String name) {
        return handlers.get(name);
    }

    public synchronized DinamicEventHandler getEventHandler(String module, String name) {
        return handlers.get(module + "." + name);
    }

    public synchronized BaseEvaluator getDataParser(String module, String name) {
        BaseEvaluator parser = parsers.get(module + "." + name);
        return parser != null ? parser : parsers.get(name);
    }
}
