package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics configuration registered under a tag (AnalyticsConfig registers the default one
 * under "_default_config_tag"): the four services' settings, and the config data applied to it
 * per app id.
 */
public class ConfigEntry implements ConfigApplier {
    private final String tag;
    private ServiceConfig operationConfig;
    private ServiceConfig eventConfig;
    private ServiceConfig diagnosticConfig;
    private ServiceConfig errorConfig;
    private final Map<String, String> appliedData = new HashMap<>();

    public ConfigEntry(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setOperationConfig(ServiceConfig operationConfig) {
        this.operationConfig = operationConfig;
    }

    public void setEventConfig(ServiceConfig eventConfig) {
        this.eventConfig = eventConfig;
    }

    public void setDiagnosticConfig(ServiceConfig diagnosticConfig) {
        this.diagnosticConfig = diagnosticConfig;
    }

    public void setErrorConfig(ServiceConfig errorConfig) {
        this.errorConfig = errorConfig;
    }

    /** Keeps the config data for the app id; later data for the same id replaces it. */
    @Override
    public void applyConfig(Context context, String appId, String data) {
        synchronized (appliedData) {
            appliedData.put(appId, data);
        }
    }
}
