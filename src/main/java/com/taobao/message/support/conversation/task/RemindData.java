/*
 * Carries an integer remind type for the item named by identifier and entity type; the value is
 * fixed at construction.
 */
package com.taobao.message.support.conversation.task;

import com.taobao.message.tree.task.BaseTreeData;

public class RemindData extends BaseTreeData {
    private int remindType;

    public RemindData(String identifier, String entityType, int remindType) {
        super(identifier, entityType);
        this.remindType = remindType;
    }

    public int getRemindType() {
        return remindType;
    }
}
