/*
 * Wraps one data entry's JSON, copying its ids, times and signature into fields while keeping the
 * original object. The constructor also adds an id equal to dataId to that JSON when none is
 * present, uses the supplied contactorId as a fallback, and normalizes download URLs. Equality and
 * hashing depend only on signature.
 */
package app.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataItem {
    public static transient volatile IpChange $ipChange;
    public String dataId;
    public String contactorId;
    public long startTime;
    public long endTime;
    public String signature;

    @NonNull
    public List<String> downloadFields = new ArrayList<>();

    /**
     * The same object that was passed to the constructor, so the id added below is also visible to
     * the caller's JSONObject.
     */
    public JSONObject json;

    public DataItem(@NonNull JSONObject json, String contactorId) {
        this.dataId = json.optString("dataId");
        this.contactorId = json.optString("contactorId");
        this.startTime = json.optLong("startTime");
        this.endTime = json.optLong("endTime");
        this.signature = json.optString("signature");
        this.json = json;
        // Example: JSON with no id and dataId d1 gets "id":"d1" added; a failing put is ignored.
        if (TextUtils.isEmpty(json.optString("id"))) {
            String dataId = this.dataId;
            try {
                this.json.put("id", dataId);
            } catch (JSONException e) {
            }
        }
        // The contactorId from the JSON wins; the parameter is used only when the JSON one is
        // empty.
        if (TextUtils.isEmpty(this.contactorId)) {
            this.contactorId = contactorId;
        }
        JSONArray downloadFields = json.optJSONArray("downloadFields");
        if (downloadFields != null) {
            for (int i = 0; i < downloadFields.length(); i++) {
                String url = downloadFields.optString(i);
                if (url.startsWith("//")) {
                    url = "https:" + url;
                }
                this.downloadFields.add(url);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        IpChange $ipChange = DataItem.$ipChange;
        boolean result = true;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        }
        // Two items are equal when their signatures match exactly, including case. A null json
        // makes this item unequal to anything except itself.
        if (obj == this) {
            return true;
        }
        if (this.json == null || obj == null) {
            return false;
        }
        if (obj instanceof DataItem) {
            DataItem other = (DataItem) obj;
            if (this.signature.equals(other.signature)) {
                return true;
            }
        }
        result = false;
        return result;
    }

    @Override
    public int hashCode() {
        // Matches equals because both use signature; optString gives an empty string, not null,
        // for a missing signature.
        return this.signature == null ? 0 : this.signature.hashCode();
    }

    @Override
    public String toString() {
        IpChange $ipChange = DataItem.$ipChange;
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        } else if (this.json == null) {
            return "";
        } else {
            return this.json.toString();
        }
    }
}
