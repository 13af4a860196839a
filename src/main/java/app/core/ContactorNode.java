/*
 * Builds a tree of contactor nodes from JSON: each node holds a contactor id, a data id and an
 * affinity, and the constructor recurses into the next array for its children. Missing keys become
 * empty strings.
 */
package app.core;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactorNode {
    public static transient volatile IpChange $ipChange;
    public String affinity;
    public String contactorId;
    public String dataId;
    /**
     * Children keep the order of the next array and are empty when it is absent.
     */
    public List<ContactorNode> children = new LinkedList();

    public ContactorNode(@NonNull JSONObject json) {
        this.contactorId = json.optString("contactorId");
        this.dataId = json.optString("dataId");
        this.affinity = json.optString("affinity");
        JSONArray next = json.optJSONArray("next");
        if (next != null) {
            int length = next.length();
            for (int i = 0; i < length; i++) {
                // Each element of next must be a JSON object: a non-object element gives null
                // here, and the recursive constructor then fails on it.
                JSONObject top = next.optJSONObject(i);
                this.children.add(new ContactorNode(top));
            }
        }
    }
}
