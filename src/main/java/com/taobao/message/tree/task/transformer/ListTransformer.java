/*
 * Lists the visible descendants of a target node, where a node marked virtual is replaced by its
 * own children, recursively. Trees that implement SQLSupport get one recursive SQL query over
 * nodeList. Other trees are walked in memory by process, which appends to one shared result list.
 * Either way the result is wrapped in a new DataPackage carrying the input's namespace, task and
 * context id. A missing tree throws NotFindTreeException inside map and ends the stream with an
 * error.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.sqltree.SQLSupport;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.ListData;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ValueUtil;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.media.ComponentMapper;

/**
 * Lists the children of the target node, expanding virtual nodes into their own children.
 */

public class ListTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ListData>, DataPackage<List<ContentNode>>> {

    public ListTransformer(String identifer) {
        super(identifer);
    }

    public ListTransformer() {
    }

    @Override
    public ObservableSource<DataPackage<List<ContentNode>>> apply(Observable<DataPackage<ListData>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<ListData>, DataPackage<List<ContentNode>>>(){

            @Override
            public DataPackage<List<ContentNode>> apply(DataPackage<ListData> baseDataPackage) throws Exception {
                String treeId = baseDataPackage.getData().getTreeId();
                Tree tree = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(treeId);
                if(tree == null){
                    throw new NotFindTreeException("not find tree: "+treeId );
                }
                List<ContentNode> list = new ArrayList<>();
                if(tree instanceof SQLSupport){
                    SQLSupport sqlSupport = (SQLSupport)tree;
                    // escape single quotes so the node id cannot break out of the string literal
                    String escapedNodeId = String.valueOf(baseDataPackage.getData().getTargetNodeId()).replace("'", "''");
                    // The anchor selects the target's direct children. The recursive part adds
                    // children of any row whose virtual value, read with default 0, equals 1. The
                    // final select keeps rows whose virtual value, read with default 1, is 0, so
                    // rows without the key are dropped. Rows are sorted by sort.key descending,
                    // with default 0. Example: if target A has B (virtual 1) and C (virtual 0,
                    // sort.key 5), and B has D (virtual 0, sort.key 9), the result is D, then C.
                    String sql = "with recursive nodes as(" +
                            "   select * from nodeList where parentId = '" + escapedNodeId + "'" +
                            "   union all" +
                            "    select nodelist.*" +
                            "        from nodeList" +
                            "        join nodes on nodeList.parentId = nodes.nodeId" +
                            "        where getInteger(nodes.computedDataPtr, 'virtual', 0) == 1" +
                            ") select * from nodes where getInteger(nodes.computedDataPtr, 'virtual', 1) == 0 order by getInteger(dataPtr, 'sort.key', 0) DESC";
                    List<ContentNode> nodeLists = sqlSupport.queryBySQL(sql, null);
                    list.addAll(nodeLists);
                } else {
                    // The raw id is used here because no SQL text is built on this path.
                    String targetNodeId = baseDataPackage.getData().getTargetNodeId();
                    process(tree, targetNodeId, list);
                }
                return new DataPackage<List<ContentNode>>(baseDataPackage.getNamespace(), baseDataPackage.getTask(), baseDataPackage.getContextId(), list);
            }
        });
    }

    /**
     * Walks depth-first and appends straight into list. A node whose virtual value (default 0) is
     * above 0 is not added; its children are searched instead. A node with a null computed map is
     * skipped entirely, and a null child list adds nothing. Output follows child order, not
     * sort.key: with children B (virtual 1, child D) then C, the result is D, C.
     */
    private void process(Tree tree, String parentNodeId, List<ContentNode> list) {
        List<ContentNode> childList = tree.getChildNodeList(parentNodeId);
        if(childList != null) {
            for (ContentNode node : childList) {
                if (node.getComputedMap() != null) {
                    int virtual = ValueUtil.getInteger(node.getComputedMap(), "virtual", 0);
                    if (virtual > 0) {
                        process(tree, node.getNodeId(), list);
                    } else {
                        list.add(node);
                    }

                }
            }
        }
    }
}
