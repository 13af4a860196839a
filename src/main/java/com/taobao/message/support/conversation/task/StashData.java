/*
 * Carries a string-keyed map for the item named by identifier and entity type.
 */
package com.taobao.message.support.conversation.task;

import com.taobao.message.tree.task.BaseTreeData;

import java.util.Map;

public class StashData extends BaseTreeData {
    private Map<String, Object> stashData;
    public StashData(String identifier, String entityType,final Map<String, Object> stashData) {
        super(identifier, entityType);
        // The map reference is stored as given, so later changes by the caller show through
        // getStashData.
        this.stashData = stashData;
    }

    public Map<String, Object> getStashData() {
        return stashData;
    }
}
