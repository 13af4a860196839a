package app.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.intf.Mtop;

/**
 * Binds the remote auth to an mtop instance: the calls of that instance that need the user's grant
 * are authorized through it.
 */
public class MtopAuthBinder {

    private static final Map<Mtop, AuthPlugin> plugins = new ConcurrentHashMap<>();

    public static void bind(Mtop mtop, AuthPlugin plugin) {
        if (mtop != null && plugin != null) {
            plugins.put(mtop, plugin);
        }
    }
}
