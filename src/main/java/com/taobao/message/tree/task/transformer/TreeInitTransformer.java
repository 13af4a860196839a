/*
 * Initialises a tree and announces it as one forced STRUCT_CHANGED event. For each InitData
 * package, it asks the TreeManager registered under this object's identifier to initialise the
 * tree, then stretches it in fast or normal mode according to ModuleEntry.getFastMode(). It
 * computes every node returned by getLevelAllNode with one shared Computer and copies the results
 * into each node's computed map. The resulting TreeEvent passes through
 * EventViewMapBuildTransformer, and the last stage posts it to the TreeEventManager and emits
 * true. Each phase logs its elapsed time in nanoseconds through MessageLog.e.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.tree.Developer;
import com.taobao.message.tree.ModuleEntry;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Computer;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.TreeStretch;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.event.TreeEventEnum;
import com.taobao.message.tree.event.TreeEventManager;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.InitData;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import app.media.ComponentMapper;

/**
 * 根据InitData获取完整的Tree，并讲去其中的叶子节点取出
 */
public class TreeInitTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<InitData>, Boolean> {
    private static final String TAG = "TreeInitTransformer";

    public TreeInitTransformer() {
    }

    public TreeInitTransformer(String identifier) {
        super(identifier);
    }

    @Override
    public Observable<Boolean> apply(Observable<DataPackage<InitData>> upstream) {
        // The first stage turns the package into a TreeEvent; only the last stage turns it into
        // the Boolean the method declares.
        return upstream.map(new ComponentMapper<DataPackage<InitData>, TreeEvent>() {
            @Override
            public TreeEvent apply(DataPackage<InitData> dataPackage) throws Exception {
                // The logged durations are nanoTime differences, so a value of 2000000 means 2 ms.
                long start = System.nanoTime();
                String treeId = dataPackage.getData().getTreeId();
                MessageLog.e(TAG, "TreeInit start. treeId: " + treeId);
                TreeManager treeManager = ModuleManager.getInstance().get(TreeManager.class, getIdentifier());
                // initTree must run before getTree; if the tree is still absent afterwards,
                // NotFindTreeException ends the stream with an error.
                treeManager.initTree(treeId);
                MessageLog.e(TAG, "initTree step: " + (System.nanoTime() - start) + "treeId: " + treeId);
                long initStart2 = System.nanoTime();
                Tree tree = treeManager.getTree(treeId);
                if (tree == null) {
                    throw new NotFindTreeException("not find tree: " + treeId);
                }
                // Fast and normal stretching both receive the identifier, so they work against the
                // same module instance as the rest of this stage.
                if (ModuleEntry.getFastMode()) {
                    new TreeStretch().fastInitStretch(tree, getIdentifier());
                } else {
                    new TreeStretch().initStretch(tree, getIdentifier());
                }
                MessageLog.e(TAG, "initStretch step: " + (System.nanoTime() - initStart2) + "treeId: " + treeId);
                long innerStart = System.nanoTime();
                //2.遍历所有叶子节点，依次计算
                List<ContentNode> leafList = tree.getLevelAllNode();
                Computer computer = new Computer(getIdentifier());
                if (leafList != null) {
                    for (ContentNode node : leafList) {
                        Map<String, Object> computedMap = computer.computeAll(tree, node, null);
                        //转移计算结果到node
                        if (computedMap != null) {
                            for (Map.Entry<String, Object> entry : computedMap.entrySet()) {
                                // Entries with a null key or value are skipped, so the node keeps
                                // any earlier value under those keys; every other key overwrites
                                // what the node already held.
                                if (entry.getKey() != null && entry.getValue() != null) {
                                    node.getComputedMap().put(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                    }
                }
                // One Computer serves every node in the loop and is destroyed only after the last
                // one.
                computer.destory();
                // The event carries the whole node list with a null path, flagged as forced.
                TreeEvent treeEvent = new TreeEvent();
                treeEvent.setForce(true);
                treeEvent.setNodeList(leafList);
                treeEvent.setPath(null);
                treeEvent.setTreeId(treeId);
                treeEvent.setType(TreeEventEnum.STRUCT_CHANGED);
                // When getLevelAllNode returned null, the logged size is 0 and the event's node
                // list is null.
                MessageLog.e(TAG, "TreeInit success: " + (System.nanoTime() - innerStart) + "treeId: " + treeId + " result nodeListSize: " + (leafList == null ? 0 : leafList.size()));
                if (Developer.isModuleDebug()) {
                    Developer.dumpTree(tree);
                }
                return treeEvent;
            }
        })
                .compose(new EventViewMapBuildTransformer())
                .map(new ComponentMapper<TreeEvent, Boolean>() {
                    @Override
                    public Boolean apply(TreeEvent treeEvent) throws Exception {
                        // Emits true only after post returns; any exception thrown here, including
                        // from a missing manager, becomes a stream error instead.
                        TreeEventManager treeEventManager = ModuleManager.getInstance().get(TreeEventManager.class, getIdentifier());
                        treeEventManager.post(treeEvent);
                        return true;
                    }
                });
    }
}
