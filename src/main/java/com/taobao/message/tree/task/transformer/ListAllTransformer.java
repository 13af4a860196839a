/*
 * Turns each list task into a package holding every node of the named tree. The RxJava map step
 * reads the tree id from the task data and finds the tree through the TreeManager registered under
 * this object's identifier. It wraps the tree's full node list in a new DataPackage.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.ListData;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.util.List;

import app.media.ComponentMapper;

/**
 * Maps a list task to all nodes of the requested tree.
 */

public class ListAllTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ListData>, DataPackage<List<ContentNode>>> {

    public ListAllTransformer(String identifier) {
        super(identifier);
    }

    public ListAllTransformer() {
    }

    @Override
    public ObservableSource<DataPackage<List<ContentNode>>> apply(Observable<DataPackage<ListData>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<ListData>, DataPackage<List<ContentNode>>>(){

            @Override
            public DataPackage<List<ContentNode>> apply(DataPackage<ListData> baseDataPackage) throws Exception {
                String treeId = baseDataPackage.getData().getTreeId();
                Tree tree = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(treeId);
                // A missing tree throws NotFindTreeException inside map, so RxJava ends the stream
                // with an onError.
                if(tree == null){
                    throw new NotFindTreeException("not find tree: "+treeId );
                }
                List<ContentNode> list = tree.getAllNode();
                // Namespace, task and context id are copied from the input so later steps can
                // match the result to its request.
                DataPackage<List<ContentNode>> dataPackage = new DataPackage<List<ContentNode>>(baseDataPackage.getNamespace(), baseDataPackage.getTask(), baseDataPackage.getContextId(), list);
                return dataPackage;
            }
        });
    }
}
