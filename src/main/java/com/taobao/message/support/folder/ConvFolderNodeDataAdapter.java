/*
 * Routes custom tree tasks, chosen by their numeric type, to reactive pipelines that change a
 * folder node, and overlays per-node stashed values onto the data the base adapter returns. Most
 * operation pipelines follow the same steps. They find the tree through this identifier's
 * TreeManager, fetch the target node, wrap it in a DataPackage, pass it through folder
 * transformers, then notify listeners and emit true. Every pipeline runs on the io scheduler. The
 * stash task fills a concurrent map keyed by node id, and getData reads that map afterwards, so a
 * stash call must come before the reads that should see its values.
 */
package com.taobao.message.support.folder;

import com.taobao.message.support.conversation.task.StashData;
import com.taobao.message.support.folder.transformer.FolderEnterTransformer;
import com.taobao.message.support.folder.transformer.FolderFollowTransformer;
import com.taobao.message.support.folder.transformer.FolderMarkReadTransformer;
import com.taobao.message.support.folder.transformer.FolderRemindTransformer;
import com.taobao.message.support.folder.transformer.FolderRemoveTransformer;
import com.taobao.message.support.folder.transformer.FolderStickTransformer;
import com.taobao.message.support.folder.transformer.FolderStoreTransformer;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.sqltree.NodeDataManager;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.folder.FolderNodeDataAdapter;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.exception.NotFindTreeException;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.media.ComponentMapper;
import app.media.SchedulerProvider;

public class ConvFolderNodeDataAdapter extends FolderNodeDataAdapter{

    /**
     * Same identifier given to the superclass; it selects the TreeManager, NodeDataManager and
     * TreeOpFacade instances and is passed to every transformer, so all work stays within one
     * module instance.
     */
    private String mIdentifier;
    /**
     * Keyed by target node id; a later stash for the same id replaces the whole earlier StashData
     * rather than merging its values.
     */
    private Map<String, StashData> mStashDataMap = new ConcurrentHashMap<>();

    public ConvFolderNodeDataAdapter(String identifier) {
        super(identifier);
        mIdentifier = identifier;
    }

    /**
     * Dispatch by task type; the casts are unchecked, so callers of types 10001 to 10006 receive
     * Boolean items, while 19001 yields a stream that only completes or fails.
     */
    @Override
    public <T> Observable<T> customTask(Task task) {
        if(task.getType()==10001){
            return (Observable<T>) executeReadTask(task);
        }else if(task.getType()==10002){
            return (Observable<T>) executeRemoveTask(task);
        }else if(task.getType()==10004){
            return (Observable<T>) executeStick(task);
        }else if(task.getType()==10005){
            return (Observable<T>) executeFollow(task);
        }else if(task.getType()==10006){
            return (Observable<T>) executeRemind(task);
        }else if(task.getType()==19001){
            return executeStashData(task);
        }

        // Any other type, including 10003, completes at once with no item and no error.
        return Observable.empty();
    }

    @Override
    public Map<String, Object> getData(ContentNode node) {
        // The map from the superclass is changed in place by putAll below, so a stashed key
        // overrides a base key of the same name: base {a:1, b:2} with stash {b:5} gives {a:1,
        // b:5}.
        Map<String, Object> data = super.getData(node);;
        // merge any stashed data kept for this node
        synchronized (this) {
            // If there is no entry for the node, or its stash values are null, the base data is
            // returned unchanged.
            if(mStashDataMap.get(node.getNodeId()) != null && mStashDataMap.get(node.getNodeId()).getStashData() != null){
                data.putAll(mStashDataMap.get(node.getNodeId()).getStashData());
            }
            return data;
        }
    }

