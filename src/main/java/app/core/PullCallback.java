/*
 * Callback receiving a JSONObject result, passed to PullManager by DataPullerImpl.
 */
package app.core;

import org.json.JSONObject;

public interface PullCallback {
    void onResult(JSONObject result);
}
