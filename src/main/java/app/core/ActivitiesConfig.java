/*
 * Holds the two top-level sections of a configuration JSON object: the raw activities array and
 * the contactors object.
 */
package app.core;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitiesConfig {
    public static transient volatile IpChange $ipChange;
    @Nullable
    public JSONArray activities;
    @Nullable
    public JSONObject contactors;

    /**
     * A null configJson leaves both fields null, and optJSONArray or optJSONObject also gives null
     * for a missing key or a value of the wrong type.
     */
    public ActivitiesConfig(JSONObject configJson) {
        if (configJson != null) {
            this.activities = configJson.optJSONArray("activities");
            this.contactors = configJson.optJSONObject("contactors");
        }
    }
}