    /**
     * Stick pipeline: FolderStickTransformer runs, then FolderStoreTransformer, then the
     * notification. Nothing runs until subscription because Observable.just defers the mapping.
     */
    private Observable<Boolean> executeStick(Task<? extends BaseTreeData> task) {
        return Observable.just(task)
                .map(new ComponentMapper<Task<? extends BaseTreeData>, DataPackage<ContentNode>>() {
                    @Override
                    public DataPackage<ContentNode> apply(Task<? extends BaseTreeData> task) throws Exception {
                        // A missing tree raises NotFindTreeException, which reaches the subscriber
                        // as an error; a node id absent from the tree gives a null node that is
                        // still passed on.
                        String targetNodeId = task.getData().getTargetNodeId();
                        String treeId = task.getData().getTreeId();
                        Tree tree = ModuleManager.getInstance().get(TreeManager.class, mIdentifier).getTree(treeId);
                        if(tree == null){
                           throw  new NotFindTreeException("not find tree: "+treeId);
                        }
                        ContentNode node = tree.getNode(targetNodeId);
                        return new DataPackage<>("", task, null,node);
                    }
                }).compose(new FolderStickTransformer(mIdentifier))
                .compose(new FolderStoreTransformer(mIdentifier))
                .map(new ComponentMapper<DataPackage<ContentNode>, Boolean>() {
                    @Override
                    public Boolean apply(DataPackage<ContentNode> dp) throws Exception {
                        // Ids come from the captured outer task, not from the package. The value
                        // sent to listeners is the package's node object, or null when the package
                        // holds no node.
                        String targetNodeId = ((BaseTreeData)task.getData()).getTargetNodeId();
                        String treeId = ((BaseTreeData)task.getData()).getTreeId();
                        Object o = dp.getData()==null?null:dp.getData().getObject();

                        // This runs only after the store transformer has emitted, so listeners are
                        // notified after the store step.
                        TreeOpFacade.identifier(mIdentifier).notifyNodeChanged(treeId, targetNodeId,o);

                        return true;
                    }
                }).subscribeOn(SchedulerProvider.io());

    }
    /**
     * Same shape as executeStick, with FolderRemindTransformer as the first transformer.
     */
    private Observable<Boolean> executeRemind(Task<? extends BaseTreeData> task) {
        return Observable.just(task)
                .map(new ComponentMapper<Task<? extends BaseTreeData>, DataPackage<ContentNode>>() {
                    @Override
                    public DataPackage<ContentNode> apply(Task<? extends BaseTreeData> task) throws Exception {
                        String targetNodeId = task.getData().getTargetNodeId();
                        String treeId = task.getData().getTreeId();
                        Tree tree = ModuleManager.getInstance().get(TreeManager.class, mIdentifier).getTree(treeId);
                        if(tree == null){
                           throw  new NotFindTreeException("not find tree: "+treeId);
                        }
                        ContentNode node = tree.getNode(targetNodeId);
                        return new DataPackage<>("", task, null,node);
                    }
                }).compose(new FolderRemindTransformer(mIdentifier))
                .compose(new FolderStoreTransformer(mIdentifier))
                .map(new ComponentMapper<DataPackage<ContentNode>, Boolean>() {
                    @Override
                    public Boolean apply(DataPackage<ContentNode> dp) throws Exception {
                        String targetNodeId = ((BaseTreeData)task.getData()).getTargetNodeId();
                        String treeId = ((BaseTreeData)task.getData()).getTreeId();
                        Object o = dp.getData()==null?null:dp.getData().getObject();

                        TreeOpFacade.identifier(mIdentifier).notifyNodeChanged(treeId, targetNodeId,o);

                        return true;
                    }
                }).subscribeOn(SchedulerProvider.io());
    }

    /**
     * Read pipeline with three transformers in this order: mark read, then enter, then store,
     * followed by the change notification.
     */
    private Observable<Boolean> executeReadTask(Task<? extends BaseTreeData> task) {
        return Observable.just(task)
                .map(new ComponentMapper<Task<? extends BaseTreeData>, DataPackage<ContentNode>>() {
                    @Override
                    public DataPackage<ContentNode> apply(Task<? extends BaseTreeData> task) throws Exception {
                        String targetNodeId = task.getData().getTargetNodeId();
                        String treeId = task.getData().getTreeId();
                        Tree tree = ModuleManager.getInstance().get(TreeManager.class, mIdentifier).getTree(treeId);
                        // Lookup failure is reported as an error instead of a false result.
                        if(tree == null){
                           throw  new NotFindTreeException("not find tree: "+treeId);
                        }
                        ContentNode node = tree.getNode(targetNodeId);
                        return new DataPackage<>("", task, null,node);
                    }
                }).compose(new FolderMarkReadTransformer(mIdentifier))
                .compose(new FolderEnterTransformer(mIdentifier))
                .compose(new FolderStoreTransformer(mIdentifier))
                .map(new ComponentMapper<DataPackage<ContentNode>, Boolean>() {
                    @Override
                    public Boolean apply(DataPackage<ContentNode> dp) throws Exception {
                        String targetNodeId = ((BaseTreeData)task.getData()).getTargetNodeId();
                        String treeId = ((BaseTreeData)task.getData()).getTreeId();
                        Object o = dp.getData()==null?null:dp.getData().getObject();

                        TreeOpFacade.identifier(mIdentifier).notifyNodeChanged(treeId, targetNodeId,o);

                        return true;
                    }
                }).subscribeOn(SchedulerProvider.io());
    }
    /**
     * Same shape as executeStick, with FolderRemoveTransformer before the store step.
     */
    private Observable<Boolean> executeRemoveTask(Task<? extends BaseTreeData> task) {
        return Observable.just(task)
                .map(new ComponentMapper<Task<? extends BaseTreeData>, DataPackage<ContentNode>>() {
                    @Override
                    public DataPackage<ContentNode> apply(Task<? extends BaseTreeData> task) throws Exception {
                        String targetNodeId = task.getData().getTargetNodeId();
                        String treeId = task.getData().getTreeId();
                        Tree tree = ModuleManager.getInstance().get(TreeManager.class, mIdentifier).getTree(treeId);
                        if(tree == null){
                           throw  new NotFindTreeException("not find tree: "+treeId);
                        }
                        ContentNode node = tree.getNode(targetNodeId);
                        return new DataPackage<>("", task, null,node);
                    }
                }).compose(new FolderRemoveTransformer(mIdentifier))
                .compose(new FolderStoreTransformer(mIdentifier))
                .map(new ComponentMapper<DataPackage<ContentNode>, Boolean>() {
                    @Override
                    public Boolean apply(DataPackage<ContentNode> dp) throws Exception {
                        String targetNodeId = ((BaseTreeData)task.getData()).getTargetNodeId();
                        String treeId = ((BaseTreeData)task.getData()).getTreeId();
                        Object o = dp.getData()==null?null:dp.getData().getObject();

                        TreeOpFacade.identifier(mIdentifier).notifyNodeChanged(treeId, targetNodeId,o);

                        return true;
                    }
                }).subscribeOn(SchedulerProvider.io());
    }

