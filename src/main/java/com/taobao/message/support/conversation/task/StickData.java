/*
 * Carries one stick flag for the item named by identifier and entity type, fixed at construction
 * and read through isStick.
 */
package com.taobao.message.support.conversation.task;

import com.taobao.message.tree.task.BaseTreeData;

public class StickData extends BaseTreeData {
    private boolean isStick;
    public StickData(String identifier, String entityType, boolean isStick) {
        super(identifier, entityType);
        this.isStick = isStick;
    }

    public boolean isStick() {
        return isStick;
    }
}
