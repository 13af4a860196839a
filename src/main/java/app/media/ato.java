package app.media;

import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.Map;

/**
 * The pop-up layer's tracking: each event (its category, the pop-up's id, its configuration and
 * details) goes to the tracker that the app registers; none is sent before one is.
 */
public class ato {

    private static final ato instance = new ato();

    private volatile Tracker tracker;

    public static ato a() {
        return instance;
    }

    public void a(Tracker tracker) {
        this.tracker = tracker;
    }

    /** Whether the app has registered its tracker yet. */
    public boolean b() {
        return tracker != null;
    }

    public void a(String category, String uuid, BaseConfigItem config, Map<String, String> infos) {
        Tracker current = tracker;
        if (current != null) {
            current.a(category, uuid, config, infos);
        }
    }

    public interface Tracker {
        void a(String category, String uuid, BaseConfigItem config, Map<String, String> infos);
    }
}
