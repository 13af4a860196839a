package tb;

import com.taobao.interact.publish.service.PublishConfig;

/**
 * The interact picker's settings for the request under way (its screens read them; a screen
 * restored from saved state puts its own back). Written from its callers: one instance, holding
 * the request's PublishConfig; with none set, the default config (PublishConfig.createDefault).
 * getConfig and getPublishConfig are the same config under the two names its callers use.
 */
public class PublishEnvironment {

    private static final PublishEnvironment INSTANCE = new PublishEnvironment();

    private PublishConfig publishConfig;

    public static PublishEnvironment getInstance() {
        return INSTANCE;
    }

    public synchronized PublishConfig getPublishConfig() {
        if (publishConfig == null) {
            publishConfig = PublishConfig.createDefault();
        }
        return publishConfig;
    }

    public synchronized void setPublishConfig(PublishConfig config) {
        publishConfig = config;
    }

    public PublishConfig getConfig() {
        return getPublishConfig();
    }
}
