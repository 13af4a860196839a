package app.media;

import com.taobao.orange.OrangeConfig;

/**
 * The privacy engine's remote settings from the configuration namespace "aliprivacy".
 */
public class DefaultAuthConfig implements ConfigAdapter {

    @Override
    public String getConfig(String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig("aliprivacy", key, defaultValue);
    }
}
