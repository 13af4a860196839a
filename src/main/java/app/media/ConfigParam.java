/*
 * Carries a name, value and enabled flag as an event payload. getParam hands back the nested
 * ConfigValue holder, whose public fields can still be changed after construction.
 */
package app.media;

public class ConfigParam extends BaseEvent{

    public ConfigValue config;
    public ConfigParam(ConfigValue config) {
        super();
        this.config = config;
    }

    @Override
    public Object getParam() {
        return config;
    }

    public static class ConfigValue {
        public String name;
        public String value;
        public boolean enabled;

        public ConfigValue(String name, String value, boolean enabled) {
            this.name = name;
            this.value = value;
            this.enabled = enabled;
        }
    }
}
