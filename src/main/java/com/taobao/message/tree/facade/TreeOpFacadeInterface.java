/*
 * Contract for working with named trees of ContentNode. It covers the init, release and refresh
 * lifecycle, queries by node id, by parent id, by a where clause or over the whole tree, custom
 * and template tasks, an event stream, and write and change-notification calls. Queries and tasks
 * return RxJava Observables that run when a caller subscribes. The void write and notify methods
 * give the caller no completion or error signal. EmptyFacade implements every method as a no-op.
 */
package com.taobao.message.tree.facade;

import android.annotation.SuppressLint;

import com.taobao.message.tree.core.DynamicData;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.TreeDataTemplate;

import io.reactivex.Observable;

import java.util.List;

public interface TreeOpFacadeInterface {

    //region Tree持久化 + 状态管理

    Observable<Boolean> initTree(final String treeName);

    Observable<Boolean> releaseTree(final String treeName);

    Observable<Boolean> refreshTreeWithDynamicData(List<DynamicData> dynamicDatas);

    //endregion Tree持久化


    //region Node数据查询

    Observable<ContentNode> fetch(final String treeName, String nodeId);

    Observable<List<ContentNode>> list(final String treeName, String parentNodeId);

    /**
     * sqlWhere is passed in as a raw String, so the interface itself places no limits on its
     * content.
     */
    Observable<List<ContentNode>> listBySQL(final String treeName, String sqlWhere);

    Observable<List<ContentNode>> listAll(final String treeName);

    //endregion Node数据查询

    //region Node-Event
    <T> Observable<T> customTask(Task<? extends BaseTreeData> task);

    @SuppressLint("CheckResult")
    <T> Observable<T> customTemplateTask(String treeName, int templateModel, TreeDataTemplate dataTemplate);

    Observable<TreeEvent> eventBus(String treeName, String accountId, int actionEvent);

    void addNode(String treeName, ContentNode node);

    void customUpdateBatchTask(Task<? extends BaseTreeData> task);

    void customUpdateTask(Task<? extends BaseTreeData> task);

    void customUpdateTemplateTask(String treeName, int templateModel, TreeDataTemplate dataTemplate);

    /**
     * Unlike the queries, this answers synchronously as a plain boolean rather than through an
     * Observable.
     */
    boolean hasWriteTask();

    @SuppressLint("CheckResult")
    void notifyDynamicDataAdd(DynamicData dynamicData);

    /**
     * Each single-item notify and remove method has a List overload for batches.
     */
    void notifyDynamicDataAdd(List<DynamicData> dynamicDatas);

    @SuppressLint("CheckResult")
    void notifyDynamicDataChanged(DynamicData dynamicData);

    void notifyDynamicDataChanged(List<DynamicData> dynamicDatas);

    @SuppressLint("CheckResult")
    void notifyDynamicDataRemoved(String s);

    void notifyDynamicDataRemoved(List<String> dynamicData);

    void notifyNodeChanged(String treeName, String nodeId, Object value);

    void notifyNodeChanged(String treeName, List<String> keys, List<Object> values);

    void notifyNodeRemoved(String treeName, String nodeId);

    void notifyNodeRemoved(String treeName, List<String> dynamicDatas);

    void removeNode(String treeName, String nodeId);

    void removeNode(String treeName, List<String> nodeId);

    /**
     * DelayInitCallback is declared in this package.
     */
    void setDelayInitCallback(DelayInitCallback initCallback);


}
