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
