package app.core;

import org.json.JSONObject;

/**
 * The base of a configuration read from JSON (such as ServerConfig). The base itself reads no
 * key: no file names the settings it would hold, so a subclass reads its own after calling it.
 */
public abstract class BaseConfig {

    public void parseJson(JSONObject json) {
    }
}
