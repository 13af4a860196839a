package tb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The process's registry of steps by channel; the recording containers register on the record
 * channel while their view exists.
 */
public class EventCenter {

    public static final String RECORD_CHANNEL = "record_channel";

    private static final EventCenter INSTANCE = new EventCenter();

    private final Map<String, List<ClipJoinSource>> channels = new HashMap<>();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String channel, ClipJoinSource source) {
        List<ClipJoinSource> sources = channels.get(channel);
        if (sources == null) {
            sources = new ArrayList<>();
            channels.put(channel, sources);
        }
        if (!sources.contains(source)) {
            sources.add(source);
        }
    }

    public synchronized void unregister(ClipJoinSource source) {
        for (Iterator<List<ClipJoinSource>> it = channels.values().iterator(); it.hasNext(); ) {
            List<ClipJoinSource> sources = it.next();
            sources.remove(source);
            if (sources.isEmpty()) {
                it.remove();
            }
        }
    }
}
