package app.core;

/**
 * A plugin of the trade engine: the {@link PluginManager2} of a page hands it each event of the
 * type it is registered for.
 */
public interface ExtPluginHandler {

    void update(Event3 event);
}
