/*
 * Applies a stick or unstick task to a folder node and, optionally, to its children. For a Folder
 * node it writes sticked as "1" or "0" from the task's StickData, and stickTime as the current
 * timestamp, both replacing earlier values. A positive var.stickedTransitive in the node's
 * computed map then makes it fetch the tree, whether or not the node is a Folder. For each child
 * of the target node it queues a task with code 10004 carrying the same stick flag. The package is
 * returned as it came in.
 */
package com.taobao.message.support.folder.transformer;

import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.support.conversation.task.StickData;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.folder.Folder;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.util.BaseMutilUserObject;
import com.taobao.message.tree.util.ValueUtil;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import app.media.ComponentMapper;

public class FolderStickTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ContentNode>, DataPackage<ContentNode>> {
    public FolderStickTransformer(String identifier) {
        super(identifier);
    }

    @Override
    public ObservableSource<DataPackage<ContentNode>> apply(Observable<DataPackage<ContentNode>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<ContentNode>, DataPackage<ContentNode>>() {
            @Override
            public DataPackage<ContentNode> apply(DataPackage<ContentNode> contentNodeDataPackage) throws Exception {
                // Fetched before the null check, so the task is read even for a package without
                // data, though it is used only inside the branches below.
                Task currentTask = contentNodeDataPackage.getTask();
                if (contentNodeDataPackage.getData() != null) {
                    ContentNode contentNode = contentNodeDataPackage.getData();
                    if (contentNode.getObject() instanceof Folder) {
                        Folder folder = (Folder)contentNode.getObject();
                        if (folder.getData() == null) {
                            folder.setData(new HashMap<String, String>());
                        }
                        folder.getData().put("sticked", ((StickData)currentTask.getData()).isStick() ? "1" : "0");
                        // stickTime changes on both stick and unstick, so it tracks the latest
                        // toggle rather than only the last time the folder was stuck.
                        folder.getData().put("stickTime", String.valueOf(TimeStamp.getCurrentTimeStamp()));
                    }
                    // A missing key reads as 0, so no children are touched; for example, a value
                    // of 1 with two children queues two tasks.
                    int transitive = ValueUtil.getInteger(contentNode.getComputedMap(), "var.stickedTransitive", 0);
                    if (transitive > 0) {
                        String contentNodeId = ((StickData)currentTask.getData()).getTargetNodeId();
                        String treeId = ((StickData)currentTask.getData()).getTreeId();
                        Tree tree = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(treeId);
                        if (tree == null) {
                            // Fails the stream with onError; any Folder writes above have already
                            // happened by then.
                            throw new NotFindTreeException("not find tree: " + treeId);
                        }
                        List<ContentNode> contentNodeList = tree.getChildNodeList(contentNodeId);
                        if (contentNodeList != null) {
                            for (ContentNode child : contentNodeList) {
                                // The parent's flag is copied so each child ends up in the same
                                // state: an unstick on the parent queues an unstick for every
                                // child.
                                final StickData stickData = new StickData(treeId, child.getNodeId(), ((StickData)currentTask.getData()).isStick());
                                Task newTask = new Task(10004, stickData);
                                TreeOpFacade.identifier(getIdentifier()).customUpdateTask(newTask);
                            }
                        }
                    }
                }
                return contentNodeDataPackage;
            }
        });
    }
}