    /**
     * Unlike the other operations, the follow pipeline has no FolderStoreTransformer between the
     * follow transformer and the notification.
     */
    private Observable<Boolean> executeFollow(Task<? extends BaseTreeData> task) {
        return Observable.just(task)
                .map(new ComponentMapper<Task<? extends BaseTreeData>, DataPackage<ContentNode>>() {

            @Override
            public DataPackage<ContentNode> apply(Task<? extends BaseTreeData> task) throws Exception {
                String targetNodeId = task.getData().getTargetNodeId();
                String treeId = task.getData().getTreeId();
                Tree tree = ModuleManager.getInstance().get(TreeManager.class, mIdentifier).getTree(treeId);
                if(tree == null){
                   throw  new NotFindTreeException("not find tree: "+treeId);
                }
                ContentNode node = tree.getNode(targetNodeId);
                return new DataPackage<>("", task, null,node);
            }
        }).compose(new FolderFollowTransformer(mIdentifier))
        		.map(new ComponentMapper<DataPackage<ContentNode>, Boolean>() {
			@Override
			public Boolean apply(DataPackage<ContentNode> dp) throws Exception {
				// The outer task is cast to BaseTreeData to read the ids used for the
				// notification.
				String targetNodeId = ((BaseTreeData) task.getData()).getTargetNodeId();
				String treeId = ((BaseTreeData) task.getData()).getTreeId();
				Object o = dp.getData()==null?null:dp.getData().getObject();

				TreeOpFacade.identifier(mIdentifier).notifyNodeChanged(treeId, targetNodeId, o);
				return true;
			}
		}).subscribeOn(SchedulerProvider.io());
    }


    /**
     * Returns Observable<T> by ignoring the emitted Boolean, so subscribers see only completion or
     * an error and never an item.
     */
    private <T> Observable<T>  executeStashData(Task<? extends BaseTreeData> task) {
        return Observable.just(task)
                .map(new ComponentMapper<Task<? extends BaseTreeData>, Boolean>() {
                    @Override
                    public Boolean apply(Task<? extends BaseTreeData> task) throws Exception {
                        String targetNodeId = task.getData().getTargetNodeId();
                        String treeId = task.getData().getTreeId();
                        // The tree lookup happens before the data is checked, so a missing tree
                        // fails the task even when the stash data is incomplete.
                        Tree tree = ModuleManager.getInstance().get(TreeManager.class, mIdentifier).getTree(treeId);
                        if(tree == null){
                           throw  new NotFindTreeException("not find tree: "+treeId);
                        }

                        // The task data must be a StashData or the cast throws. When the data, its
                        // target id or its stash map is null, nothing is stored and no
                        // notification is sent, yet the stream still completes normally.
                        if(task.getData() == null || ((StashData)task.getData()).getTargetNodeId() == null || ((StashData)task.getData()).getStashData() == null){
                        }else{
                            ContentNode node = tree.getNode(targetNodeId);
                            NodeDataManager nodeDataManager = ModuleManager.getInstance().get(NodeDataManager.class, mIdentifier);
                            // write the stashed values into the node's stored data as well
                            if(node != null && nodeDataManager != null && node.getExt().get("__dataPtr") != null) {
                                Map<String, Object> data = nodeDataManager.getData((Long) node.getExt().get("__dataPtr"));
                                if (data != null) {
                                    // Stashed values overwrite keys of the same name in the map
                                    // returned for that pointer.
                                    data.putAll(((StashData)task.getData()).getStashData());
                                }
                            }
                           // The entry is kept even when the node was not found, so a later
                           // getData for that id still overlays these values.
                           mStashDataMap.put(task.getData().getTargetNodeId(), (StashData) task.getData());
                            // Listeners receive the node's object, or null when the node is absent
                            // from the tree.
                            TreeOpFacade.identifier(mIdentifier).notifyNodeChanged(treeId, targetNodeId, node==null?null:node.getObject());
                        }
                        return true;
                    }
                }).subscribeOn(SchedulerProvider.io()).ignoreElements().toObservable();
    }

}
