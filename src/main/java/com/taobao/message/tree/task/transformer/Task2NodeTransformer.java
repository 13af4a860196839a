/*
 * Resolves the target node of each task. It reads the tree id and target node id from the task's
 * BaseTreeData, then fetches that tree from the TreeManager registered under this object's
 * identifier. The node found there is wrapped in a new DataPackage built from the incoming one. A
 * missing tree throws NotFindTreeException, which ends the stream with an error.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import app.media.ComponentMapper;

public class Task2NodeTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<Task>, DataPackage<ContentNode>>{
    @Override
    public ObservableSource<DataPackage<ContentNode>> apply(Observable<DataPackage<Task>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<Task>, DataPackage<ContentNode>>() {
            @Override
            public DataPackage<ContentNode> apply(DataPackage<Task> dataPackage) throws Exception {
                Task task = dataPackage.getTask();
                // Both ids come from the same BaseTreeData; if the task data is of another type,
                // the cast fails before any lookup.
                String nodeId = ((BaseTreeData)task.getData()).getTargetNodeId();
                String treeId = ((BaseTreeData)task.getData()).getTreeId();
                TreeManager treeManager = ModuleManager.getInstance().get(TreeManager.class, getIdentifier());
                Tree tree = treeManager.getTree(treeId);
                if(tree == null){
                    throw new NotFindTreeException("not find tree: " +  treeId);
                }
                // The result of getNode is wrapped as it is, so whatever it returns for an unknown
                // id is what the next stage receives.
                ContentNode node = tree.getNode(nodeId);
                return new DataPackage<ContentNode>(dataPackage, node);
            }
        });
    }


}
