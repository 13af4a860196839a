// Stand-in for com.taobao.message.tree.core.compute.ConstTextComputeHandler, a class that the first commit uses and holds in no file of its package, written from its callers: "const-text": the strategy's data is the text itself.
package com.taobao.message.tree.core.compute;

import com.taobao.message.tree.core.Computer;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.Strategy;

/**
 * "const-text": the strategy's data is the text itself.
 */
public class ConstTextComputeHandler implements Computer.Handler {

    @Override
    public Object handle(Tree tree, ContentNode node, Strategy strategy) {
        return strategy.getData();
    }
}
