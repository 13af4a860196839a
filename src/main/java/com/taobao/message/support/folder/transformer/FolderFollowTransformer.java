/*
 * Passes a follow or unfollow on from a node to one of its children. For each DataPackage with
 * data, the Task's FollowData supplies the tree id and the target node id. The tree is fetched
 * from the TreeManager registered under this object's identifier. If the target has at least one
 * child, a new task with code 10005 is queued through TreeOpFacade, carrying the same follow flag
 * and the first child's id. The incoming package is returned unchanged.
 */
package com.taobao.message.support.folder.transformer;

import com.taobao.message.support.conversation.task.FollowData;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.List;

import app.media.ComponentMapper;

public class FolderFollowTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ContentNode>, DataPackage<ContentNode>> {

    public FolderFollowTransformer(String identifier) {
        super(identifier);
    }

    @Override
    public ObservableSource<DataPackage<ContentNode>> apply(Observable<DataPackage<ContentNode>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<ContentNode>, DataPackage<ContentNode>>() {
            @Override
            public DataPackage<ContentNode> apply(DataPackage<ContentNode> dataPackage) throws Exception {
                if (dataPackage.getData() != null) {
                    Task currentTask = dataPackage.getTask();
                    // The task data is cast to FollowData without a check, so a task built with
                    // other data fails here with a ClassCastException, which RxJava delivers as
                    // onError.
                    String contentNodeId = ((FollowData)currentTask.getData()).getTargetNodeId();
                    String treeId = ((FollowData)currentTask.getData()).getTreeId();
                    Tree tree = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(treeId);
                    if (tree == null) {
                        // Throwing inside map ends the stream with onError rather than skipping
                        // this one package.
                        throw new NotFindTreeException("not find tree: " + treeId);
                    }
                    List<ContentNode> contentNodeList = tree.getChildNodeList(contentNodeId);
                    if (contentNodeList != null) {
                        //target follow
                        FollowData followData = (FollowData)currentTask.getData();
                        // Only index 0 is used: with children [a, b, c], a single task targets a,
                        // and an empty list queues nothing.
                        if (contentNodeList.size() > 0) {
                            final FollowData followData1 = new FollowData(treeId, contentNodeList.get(0).getNodeId(), followData.isFollow());
                            Task newTask = new Task(10005, followData1);
                            TreeOpFacade.identifier(getIdentifier()).customUpdateTask(newTask);
                        }
                    }
                }
                return dataPackage;
            }
        });
    }
}
