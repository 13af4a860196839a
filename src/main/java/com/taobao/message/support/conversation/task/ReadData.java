/*
 * Names an item by identifier and entity type only, with no fields of its own.
 */
package com.taobao.message.support.conversation.task;

import com.taobao.message.tree.task.BaseTreeData;

public class ReadData extends BaseTreeData {


    public ReadData(String identifier, String entityType) {
        super(identifier, entityType);
    }
}
