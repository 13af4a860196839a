/*
 * Applies an update to an existing node of the tree named by the task data and reports what
 * changed. If the package carries an object, it first replaces the target node's object. When
 * moves are enabled and ContentNodeUtil reports the target as dynamic, it searches
 * priority-ordered candidates for a parent that TreeStretch accepts. If that parent differs from
 * the current one, the node is reported as removed from its old path and added on its new path,
 * giving one or two NodeChanged entries. Otherwise the node's path is recomputed in place and
 * reported as one NodeChanged in which every path node is changed.
 */
package com.taobao.message.tree.task.transformer;

import android.support.annotation.Nullable;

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

public class ChangeNodeTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<Object>, DataPackage<List<NodeChanged>>> {

    /**
     * Defaults to allowing moves.
     */
    public ChangeNodeTransformer(String tag) {
        this(true, tag);
    }

    public ChangeNodeTransformer(boolean isSupportMove, String tag) {
        super(tag);
        this.isSupportMove = isSupportMove;
        // One TreeStretch is held per transformer and reused for every package it maps;
        // prepareStretch is called before each use.
        mTreeStretch = new TreeStretch();
    }

    /**
     * When false, the dynamic-move branch is skipped, so every update takes the in-place recompute
     * path.
     */
    private boolean isSupportMove = true;

    private TreeStretch mTreeStretch;

