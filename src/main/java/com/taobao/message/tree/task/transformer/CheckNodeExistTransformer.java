/*
 * Passes each package through unchanged when its node id is not yet in the target tree, and fails
 * the stream otherwise. The tree is looked up through the TreeManager for this object's
 * identifier, and a missing tree raises NotFindTreeException. A node already stored under the same
 * id raises NodeExistException carrying that node's unique key. Steps chained after this one in
 * the same stream therefore receive only packages whose id was absent at check time.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.NodeIdAllocator;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.exception.NodeExistException;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import app.media.ComponentMapper;

public class CheckNodeExistTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ContentNode>, DataPackage<ContentNode>> {

    public CheckNodeExistTransformer(String tag) {
        super(tag);
    }

    @Override
    public ObservableSource<DataPackage<ContentNode>> apply(Observable<DataPackage<ContentNode>> upstream) {

        return upstream.map(new ComponentMapper<DataPackage<ContentNode>, DataPackage<ContentNode>>() {
            @Override
            public DataPackage<ContentNode> apply(DataPackage<ContentNode> baseYWObjectDataPackage) throws Exception {
                ModuleManager.getInstance().get(NodeIdAllocator.class, getIdentifier());
                baseYWObjectDataPackage.getData();
                // The task data must be a BaseTreeData, or the cast throws and the stream errors.
                BaseTreeData treeData = (BaseTreeData) baseYWObjectDataPackage.getTask().getData();
                String treeId = treeData.getTreeId();

                //通过treeId定位tree结构
                Tree tree = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(treeId);
                if (tree == null) {
                    throw new NotFindTreeException("not find tree: " + treeId);
                }
                //check 是否存在
                ContentNode checkExistNode = tree.getNode(baseYWObjectDataPackage.getData().getNodeId());
                // Throwing inside map ends the sequence, so later packages in this stream are not
                // checked.
                if(null != checkExistNode){
                    //全局node key冲突
                    throw new NodeExistException("[notifyDynamicDataAdd]nodeIdAllocator uniqueKey: " + checkExistNode.getUniqueKey());
                }
                // The same package object is emitted; nothing is copied or changed.
                return baseYWObjectDataPackage;
            }
        });
    }
}
