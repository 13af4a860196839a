/*
 * Carries one follow flag for the item named by an identifier and entity type, set in the
 * constructor and only read afterwards.
 */
package com.taobao.message.support.conversation.task;

import com.taobao.message.tree.task.BaseTreeData;

public class FollowData extends BaseTreeData {
    private boolean isFollow;
    public FollowData(String identifier, String entityType, boolean isFollow) {
        super(identifier, entityType);
        this.isFollow = isFollow;
    }

    public boolean isFollow() {
        return isFollow;
    }
}
