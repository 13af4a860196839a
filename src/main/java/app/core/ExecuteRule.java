/*
 * Parses an array of contactor nodes into three views: the list in array order, a map from data id
 * to node, and lists grouped by affinity, where an empty affinity goes to the default group.
 * hasContactor and hasData scan the list with case-insensitive matching instead of using the map.
 */
package app.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExecuteRule {
    public static transient volatile IpChange $ipChange;
    public static final String DEFAULT_GROUP = "default";
    public List<ContactorNode> contactors = new ArrayList();
    /**
     * A later node with the same dataId replaces the earlier one, and nodes without a dataId all
     * share the empty-string key.
     */
    public Map<String, ContactorNode> contactorsByDataId = new HashMap();
    /**
     * Each group list keeps array order. Example: affinities "", "a", "" give default [n0, n2] and
     * a [n1].
     */
    public Map<String, List<ContactorNode>> groups = new HashMap();

    public ExecuteRule(@NonNull JSONArray array) {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            // Non-object elements are skipped.
            if (object != null) {
                ContactorNode node = new ContactorNode(object);
                this.contactors.add(node);
                String key = node.affinity;
                if (TextUtils.isEmpty(key)) {
                    key = "default";
                }
                // The normalized affinity is written back, so no node in this rule keeps an empty
                // affinity.
                node.affinity = key;
                this.contactorsByDataId.put(node.dataId, node);
                List<ContactorNode> group;
                if (this.groups.containsKey(key)) {
                    List<ContactorNode> nodes = this.groups.get(key);
                    // A key mapped to null gets a fresh list, which the put below stores.
                    if (nodes == null) {
                        group = new ArrayList();
                    } else {
                        group = nodes;
                    }
                    group.add(node);
                    this.groups.put(key, group);
                } else {
                    List<ContactorNode> newGroup = new ArrayList();
                    newGroup.add(node);
                    this.groups.put(key, newGroup);
                }
            }
        }
    }

    public boolean hasContactor(@NonNull String contactorId) {
        IpChange $ipChange = ExecuteRule.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, contactorId})).booleanValue();
        }
        // A null or empty id never matches, even when a node's contactorId is empty.
        if (TextUtils.isEmpty(contactorId)) {
            return false;
        }
        // Only top-level nodes are searched; their children are not.
        int length = this.contactors.size();
        for (int index = 0; index < length; index++) {
            if (contactorId.equalsIgnoreCase(this.contactors.get(index).contactorId)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasData(String dataId) {
        IpChange $ipChange = ExecuteRule.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, dataId})).booleanValue();
        }
        // Like hasContactor: an empty id never matches, the match ignores case, and only top-level
        // nodes are searched.
        if (TextUtils.isEmpty(dataId)) {
            return false;
        }
        int length = this.contactors.size();
        for (int index = 0; index < length; index++) {
            if (dataId.equalsIgnoreCase(this.contactors.get(index).dataId)) {
                return true;
            }
        }
        return false;
    }
}
