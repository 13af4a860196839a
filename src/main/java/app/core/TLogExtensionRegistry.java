package app.core;

/**
 * The log's extensions (TLogRegistrar registers the user-tracking one). Registering keeps
 * nothing: no file reads the registered extensions back.
 */
public class TLogExtensionRegistry {

    public static synchronized void register(Object extension) {
    }
}
