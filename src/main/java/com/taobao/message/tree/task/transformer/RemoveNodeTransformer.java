/*
 * Maps each node-removal task to one NodeChanged that describes the removed node and the nodes
 * around it. It finds the tree named in the task's BaseTreeData through the TreeManager registered
 * under this object's identifier. Before removing anything, it records the path to the target and
 * a hide map built from that path. It then removes the node, recomputes the path with a Computer,
 * and splits the path into the removed target and the changed remaining nodes.
 * ContentNodeUtil.processChanged compares that split against the earlier hide map, and the result
 * goes out in a new DataPackage with the same namespace, task and context id.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Computer;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.task.transformer.model.NodeChanged;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ContentNodeUtil;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.media.ComponentMapper;

public class RemoveNodeTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<String>, DataPackage<List<NodeChanged>>>{
    /**
     * 这个的业务含义就是：要针对删除node的周边nodes进行新的计算，因此需要提前把与删除node关系密切的那些nodes都找到，比如父节点
     */
    @Override
    public ObservableSource<DataPackage<List<NodeChanged>>> apply(Observable<DataPackage<String>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<String>, DataPackage<List<NodeChanged>>>() {
            @Override
            public DataPackage<List<NodeChanged>> apply(DataPackage<String> dataPackage) throws Exception {
                Task task = dataPackage.getTask();
                // The cast requires the task data to be a BaseTreeData; any other type throws
                // ClassCastException, which map turns into an error on the stream.
                BaseTreeData baseTreeData = (BaseTreeData) task.getData();
                String treeId = baseTreeData.getTreeId();
                TreeManager treeManager = ModuleManager.getInstance().get(TreeManager.class, getIdentifier());
                Tree tree = treeManager.getTree(treeId);
                if(tree == null){
                    throw new NotFindTreeException("not find tree: " + treeId);
                }
                // The path and hide map must be captured before removeNode runs, because both
                // describe the nodes as they stood, including the target itself.
                List<ContentNode> pathList = tree.getPathNodeList(baseTreeData.getTargetNodeId());
                Map<String, Boolean> beforeParticipateMap = ContentNodeUtil.buildHideMap(pathList);
                //先remove！
                tree.removeNode(Collections.singletonList(baseTreeData.getTargetNodeId()));
                // A new Computer is made for each item and destroyed right after recomputing the
                // path.
                Computer computer = new Computer(RemoveNodeTransformer.this.getIdentifier());
                computer.fillAndComputeAll(tree, pathList);
                computer.destory();
                List<ContentNode> removeList = new ArrayList<>();
                List<ContentNode> changedList = new ArrayList<>();
                // Example: the path [root, parent, target] gives changedList [root, parent] and
                // removeList [target]; if no path node has the target id, removeList stays empty.
                for(ContentNode node : pathList){
                    if(!node.getNodeId().equals(baseTreeData.getTargetNodeId())){
                        changedList.add(node);
                    }else{
                        removeList.add(node);
                    }
                }
                NodeChanged nodeChanged = new NodeChanged();
                nodeChanged.setRemoveNodeList(removeList);
                nodeChanged.setChangedNodeList(changedList);
                nodeChanged.setPath(pathList);
                ContentNodeUtil.processChanged(nodeChanged, beforeParticipateMap);
                // The output list always holds exactly one NodeChanged.
                return new DataPackage<List<NodeChanged>>(dataPackage.getNamespace(), dataPackage.getTask(), dataPackage.getContextId(),
                        Collections.singletonList(nodeChanged));
            }
        });
    }

    public RemoveNodeTransformer(String identifier) {
        super(identifier);
    }
}
