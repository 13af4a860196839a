package app.core;

import org.json.JSONObject;

public class ServerConfig extends BaseConfig {
    private String serverUrl;

    /**
     * Reads the configuration from the given JSON object; does nothing when it is null.
     * @param json the JSON configuration
     */
    @Override
    public void parseJson(JSONObject json) {
        // A null object skips all parsing, leaving the inherited settings and serverUrl as they
        // were.
        if(json != null) {
            // Base settings are parsed before serverUrl.
            super.parseJson(json);

            // Server settings update
            this.serverUrl = json.optString("serverUrl");
        }
    }

    /**
     * @return the server URL
     */
    public String getServerUrl() {
        return this.serverUrl;
    }

}
