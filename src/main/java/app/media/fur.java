package app.media;

import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * The app's tracker of the pop-up layer's events: each one is sent to the user-tracking service
 * as a custom event named after its category, with the pop-up's id and the event's details.
 */
public class fur implements ato.Tracker {

    @Override
    public void a(String category, String uuid, BaseConfigItem config, Map<String, String> infos) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(category);
        builder.setProperty("uuid", uuid);
        if (infos != null) {
            builder.setProperties(infos);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
