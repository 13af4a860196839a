/*
 * Copies the remind type chosen by the current Task onto a folder node. For a DataPackage whose
 * node object is a Folder, the task's RemindData value is stored in the folder's data map under
 * remindType, replacing any earlier value. The same package is returned, and packages that are
 * empty or hold a non-Folder object pass through.
 */
package com.taobao.message.support.folder.transformer;

import com.taobao.message.support.conversation.task.RemindData;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.folder.Folder;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.HashMap;

import app.media.ComponentMapper;

public class FolderRemindTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ContentNode>, DataPackage<ContentNode>> {
    public FolderRemindTransformer(String identifier) {
        super(identifier);
    }

    @Override
    public ObservableSource<DataPackage<ContentNode>> apply(Observable<DataPackage<ContentNode>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<ContentNode>, DataPackage<ContentNode>>() {
            @Override
            public DataPackage<ContentNode> apply(DataPackage<ContentNode> contentNodeDataPackage) throws Exception {
                Task currentTask = contentNodeDataPackage.getTask();
                if (contentNodeDataPackage.getData() != null) {
                    ContentNode contentNode = contentNodeDataPackage.getData();
                    if (contentNode.getObject() instanceof Folder) {
                        Folder folder = (Folder)contentNode.getObject();
                        if (folder.getData() == null) {
                            folder.setData(new HashMap<String, String>());
                        }
                        // The task data is cast to RemindData only on this path, so a task with
                        // mismatched data fails only for Folder nodes. The value is turned into
                        // text through String.valueOf before it is stored.
                        folder.getData().put("remindType", String.valueOf(((RemindData)currentTask.getData()).getRemindType()));
                    }
                }
                return contentNodeDataPackage;
            }
        });
    }
}
