/*
 * Holds the groups of one named namespace and starts their parsing. parseData passes this object's
 * namespace string to each group's parseData, so every group's mappings are registered under that
 * name. getGroup and getGroupsOriginJson read the groups map and return null when it, or the
 * requested id, is missing.
 */
package com.taobao.android.community.visualhub.data;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VisualNamespace implements Serializable {
    public static volatile transient IpChange $ipChange;

    public String namespace;
    public HashMap<String, VisualGroup> groups;

    public void parseData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (groups == null) {
                return;
            }
            for (Map.Entry<String, VisualGroup> styleItem : groups.entrySet()) {
                if (styleItem != null) {
                    // Passes the namespace field rather than the group's own gid, so all groups
                    // here register under one name; the order follows the HashMap and is not
                    // defined.
                    styleItem.getValue().parseData(this.namespace);
                }
            }
            return;
        }
        ipChange.ipc$dispatch("parseData.()V", new Object[]{this});
    }

    public VisualGroup getGroup(String groupId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (groups == null || groupId == null) {
                return null;
            }
            return groups.get(groupId);
        }
        return (VisualGroup) ipChange.ipc$dispatch("getGroup.(Ljava/lang/String;)Lcom/taobao/android/community/visualhub/data/VisualGroup;", new Object[]{this, groupId});
    }

    public String getGroupsOriginJson() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (groups == null) {
                return null;
            }
            // Serializes the groups with fastjson, nesting each group's styles and mappings.
            return JSONObject.toJSONString(groups);
        }
        return (String) ipChange.ipc$dispatch("getGroupsOriginJson.()Ljava/lang/String;", new Object[]{this});
    }
}
