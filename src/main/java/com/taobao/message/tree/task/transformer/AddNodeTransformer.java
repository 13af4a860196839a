/*
 * Adds one incoming ContentNode to the tree named by the task's data and reports the effect as a
 * single NodeChanged. For each package, the tree is found through the TreeManager for this
 * object's identifier and the node is inserted. TreeStretch then places the node against the nodes
 * from listStretchOrderByPriority(tree, 1), and a Computer recomputes the node's path. Hide flags
 * read before that computation go to ContentNodeUtil.processChanged. The output package keeps the
 * input's namespace, task and context id.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Computer;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeExtendQuery;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.TreeStretch;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.task.transformer.model.NodeChanged;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ContentNodeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.media.ComponentMapper;

/**
 * 增量数据追加
 */
public class AddNodeTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ContentNode>, DataPackage<List<NodeChanged>>> {
    public AddNodeTransformer(String tag) {
        super(tag);
    }

    @Override
    public ObservableSource<DataPackage<List<NodeChanged>>> apply(Observable<DataPackage<ContentNode>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<ContentNode>, DataPackage<List<NodeChanged>>>() {
            @Override
            public DataPackage<List<NodeChanged>> apply(DataPackage<ContentNode> baseYWObjectDataPackage) throws Exception {
                // The task data must be a BaseTreeData; any other type throws ClassCastException
                // here, and map delivers it downstream as an error.
                BaseTreeData treeData = (BaseTreeData) baseYWObjectDataPackage.getTask().getData();
                String treeId = treeData.getTreeId();

                //通过treeId定位tree结构
                Tree tree = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(treeId);
                // A missing tree ends the stream with NotFindTreeException before anything is
                // inserted.
                if (tree == null) {
                    throw new NotFindTreeException("not find tree: " + treeId);
                }

                // The node id is kept so the inserted node can be picked out of its path below.
                ContentNode insertNode = baseYWObjectDataPackage.getData();
                String nodeId = insertNode.getNodeId();

                //新建的node都先插入当前树
                tree.addNode(Collections.singletonList(insertNode));

                List<ContentNode> newNodeList = new ArrayList<ContentNode>();
                List<ContentNode> changedNodeList = new ArrayList<ContentNode>();
                NodeChanged changed = new NodeChanged();

                TreeExtendQuery treeExtendQuery = ModuleManager.getInstance().get(TreeExtendQuery.class, getIdentifier());

                List<ContentNode> topNodeList = null;
                // With the static flag false, the candidates are read before prepareStretch runs.
                // With it true, the default, they are read after it, inside the stretch call.
                if(!sBugfix) {
                    topNodeList = treeExtendQuery.listStretchOrderByPriority(tree, 1);
                }

                TreeStretch treeStretch = new TreeStretch();
                // prepareStretch runs on this same TreeStretch instance before stretch; a fresh
                // instance is made for every package.
                treeStretch.prepareStretch(tree, null, getIdentifier());
                treeStretch.stretch(tree, sBugfix ? treeExtendQuery.listStretchOrderByPriority(tree, 1) : topNodeList, insertNode, getIdentifier());
                //找到path
                List<ContentNode> path = tree.getPathNodeList(nodeId);

                //获取path信息
                Map<String,Boolean> oldHideMap = ContentNodeUtil.buildHideMap(path);

                //traverse with Computer
                Computer computer = new Computer(getIdentifier());
                // A new Computer is made for every package and destroyed right after computing, so
                // none is shared between packages.
                computer.fillAndComputeAll(tree, path);
                computer.destory();
                // Only the node whose id matches the inserted one counts as new. For example, a
                // three-node path that contains the inserted node gives one new node and two
                // changed ones.
                for (ContentNode node : path) {
                    if (node.getNodeId().equals(nodeId)) {
                        newNodeList.add(node);
                    } else {
                        changedNodeList.add(node);
                    }
                }
                //遍历需要动态计算，path拿出来
                changed.setPath(path);
                changed.setNewNodeList(newNodeList);
                changed.setChangedNodeList(changedNodeList);

                // The hide map was built before fillAndComputeAll, so processChanged gets the hide
                // states from before the computation.
                ContentNodeUtil.processChanged(changed, oldHideMap);

                return new DataPackage<List<NodeChanged>>(baseYWObjectDataPackage.getNamespace(), baseYWObjectDataPackage.getTask(),
                        baseYWObjectDataPackage.getContextId(), Collections.singletonList(changed));
            }
        });
    }

    /**
     * Static, so it is shared by every instance; it is read per package, so changing it affects
     * the next item mapped.
     */
    public static boolean sBugfix = true;
}
