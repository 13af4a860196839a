package com.taobao.message.tree.facade;

import com.taobao.message.tree.core.DynamicData;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.event.TreeEvent;
import com.taobao.message.tree.task.BaseTreeData;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.task.TreeDataTemplate;

import io.reactivex.y;

import java.util.List;

public class EmptyFacade implements TreeOpFacadeInterface {
    @Override
    public y<Boolean> initTree(String treeName) {
        return y.empty();
    }

    @Override
    public y<Boolean> releaseTree(String treeName) {
        return y.empty();
    }

    @Override
    public y<Boolean> refreshTreeWithDynamicData(List<DynamicData> dynamicDatas) {
        return y.empty();
    }

    @Override
    public y<ContentNode> fetch(String treeName, String nodeId) {
        return y.empty();
    }

    @Override
    public y<List<ContentNode>> list(String treeName, String parentNodId) {
        return y.empty();
    }

    @Override
    public y<List<ContentNode>> listBySQL(String treeName, String sqlWhere) {
        return y.empty();
    }

    @Override
    public y<List<ContentNode>> listAll(String treeName) {
        return y.empty();
    }

    @Override
    public <T> y<T> customTask(Task<? extends BaseTreeData> task) {
        return y.empty();
    }

    @Override
    public <T> y<T> customTemplateTask(String treeName, int templateModel, TreeDataTemplate dataTemplate) {
        return y.empty();
    }

    @Override
    public y<TreeEvent> eventBus(String treeName, String accountId, int actionEvent) {
        return y.empty();
    }

    /**
     * Added nodes are dropped, so later fetch or list calls never see them.
     */
    @Override
    public void addNode(String treeName, ContentNode node) {

    }

    /**
     * Update tasks are discarded without running; the task's own code never executes.
     */
    @Override
    public void customUpdateBatchTask(Task<? extends BaseTreeData> task) {

    }

    @Override
    public void customUpdateTask(Task<? extends BaseTreeData> task) {

    }

    @Override
    public void customUpdateTemplateTask(String treeName, int templateModel, TreeDataTemplate dataTemplate) {

    }

    /**
     * Always false, which matches the update methods above discarding their tasks.
     */
    @Override
    public boolean hasWriteTask() {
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
     * The callback is neither kept nor invoked.
     */
    @Override
    public void setDelayInitCallback(DelayInitCallback initCallback) {

    }
}
