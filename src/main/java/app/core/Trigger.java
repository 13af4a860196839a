/*
 * Parses one trigger from JSON: id, name, type, signature, and a data payload that arrives as a
 * JSON-encoded string and is parsed into an object. Two triggers are equal when both id and
 * signature match, ignoring case.
 */
package app.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONException;
import org.json.JSONObject;

public class Trigger {
    public static transient volatile IpChange $ipChange;
    public String triggerId;
    public String triggerName;
    public String type;
    public String signature;
    public JSONObject data;

    public Trigger(@NonNull JSONObject json) {
        this.triggerId = json.optString("triggerId");
        this.triggerName = json.optString("triggerName");
        this.type = json.optString("type");
        this.signature = json.optString("signature");
        // optString also turns a nested object into its JSON text, which then parses. Text that is
        // not valid JSON leaves data null after printing the stack trace.
        String dataStr = json.optString("data");
        if (!TextUtils.isEmpty(dataStr)) {
            try {
                this.data = new JSONObject(dataStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        IpChange $ipChange = Trigger.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Example: an absent data payload prints as [t1][open][page][null].
        return "[" + this.triggerId + "][" + this.triggerName + "][" + this.type + "][" + this.data + "]";
    }

    @Override
    public boolean equals(Object obj) {
        IpChange $ipChange = Trigger.$ipChange;
        if ($ipChange == null) {
            if (obj == null) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Trigger)) {
                return false;
            }
            Trigger trigger = (Trigger) obj;
            // The fields come from optString, so they are non-null after construction;
            // equalsIgnoreCase makes T1 and t1 match.
            if (!trigger.triggerId.equalsIgnoreCase(this.triggerId) || !trigger.signature.equalsIgnoreCase(this.signature)) {
                return false;
            }
            return true;
        }
        return ((Boolean) $ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
    }
}
