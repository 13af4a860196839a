// Stand-in for com.taobao.message.tree.core.compute.DataIntComputeHandler, a class that the first commit uses and holds in no file of its package, written from its callers: "data-int": the strategy's data names a value of the node's object data; a value that is no number gives nothing.
package com.taobao.message.tree.core.compute;

import com.taobao.message.tree.core.Computer;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.Strategy;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ContentNodeUtil;

import java.util.Map;

/**
 * "data-int": the strategy's data names a value of the node's object data; a value that is no
 * number gives nothing.
 */
public class DataIntComputeHandler extends BaseMutilUserObject implements Computer.Handler {

    public DataIntComputeHandler(String identifier) {
        super(identifier);
    }

    @Override
    public Object handle(Tree tree, ContentNode node, Strategy strategy) {
        Map<String, Object> data = ContentNodeUtil.getData(node, getIdentifier());
        Object value = data == null || strategy.getData() == null ? null : data.get(strategy.getData());
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
