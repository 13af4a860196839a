/*
 * Turns a list of argument keys into positional bind values read from one content node. "nodeId"
 * and "parentId" map to the node's own ids, "_sqlViewName" is looked up in the node's computed
 * map, and any other key yields null.
 */
package com.taobao.message.tree.core.sqltree;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.util.ValueUtil;

import java.util.List;

public class ArgumentBuilder {

    private static final String KEY_NODE_ID = "nodeId";

    private static final String KEY_PARENT_ID = "parentId";

    private static final String KEY_SQL_VIEW_NAME = "_sqlViewName";

    public static transient volatile IpChange $ipChange;

    public static Object[] build(ContentNode node, List<String> args) {
        String arg;
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            return (Object[]) $ipChange2.ipc$dispatch("build.(Lcom/taobao/message/tree/core/model/ContentNode;Ljava/util/List;)[Ljava/lang/Object;", new Object[]{node, args});
        }
        // The array has one slot per key, in the same order as the keys. For example, keys
        // [parentId, foo] give [node.getParentId(), null].
        Object[] argumentArr = new Object[args.size()];
        for (int i = 0; i < args.size(); i++) {
            String arg2 = args.get(i);
            if (KEY_NODE_ID.equals(arg2)) {
                arg = node.getNodeId();
            } else if (KEY_PARENT_ID.equals(arg2)) {
                arg = node.getParentId();
            } else if (KEY_SQL_VIEW_NAME.equals(arg2)) {
                arg = ValueUtil.getString(node.getComputedMap(), KEY_SQL_VIEW_NAME);
            } else {
                arg = null;
            }
            argumentArr[i] = arg;
        }
        return argumentArr;
    }
}
