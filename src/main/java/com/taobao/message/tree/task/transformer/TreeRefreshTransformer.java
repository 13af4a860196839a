/*
 * Turns each tree refresh request into a posted structure-changed event. It looks up the tree
 * through the TreeManager registered under this object's identifier and adds one node per dynamic
 * data item. It then stretches the tree, computes values for every level node and builds a
 * TreeEvent. The event goes through EventViewMapBuildTransformer and is posted on the
 * TreeEventManager, and the stream emits true for each request. A missing tree throws
 * NotFindTreeException, which ends the stream with an error, so nothing is posted.
 */
package com.taobao.message.tree.task.transformer;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.tree.Developer;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Computer;
import com.taobao.message.tree.core.DynamicData;
import com.taobao.message.tree.core.NodeIdAllocator;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeExtendQuery;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.TreeStretch;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.NodeImpl;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.event.TreeEventEnum;
import com.taobao.message.tree.event.TreeEventManager;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.RefreshTreeData;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ComponentMapper;

/**
 * Every manager, allocator and query is looked up through ModuleManager with the identifier given
 * to the constructor, so the same transformer class works against different module sets.
 */
public class TreeRefreshTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<RefreshTreeData>, Boolean> {

    private static final String TAG = "TreeRefreshTransformer";

    public TreeRefreshTransformer(String identifier){
        super(identifier);
    }

    @Override
    public Observable<Boolean> apply(Observable<DataPackage<RefreshTreeData>> upstream) {
        return upstream
                .map(new ComponentMapper<DataPackage<RefreshTreeData>, TreeEvent>() {
                    @Override
                    public TreeEvent apply(DataPackage<RefreshTreeData> dp) throws Exception {
                        // t marks the start of the current step and is reset after each timing
                        // log, so each log reports the time of one step only.
                        long t = System.nanoTime();

                        // getData() is called here without a check, so a package with no data
                        // throws at this line and errors the stream.
                        final String treeId = dp.getData().getTreeId();
                        MessageLog.e(TAG, "TreeRefresh start. treeId: " + treeId);


                        TreeManager treeManager = ModuleManager.getInstance().get(TreeManager.class,
                                TreeRefreshTransformer.this.getIdentifier());

                        MessageLog.e(TAG, "refreshTree step: " + (System.nanoTime() - t) + "treeId: " + treeId);
                        t = System.nanoTime();
                        final Tree tree = treeManager.getTree(treeId);
                        // An exception thrown inside map reaches subscribers as onError, which
                        // skips the compose and the posting stage below.
                        if (tree == null) {
                            throw new NotFindTreeException("not find tree: " + treeId);
                        }

                        // add nodes to tree
                        List nodeList = new ArrayList<>();
                        // Every new node gets the same extra string, {"dynamic":1}, serialized
                        // again for each node by toJSONString.
                        JSONObject dynamicObj = new JSONObject();
                        dynamicObj.put("dynamic", 1);
                        if (dp.getData() != null) {
                            for (DynamicData dynamicData : dp.getData().getList()) {
                                // The allocator is fetched for each item and asked for an id based
                                // on the item's unique key.
                                String id = ModuleManager.getInstance().get(NodeIdAllocator.class, TreeRefreshTransformer.this.getIdentifier()).requestId(dynamicData.getUniqueKey());

                                // Each node is built from the allocated id, the item's type, the
                                // dynamic marker, the unique key and the item's object, with null
                                // as the second argument.
                                nodeList.add(new NodeImpl(id, null, dynamicData.getType(), dynamicObj.toJSONString(), dynamicData.getUniqueKey(), dynamicData.getObject()));
                            }
                        }

                        // All new nodes are added in one call, before stretching, so the stretch
                        // and the compute steps below see them.
                        tree.addNode(nodeList);

                        //stretch
                        TreeStretch treeStretch = new TreeStretch();
                        //prepare
                        treeStretch.prepareStretch(tree, null, TreeRefreshTransformer.this.getIdentifier());
                        MessageLog.e(TAG, "prepareStretch step: " + (System.nanoTime() - t) + "treeId: " + tree.getTreeId());
                        t = System.nanoTime();
                        // The same TreeStretch instance that was prepared above runs the stretch
                        // list that the TreeExtendQuery returns for this tree, in the order it
                        // returns.
                        treeStretch.stretch(tree, ModuleManager.getInstance().get(TreeExtendQuery.class, TreeRefreshTransformer.this.getIdentifier()).listStretchOrderByPriority(tree, 1), TreeRefreshTransformer.this.getIdentifier());

                        MessageLog.e(TAG, "stretch step: " + (System.nanoTime() - t) + "treeId: " + treeId);


                        //Compute
                        t = System.nanoTime();

                        // The list may be null, in which case computing is skipped, the event
                        // carries a null node list and the final log reports size 0.
                        List<ContentNode> list = tree.getLevelAllNode();

                        // The Computer lives only for this refresh and is destroyed after the
                        // loop, unless computeAll throws first.
                        Computer computer = new Computer(TreeRefreshTransformer.this.getIdentifier());
                        if (list != null) {
                            // One stat map is shared across every node's computeAll call, and it
                            // is dumped only in module debug mode.
                            HashMap<String, Long> stat = new HashMap<>(8);
                            for (ContentNode node : list) {
                                Map<String, Object> calResult = computer.computeAll(tree, node, stat);

                                if (null != calResult) {
                                    for (Map.Entry<String, Object> item : calResult.entrySet()) {
                                        // Entries with a null key or a null value are skipped, so
                                        // this loop never writes nulls into a node's computed map.
                                        if (null != item.getKey() && null != item.getValue()) {
                                            node.getComputedMap().put(item.getKey(), item.getValue());
                                        }
                                    }
                                }
                            }
                            if (Developer.isModuleDebug()) {
                                Developer.dumpComputeTypeStat(stat);
                            }
                        }
                        computer.destory();

                        //dispatch
                        TreeEvent treeEvent = new TreeEvent();
                        // The event is forced, has no path and carries every level node under
                        // STRUCT_CHANGED for this tree id.
                        treeEvent.setForce(true);
                        treeEvent.setNodeList(list);
                        treeEvent.setPath(null);
                        treeEvent.setTreeId(treeId);
                        treeEvent.setType(TreeEventEnum.STRUCT_CHANGED);

                        // The time logged here covers only computing and building the event,
                        // because t was reset just before computing.
                        MessageLog.e(TAG, "TreeRefresh success: " + (System.nanoTime() - t) + "treeId: " + treeId + " result nodeListSize: " + (list == null ? "0" : list.size()));

                        if (Developer.isModuleDebug()) {
                            Developer.dumpTree(tree);
                        }
                        return treeEvent;
                    }
                }).compose(new EventViewMapBuildTransformer())
                .map(new ComponentMapper<TreeEvent, Boolean>() {
                    @Override
                    public Boolean apply(TreeEvent treeEvent) throws Exception {
                        // Posting happens after EventViewMapBuildTransformer has processed the
                        // event, and true is returned for every event that reaches this stage.
                        ModuleManager.getInstance().get(TreeEventManager.class, TreeRefreshTransformer.this.getIdentifier()).post(treeEvent);
                        return true;
                    }
                });
    }
}
