// Stand-in for com.taobao.message.tree.core.compute.FunctionTextComputeHandler, a class that the first commit uses and holds in no file of its package, written from its callers: "func-text": calls the account's function named by the strategy's data; its result as text.
package com.taobao.message.tree.core.compute;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Computer;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.Strategy;
import com.taobao.message.tree.util.BaseMutilUserObject;

/**
 * "func-text": calls the account's function named by the strategy's data; its result as text.
 */
public class FunctionTextComputeHandler extends BaseMutilUserObject implements Computer.Handler {

    public FunctionTextComputeHandler(String identifier) {
        super(identifier);
    }

    protected Object call(Tree tree, ContentNode node, Strategy strategy) {
        NodeFuncFactory factory = ModuleManager.getInstance().get(NodeFuncFactory.class, getIdentifier());
        Computer.Handler function = factory == null ? null : factory.getFunction(strategy.getData());
        return function == null ? null : function.handle(tree, node, strategy);
    }

    @Override
    public Object handle(Tree tree, ContentNode node, Strategy strategy) {
        Object value = call(tree, node, strategy);
        return value == null ? null : String.valueOf(value);
    }
}
