// Stand-in for com.taobao.message.tree.core.model.ContentNode: a node of the message center's conversation tree, holding the object (a conversation, a folder) that it shows
package com.taobao.message.tree.core.model;

public interface ContentNode {

    Object getObject();
}
