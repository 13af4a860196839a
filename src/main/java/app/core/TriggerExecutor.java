package app.core;

import org.json.JSONObject;

/**
 * A local executor that ArtisanManager registers under a key: once ready, it is handed each data
 * item of its key (null data when the item is withdrawn).
 */
public interface TriggerExecutor {

    boolean isReady();

    void execute(String key, JSONObject data);
}
