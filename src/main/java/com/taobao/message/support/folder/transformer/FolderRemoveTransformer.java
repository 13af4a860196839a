/*
 * Records a remove time on folder nodes and can pass the removal on to their children. For each
 * DataPackage with data, the node's computed map is checked for var.lastTime; when it is positive
 * and the node's object is a Folder, it is written to the folder's data map as removeTime.
 * Separately, and whether or not the node is a Folder, a positive var.removeTransitive makes it
 * look up the task's tree. It then queues a task with code 10002 and RemoveNodeData for each child
 * of the target node. The package is returned unchanged.
 */
package com.taobao.message.support.folder.transformer;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.facade.TreeOpFacade;
import com.taobao.message.tree.folder.Folder;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.RemoveNodeData;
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

public class FolderRemoveTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ContentNode>, DataPackage<ContentNode>> {

    public FolderRemoveTransformer(String identifier) {
        super(identifier);
    }

    @Override
    public ObservableSource<DataPackage<ContentNode>> apply(Observable<DataPackage<ContentNode>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<ContentNode>, DataPackage<ContentNode>>() {
            @Override
            public DataPackage<ContentNode> apply(DataPackage<ContentNode> dataPackage) throws Exception {
                if (dataPackage.getData() != null) {
                    ContentNode contentNode = dataPackage.getData();
                    // A missing key falls back to 0L, and zero or negative values skip the write;
                    // for example, a var.lastTime of 1234 becomes removeTime "1234".
                    long lastTime = ValueUtil.getLong(contentNode.getComputedMap(),  "var.lastTime", 0L);
                    if (lastTime > 0) {
                        if (contentNode.getObject() instanceof Folder) {
                            Folder folder = (Folder)contentNode.getObject();
                            if (folder.getData() == null) {
                                // Created lazily so the put below always has a map to write to.
                                folder.setData(new HashMap<String, String>());
                            }
                            folder.getData().put("removeTime", String.valueOf(lastTime));
                        }
                    }
                    int transitive = ValueUtil.getInteger(contentNode.getComputedMap(), "var.removeTransitive", 0);
                    if (transitive > 0) {
                        Task currentTask = dataPackage.getTask();
                        // The task data must be a BaseTreeData; otherwise the cast throws and the
                        // stream errors before any child is touched.
                        String contentNodeId = ((BaseTreeData)currentTask.getData()).getTargetNodeId();
                        String treeId = ((BaseTreeData)currentTask.getData()).getTreeId();
                        Tree tree = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(treeId);
                        if (tree == null) {
                            // A missing tree ends the stream with onError, though removeTime may
                            // already have been written above.
                            throw new NotFindTreeException("not find tree: " + treeId);
                        }
                        List<ContentNode> contentNodeList = tree.getChildNodeList(contentNodeId);
                        if (contentNodeList != null) {
                            //remove all children
                            for (ContentNode child : contentNodeList) {
                                final RemoveNodeData removeData = new RemoveNodeData(treeId, child.getNodeId());
                                Task newTask = new Task(10002, removeData);
                                TreeOpFacade.identifier(getIdentifier()).customUpdateTask(newTask);
                            }
                        }
                    }
                }
                return dataPackage;
            }
        });
    }
}
