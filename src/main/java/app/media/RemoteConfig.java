/*
 * Static holder for the StyleProvider that getConfig reads from; until setProvider installs
 * another, the default provider makes getConfig return null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class RemoteConfig {

    private static StyleProvider provider = new DefaultConfig();

    /**
     * Passing null here makes later getConfig calls throw NullPointerException.
     */
    public static void setProvider(StyleProvider provider) {
        RemoteConfig.provider = provider;
    }

    public static JSONObject getConfig() {
        return provider.getStyles();
    }

    public static class DefaultConfig implements StyleProvider {
        private DefaultConfig() {
        }

        @Override
        public JSONObject getStyles() {
            return null;
        }
    }


}
