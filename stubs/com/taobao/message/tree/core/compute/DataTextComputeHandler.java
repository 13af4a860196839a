// Stand-in for com.taobao.message.tree.core.compute.DataTextComputeHandler, a class that the first commit uses and holds in no file of its package, written from its callers: "data-text": the strategy's data names a value of the node's object data, given as text.
package com.taobao.message.tree.core.compute;

import com.taobao.message.tree.core.Computer;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.Strategy;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ContentNodeUtil;

import java.util.Map;

/**
 * "data-text": the strategy's data names a value of the node's object data, given as text.
 */
public class DataTextComputeHandler extends BaseMutilUserObject implements Computer.Handler {

    public DataTextComputeHandler(String identifier) {
        super(identifier);
    }

    @Override
    public Object handle(Tree tree, ContentNode node, Strategy strategy) {
        Map<String, Object> data = ContentNodeUtil.getData(node, getIdentifier());
        Object value = data == null || strategy.getData() == null ? null : data.get(strategy.getData());
        return value == null ? null : String.valueOf(value);
    }
}
