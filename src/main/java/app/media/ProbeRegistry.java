package app.media;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the stability probe knows of a page under its probe id: the causes registered for it (such
 * as what demoted a view), which the view scan names when it meets a demoted view.
 */
public class ProbeRegistry {
    private static final ProbeRegistry INSTANCE = new ProbeRegistry();
    private final Map<String, List<Object>> entries = new ConcurrentHashMap<String, List<Object>>();

    public static ProbeRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String probeId, Object entry) {
        if (probeId == null || entry == null) {
            return;
        }
        List<Object> list = entries.get(probeId);
        if (list == null) {
            list = new CopyOnWriteArrayList<Object>();
            entries.put(probeId, list);
        }
        list.add(entry);
    }

    /** The entries registered under the probe id, or null when there are none. */
    public List<Object> lookup(String probeId) {
        return probeId == null ? null : entries.get(probeId);
    }
}
