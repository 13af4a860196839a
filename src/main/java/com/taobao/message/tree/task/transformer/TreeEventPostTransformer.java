/*
 * Acts as a side-effect stage: for each NodeChanged in a package, it posts one STRUCT_CHANGED
 * TreeEvent to the TreeEventManager registered under this object's identifier, then forwards the
 * package unchanged. The tree id comes from the task's BaseTreeData. Each event carries the new,
 * removed and changed nodes merged into one list, together with the path of the NodeChanged. A
 * null data list, a null entry or a missing manager means nothing is posted for that case, without
 * raising an error.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.event.TreeEventEnum;
import com.taobao.message.tree.event.TreeEventManager;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.transformer.model.NodeChanged;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.media.ComponentMapper;

public class TreeEventPostTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<List<NodeChanged>>, DataPackage<List<NodeChanged>>> {
    public TreeEventPostTransformer(String identifier) {
        super(identifier);
    }

    @Override
    public Observable<DataPackage<List<NodeChanged>>> apply(Observable<DataPackage<List<NodeChanged>>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<List<NodeChanged>>, DataPackage<List<NodeChanged>>>() {
            @Override
            public DataPackage<List<NodeChanged>> apply(DataPackage<List<NodeChanged>> listDataPackage) throws Exception {
                if(listDataPackage.getData() != null){
                    // The task data is read only when the package has data; the cast requires a
                    // BaseTreeData.
                    BaseTreeData data = (BaseTreeData) listDataPackage.getTask().getData();
                    for(NodeChanged nodeChanged : listDataPackage.getData()){
                        // The manager is looked up again for every entry, so a null result skips
                        // only that entry's event.
                        TreeEventManager treeEventManager = ModuleManager.getInstance().get(TreeEventManager.class, getIdentifier());
                        if(nodeChanged != null && treeEventManager != null){
                            //todo 这里是否要根据操作类型进一步习性分类
                            postStructChangedEvent(data.getTreeId(), nodeChanged, treeEventManager);
                        }
                    }
                }
                // The same package is returned, so later stages see exactly what this stage
                // received.
                return listDataPackage;
            }
        });
    }

    /**
     * Concatenates the lists in the order new, removed, changed, and a null list adds nothing.
     * Example: 1 new node, a null removed list and 2 changed nodes give a three-node list. If all
     * three lists are null, an event with an empty node list is still posted.
     */
    private void postStructChangedEvent(String treeId, NodeChanged nodeChanged, TreeEventManager treeEventManager) {
        List<ContentNode> nodeList = new ArrayList<>();
        if(nodeChanged.getNewNodeList() != null){
            nodeList.addAll(nodeChanged.getNewNodeList());
        }
        if(nodeChanged.getRemoveNodeList() != null){
            nodeList.addAll(nodeChanged.getRemoveNodeList());
        }
        if(nodeChanged.getChangedNodeList() != null){
            nodeList.addAll(nodeChanged.getChangedNodeList());
        }
        TreeEvent treeEvent = new TreeEvent(treeId, TreeEventEnum.STRUCT_CHANGED, nodeList, nodeChanged.getPath());
        treeEventManager.post(treeEvent);
    }

    private void postChangedEvent(String treeId, NodeChanged nodeChanged, TreeEventManager treeEventManager) {
        if(nodeChanged.getChangedNodeList() != null && !nodeChanged.getChangedNodeList().isEmpty()){
            TreeEvent treeEvent = new TreeEvent(treeId, TreeEventEnum.NODE_CHANGED, nodeChanged.getChangedNodeList(), nodeChanged.getPath());
            treeEventManager.post(treeEvent);
        }
    }



    private void postNewEvent(String treeId, NodeChanged nodeChanged, TreeEventManager treeEventManager) {
        if(nodeChanged.getNewNodeList() != null && !nodeChanged.getNewNodeList().isEmpty()){
            TreeEvent treeEvent = new TreeEvent(treeId, TreeEventEnum.NODE_ADD, nodeChanged.getNewNodeList(), nodeChanged.getPath());
            treeEventManager.post(treeEvent);
        }
    }



    private void postRemoveEvent(String treeId, NodeChanged nodeChanged, TreeEventManager treeEventManager) {
        if(nodeChanged.getRemoveNodeList() != null && !nodeChanged.getRemoveNodeList().isEmpty()){
            TreeEvent treeEvent = new TreeEvent(treeId, TreeEventEnum.NODE_REMOVE, nodeChanged.getRemoveNodeList(), nodeChanged.getPath());
            treeEventManager.post(treeEvent);
        }
    }
}