    @Override
    public ObservableSource<DataPackage<List<NodeChanged>>> apply(Observable<DataPackage<Object>> upstream) {

        return upstream.map(new ComponentMapper<DataPackage<Object>, DataPackage<List<NodeChanged>>>() {
            @Override
            public DataPackage<List<NodeChanged>> apply(DataPackage<Object> baseYWObjectDataPackage) throws Exception {
                BaseTreeData treeData = (BaseTreeData) baseYWObjectDataPackage.getTask().getData();
                String treeId = treeData.getTreeId();
                Tree tree = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(treeId);
                if (tree == null) {
                    throw new NotFindTreeException("not find tree: " + treeId);
                }
                // The target id comes from the task data, not from the package data, which may be
                // null.
                String targetNodeUniqueKey = treeData.getTargetNodeId();
                // Null package data leaves the node's object as is; only the recomputation below
                // runs.
                if (baseYWObjectDataPackage.getData() != null) {
                    //更新tree结构中新的object
                    tree.updateObjectNode(Collections.singletonList(targetNodeUniqueKey), Collections.singletonList(baseYWObjectDataPackage.getData()));
                }
                //update到新位置，之后，旧位置还有节点，需要神码update方法(调用prehide算法，切换了某个parent节点需要重新计算)
                if (isSupportMove) {
                    //node移动的情况
                    TreeExtendQuery treeExtendQuery = ModuleManager.getInstance().get(TreeExtendQuery.class, getIdentifier());
                    ContentNode targetNode = tree.getNode(targetNodeUniqueKey);

                    if (ContentNodeUtil.isDynamic(targetNode)) {
                        //只有动态计算节点才决定是否需要移动
                        if (targetNode != null && targetNode.getParentId() != null) {
                            tree.getNode(targetNode.getParentId());
                        }

                        mTreeStretch.prepareStretch(tree, null, getIdentifier());
                        // Candidates come back in priority order, so the first one that check
                        // accepts becomes the new parent.
                        List<ContentNode> stretchOrderNodes = treeExtendQuery.listStretchOrderByPriority(tree, 0);
                        //找到符合条件的parent
                        ContentNode parentNode = null;

                        // A null candidate list leaves parentNode null, which counts as having no
                        // new parent.
                        if (stretchOrderNodes != null) {
                            for (ContentNode node : stretchOrderNodes) {
                                if (mTreeStretch.check(tree, node, targetNode, getIdentifier())) {
                                    parentNode = node;
                                    break;
                                }
                            }
                        }
                        // A null target node gives a null old parent id.
                        String oldParentId = targetNode == null ? null : targetNode.getParentId();
                        String newParentId = parentNode == null ? null : parentNode.getNodeId();
                        // checkEquals treats two nulls as equal. For example, old parent "g1" with
                        // no accepted candidate gives "g1" against null, so the node is handled as
                        // a move out of g1 with no add part.
                        if (!ChangeNodeTransformer.this.checkEquals(oldParentId, newParentId)) { //如果老的parent和新parent不一致说明有Move操作,TODO 增量计算的情况下，有可能会动态到自己，这里需要处理
                            //找到path计算
                            List<ContentNode> pathNodes = tree.getPathNodeList(targetNode.getNodeId());
                            // The old path was read just above, before stretch changes the tree,
                            // so it still describes the position the node leaves.
                            if (parentNode != null) {
                                //如果找到parent可以直接stretch上去
                                mTreeStretch.stretch(tree, Collections.singletonList(parentNode), targetNode, getIdentifier());
                            }
                            // One Computer serves both the removal and the addition and is
                            // destroyed once, after both.
                            Computer computer = new Computer(getIdentifier());
                            List<NodeChanged> moveResultChanged = new ArrayList<NodeChanged>();
                            // With no old parent there is nothing to remove, so only the addition
                            // entry can be produced.
                            if (oldParentId != null) {
                                //计算changed的数据(d对于move出去的旧位置相当于delete)
                                Map<String, Boolean> oldHideMap = ContentNodeUtil.buildHideMap(pathNodes);
                                computer.fillAndComputeAll(tree, pathNodes);
                                {
                                    //OldPath修改去掉改node,前面node如果原来不是hide的自动计算restore
                                    NodeChanged moveDeleteChanged = new NodeChanged();
                                    List<ContentNode> changedNodeList = new ArrayList<ContentNode>();
                                    List<ContentNode> removedNodeList = new ArrayList<ContentNode>();
                                    //遍历需要动态计算，path拿出来
                                    moveDeleteChanged.setPath(pathNodes);
                                    // The target goes to the removed list and every other node on
                                    // the old path is reported as changed.
                                    for (ContentNode pathNode : pathNodes) {
                                        if (pathNode.getNodeId().equals(targetNodeUniqueKey)) {
                                            removedNodeList.add(pathNode);
                                        } else {
                                            changedNodeList.add(pathNode);
                                        }
                                    }
                                    moveDeleteChanged.setChangedNodeList(changedNodeList);
                                    moveDeleteChanged.setRemoveNodeList(removedNodeList);
                                    ContentNodeUtil.processChanged(moveDeleteChanged, oldHideMap);
                                    moveResultChanged.add(moveDeleteChanged);
                                }
                            }
                            // Both ids cannot be null here, because two nulls compare equal and
                            // skip this branch. The result therefore holds one or two entries,
                            // with the removal first.
                            if (newParentId != null) {
                                //上浮的部分一定要把自己放上去，其他部分要更新原来树的收缩状态
                                List<ContentNode> newPathNodes = tree.getPathNodeList(targetNodeUniqueKey);
                                //计算changed的数据(对于move进来的新位置相当于add)
                                Map<String, Boolean> newHideMap = ContentNodeUtil.buildHideMap(newPathNodes);
                                // The new path is read after stretch, so it reflects the node's
                                // new position.
                                computer.fillAndComputeAll(tree, newPathNodes);
                                {
                                    //NewPath加入该node
                                    NodeChanged moveAddChanged = new NodeChanged();
                                    List<ContentNode> changedNodeList = new ArrayList<ContentNode>();
                                    List<ContentNode> addNodeList = new ArrayList<ContentNode>();
                                    //遍历需要动态计算，path拿出来
                                    for (ContentNode pathNode : newPathNodes) {
                                        if (pathNode.getNodeId().equals(targetNodeUniqueKey)) {
                                            addNodeList.add(pathNode);
                                        } else {
                                            changedNodeList.add(pathNode);
                                        }
                                    }
                                    moveAddChanged.setPath(newPathNodes);
                                    moveAddChanged.setNewNodeList(addNodeList);
                                    moveAddChanged.setChangedNodeList(changedNodeList);
                                    ContentNodeUtil.processChanged(moveAddChanged, newHideMap);
                                    moveResultChanged.add(moveAddChanged);
                                }
                            }
                            computer.destory();
                            // Returning here skips the in-place recompute below.
                            return new DataPackage<List<NodeChanged>>(baseYWObjectDataPackage.getNamespace(), baseYWObjectDataPackage.getTask(),
                                    baseYWObjectDataPackage.getContextId(), moveResultChanged);
                        }
                    }
                }

                //找到path
                List<ContentNode> path = tree.getPathNodeList(targetNodeUniqueKey);

                //获取path信息
                Map<String,Boolean> oldHideMap = ContentNodeUtil.buildHideMap(path);

                //traverse with Computer,修改某一个节点属性的情况，进行相关计算的时候：遍历可能包含当前节点的path指向节点
                Computer computer = new Computer(getIdentifier());
                // Reached when moves are off, the node is not dynamic, or the parent is unchanged.
                computer.fillAndComputeAll(tree, path);
                computer.destory();

                NodeChanged changed = new NodeChanged();
                List<ContentNode> changedNodeList = new ArrayList<ContentNode>();
                // Every node on the path, the target included, is reported as changed; no new or
                // removed lists are set.
                changedNodeList.addAll(path);
                //遍历需要动态计算，path拿出来
                changed.setPath(path);
                changed.setChangedNodeList(changedNodeList);

                ContentNodeUtil.processChanged(changed, oldHideMap);

                return new DataPackage<List<NodeChanged>>(baseYWObjectDataPackage.getNamespace(), baseYWObjectDataPackage.getTask(),
                        baseYWObjectDataPackage.getContextId(), Collections.singletonList(changed));
            }
        });
    }

    /**
     * Null-safe equality: true for the same reference, including two nulls; otherwise equals is
     * used when the first argument is non-null.
     */
    private boolean checkEquals(@Nullable String str, @Nullable String str1) {
        if (str == str1) {
            return true;
        }
        return str != null && str.equals(str1);
    }
}
