// Stand-in for com.taobao.message.tree.core.compute.ConstIntComputeHandler, a class that the first commit uses and holds in no file of its package, written from its callers: "const-int": the strategy's data is the number itself.
package com.taobao.message.tree.core.compute;

import com.taobao.message.tree.core.Computer;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.Strategy;

/**
 * "const-int": the strategy's data is the number itself.
 */
public class ConstIntComputeHandler implements Computer.Handler {

    @Override
    public Object handle(Tree tree, ContentNode node, Strategy strategy) {
        return strategy.getData() == null ? null : Long.valueOf(strategy.getData().trim());
    }
}
