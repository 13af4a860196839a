/*
 * Answers a list task by running the SQL text it carries against the named tree. Each upstream
 * package is mapped in turn: the tree is found through the TreeManager registered under this
 * object's identifier and must implement SQLSupport. The rows from queryBySQL go into a new
 * DataPackage that keeps the input's namespace, task and context id. A missing tree, a null SQL
 * string or a tree without SQL support each throws inside map, so the stream ends with that error.
 */
package com.taobao.message.tree.task.transformer;

import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.sqltree.SQLSupport;
import com.taobao.message.tree.task.DataPackage;
import com.taobao.message.tree.task.ListBySQLData;
import com.taobao.message.tree.task.exception.NotFindTreeException;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import app.media.ComponentMapper;

/**
 * Runs the task's SQL against the tree and maps the result to ContentNodes.
 */

public class ListBySQLTransformer extends BaseMutilUserObject implements ObservableTransformer<DataPackage<ListBySQLData>, DataPackage<List<ContentNode>>> {

    public ListBySQLTransformer(String identifier) {
        super(identifier);
    }

    public ListBySQLTransformer() {
    }

    @Override
    public ObservableSource<DataPackage<List<ContentNode>>> apply(Observable<DataPackage<ListBySQLData>> upstream) {
        return upstream.map(new ComponentMapper<DataPackage<ListBySQLData>, DataPackage<List<ContentNode>>>(){

            @Override
            public DataPackage<List<ContentNode>> apply(DataPackage<ListBySQLData> baseDataPackage) throws Exception {
                String treeId = baseDataPackage.getData().getTreeId();
                String sql = baseDataPackage.getData().getSql();
                Tree tree = ModuleManager.getInstance().get(TreeManager.class, getIdentifier()).getTree(treeId);
                // The tree is checked before the SQL, so when both are missing the error reports
                // the tree.
                if(tree == null){
                    throw new NotFindTreeException("not find tree: "+treeId );
                }
                if (sql == null){
                    throw new InvalidParameterException("sql is null");
                }
                List<ContentNode> list = new ArrayList<>();
                if(tree instanceof SQLSupport){
                    SQLSupport sqlSupport = (SQLSupport)tree;
                    List<ContentNode> nodeLists = sqlSupport.queryBySQL(sql, null);
                    // The rows are copied into the new ArrayList, so the package holds its own
                    // list instance.
                    list.addAll(nodeLists);
                } else {
                    // There is no in-memory fallback here, unlike the non-SQL branch in
                    // ListTransformer.
                    throw new RuntimeException("not support sql");
                }
                return new DataPackage<List<ContentNode>>(baseDataPackage.getNamespace(), baseDataPackage.getTask(), baseDataPackage.getContextId(), list);
            }
        });
    }
}
