/*
 * No-op implementation of TreeOpFacadeInterface. Every method that returns an Observable returns
 * Observable.empty(), which completes without emitting, so subscribers get onComplete and never
 * onNext or onError. Every void method does nothing, and hasWriteTask reports false. The class has
 * no fields, so calls can arrive in any order and one instance behaves the same for any tree name.
 */
package com.taobao.message.tree.facade;

import com.taobao.message.tree.core.DynamicData;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.TreeDataTemplate;

import io.reactivex.Observable;

import java.util.List;

/**
 * Because nothing is stored, writes made through this class are never visible to later reads
 * through it.
 */
public class EmptyFacade implements TreeOpFacadeInterface {
    @Override
    public Observable<Boolean> initTree(String treeName) {
        // An empty Observable emits no Boolean, so a caller that waits for true or false in onNext
        // to detect success sees neither; only onComplete fires.
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> releaseTree(String treeName) {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> refreshTreeWithDynamicData(List<DynamicData> dynamicDatas) {
        return Observable.empty();
    }

    @Override
    public Observable<ContentNode> fetch(String treeName, String nodeId) {
        // No ContentNode is emitted, not even a placeholder, so fetch-by-id logic in subscribers
        // never runs.
        return Observable.empty();
    }

    @Override
    public Observable<List<ContentNode>> list(String treeName, String parentNodId) {
        // This is an empty stream, not a stream holding an empty list, so handlers that expect to
        // receive an empty List are skipped entirely.
        return Observable.empty();
    }

    @Override
    public Observable<List<ContentNode>> listBySQL(String treeName, String sqlWhere) {
        return Observable.empty();
    }

    @Override
    public Observable<List<ContentNode>> listAll(String treeName) {
        return Observable.empty();
    }

    @Override
    public <T> Observable<T> customTask(Task<? extends BaseTreeData> task) {
        // T is unconstrained, but since nothing is emitted no value is ever cast to T.
        return Observable.empty();
    }

    @Override
    public <T> Observable<T> customTemplateTask(String treeName, int templateModel, TreeDataTemplate dataTemplate) {
        return Observable.empty();
    }

    @Override
    public Observable<TreeEvent> eventBus(String treeName, String accountId, int actionEvent) {
        // The event stream completes at once instead of staying open, so subscribers receive no
        // TreeEvent and their subscription ends immediately.
        return Observable.empty();
    }

    /**
     * The node is discarded, so a later fetch, list or listAll will not return it.
     */
    @Override
    public void addNode(String treeName, ContentNode node) {

    }

    @Override
    public void customUpdateBatchTask(Task<? extends BaseTreeData> task) {

    }

    @Override
    public void customUpdateTask(Task<? extends BaseTreeData> task) {

    }

    @Override
    public void customUpdateTemplateTask(String treeName, int templateModel, TreeDataTemplate dataTemplate) {

    }

    @Override
    public boolean hasWriteTask() {
        // Reports no pending write, which matches the update-task methods discarding their tasks.
        return false;
    }

    @Override
    public void notifyDynamicDataAdd(DynamicData dynamicData) {

    }

    @Override
    public void notifyDynamicDataAdd(List<DynamicData> dynamicDatas) {

    }

    @Override
    public void notifyDynamicDataChanged(DynamicData dynamicData) {

    }

    @Override
    public void notifyDynamicDataChanged(List<DynamicData> dynamicDatas) {

    }

    @Override
    public void notifyDynamicDataRemoved(String s) {

    }

    @Override
    public void notifyDynamicDataRemoved(List<String> s) {

    }

    @Override
    public void notifyNodeChanged(String treeName, String nodeId, Object value) {

    }

    @Override
    public void notifyNodeChanged(String treeName, List<String> keys, List<Object> values) {

    }

    @Override
    public void notifyNodeRemoved(String treeName, String nodeId) {

    }

    @Override
    public void notifyNodeRemoved(String treeName, List<String> nodeId) {

    }

    @Override
    public void removeNode(String treeName, String nodeId) {

    }

    @Override
    public void removeNode(String treeName, List<String> nodeIds) {

    }

    /**
     * The callback is not stored, so it is never invoked.
     */
    @Override
    public void setDelayInitCallback(DelayInitCallback initCallback) {

    }
}
