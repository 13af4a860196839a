package app.core;

import android.content.Context;

/**
 * The analytics configuration registered under a tag (AnalyticsConfig registers the default one
 * under "_default_config_tag"). It is handed the four services' settings and the config data per
 * app id; no built file reads either back, so neither is kept.
 */
public class ConfigEntry implements ConfigApplier {
    private final String tag;

    public ConfigEntry(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setOperationConfig(ServiceConfig operationConfig) {
    }

    public void setEventConfig(ServiceConfig eventConfig) {
    }

    public void setDiagnosticConfig(ServiceConfig diagnosticConfig) {
    }

    public void setErrorConfig(ServiceConfig errorConfig) {
    }

    /** The config data for the app id: not kept (see above). */
    @Override
    public void applyConfig(Context context, String appId, String data) {
    }
}
