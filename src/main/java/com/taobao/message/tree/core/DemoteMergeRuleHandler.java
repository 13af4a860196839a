/*
 * Merge rule handler that accepts every child and moves each dynamic node under the given parent.
 * Each dynamic node is removed from the tree, its parent id is changed if it is a NodeImpl, and it
 * is added back.
 */
package com.taobao.message.tree.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.MergeRule;
import com.taobao.message.tree.core.model.NodeImpl;
import com.taobao.message.tree.util.ContentNodeUtil;

import java.util.Collections;
import java.util.List;

public class DemoteMergeRuleHandler implements TreeStretch.Handler {

    public static volatile transient IpChange $ipChange;


    @Override
    public boolean check(Tree tree, ContentNode parent, MergeRule mergeRule, ContentNode child) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("check.(Lcom/taobao/message/tree/core/Tree;Lcom/taobao/message/tree/core/model/ContentNode;Lcom/taobao/message/tree/core/model/MergeRule;Lcom/taobao/message/tree/core/model/ContentNode;)Z", new Object[]{this, tree, parent, mergeRule, child})).booleanValue();
        }
        // Returns true without looking at any argument, so every child passes.
        return true;
    }

    @Override
    public void handle(Tree tree, ContentNode parent, MergeRule mergeRule, List<ContentNode> children) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handle.(Lcom/taobao/message/tree/core/Tree;Lcom/taobao/message/tree/core/model/ContentNode;Lcom/taobao/message/tree/core/model/MergeRule;Ljava/util/List;)V", new Object[]{this, tree, parent, mergeRule, children});
            return;
        }
        List<ContentNode> result = children;
        // With no explicit children, every node in the tree is considered.
        if(result == null){
            result = tree.getAllNode();
        }
        if(result != null){
            for(ContentNode node : result){
                // Only nodes that ContentNodeUtil reports as dynamic are moved, and all others
                // stay where they are.
                if(ContentNodeUtil.isDynamic(node)){
                     // The node is removed before its parent id changes and then added back, so
                     // the tree takes it in under the new parent. A node that is not a NodeImpl is
                     // removed and re-added with its parent unchanged.
                     tree.removeNode(Collections.singletonList(node.getNodeId()));
                    if(node instanceof NodeImpl){
                        ((NodeImpl) node).setParentId(parent.getNodeId());
                    }
                    tree.addNode(Collections.singletonList(node));
                }
            }
        }
    }
}
