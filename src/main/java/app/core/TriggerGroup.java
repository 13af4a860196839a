/*
 * Turns the JSON-object elements of an array into Trigger instances in order, skipping other
 * elements, and reports whether any were collected.
 */
package app.core;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TriggerGroup {
    public static transient volatile IpChange $ipChange;
    /**
     * Set at field initialization, so after construction it is an empty list rather than null when
     * the array held no objects.
     */
    public List<Trigger> triggers = new ArrayList();

    public TriggerGroup(@NonNull JSONArray array) {
        int length = array.length();
        for (int index = 0; index < length; index++) {
            JSONObject top = array.optJSONObject(index);
            if (top != null) {
                this.triggers.add(new Trigger(top));
            }
        }
    }

    public boolean hasTriggers() {
        IpChange $ipChange = TriggerGroup.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        // Delegates to ArtisanUtils.isListEmpty; the result is false when every element of the
        // array was skipped.
        return !ArtisanUtils.isListEmpty(this.triggers);
    }
}
