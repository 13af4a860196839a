// Stand-in for com.taobao.message.tree.core.compute.FunctionIntComputeHandler, a class that the first commit uses and holds in no file of its package, written from its callers: "func-int": calls the account's function named by the strategy's data; a result that is no number gives nothing.
package com.taobao.message.tree.core.compute;

import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.Strategy;

/**
 * "func-int": calls the account's function named by the strategy's data; a result that is no
 * number gives nothing.
 */
public class FunctionIntComputeHandler extends FunctionTextComputeHandler {

    public FunctionIntComputeHandler(String identifier) {
        super(identifier);
    }

    @Override
    public Object handle(Tree tree, ContentNode node, Strategy strategy) {
        Object value = call(tree, node, strategy);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }
}
