package app.media;

import com.taobao.android.dinamic.dinamic.DinamicEventHandler;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;
import com.taobao.android.dinamic.exception.DinamicException;

import java.util.HashMap;
import java.util.Map;

/**
 * The widget types and event names that templates may use, each with the constructor or handler
 * that serves it. A name is registered once.
 */
public class TemplateRegistry {

    private static final TemplateRegistry INSTANCE = new TemplateRegistry();

    private final Map<String, DinamicViewConstructor> constructors = new HashMap<>();
    private final Map<String, DinamicEventHandler> handlers = new HashMap<>();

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

    public synchronized DinamicViewConstructor getViewConstructor(String type) {
        return constructors.get(type);
    }

    public synchronized DinamicEventHandler getEventHandler(String name) {
        return handlers.get(name);
    }
}
