/*
 * Keeps a list of items that each wrap a ContentNode, keyed by node id and ordered by
 * SortHelper.NodeComparator through the inherited ListDataProvider. setInitData and updateData
 * both add data with FetchType.FetchTypeNew. CurrentScheduler runs submitted work synchronously on
 * the calling thread.
 */
package com.taobao.message.tree.facade;

import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.platform.dataprovider.list_data_provider.ListDataProvider;
import com.taobao.message.platform.dataprovider.list_data_provider.UniqueIdProvider;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.tree.core.SortHelper;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.service.inter.message.FetchType;

import java.util.List;

public class NodeDataProvider<T extends NodeDataProvider.INeedContentNode> extends ListDataProvider<String, T> {

    public NodeDataProvider(String identifier) {
        super(new NodeUniqueIdProvider(), new SortHelper.NodeComparator(), identifier, new CurrentScheduler());
        // The reverse flag is set here and set again in setInitData before its data is added.
        mDataManager.reverse(true);
    }

    public void setInitData(List<T> datas) {
        mDataManager.reverse(true);
        mDataManager.addData(datas, FetchType.FetchTypeNew) ;

    }

    /**
     * 更新页面数据
     */
    @Override
    public boolean updateData(List<T> data) {
        // Uses the same FetchTypeNew path as setInitData and returns the inherited addData result.
        return addData(data, FetchType.FetchTypeNew);
    }

    public static class CurrentScheduler implements Scheduler {

        private CurrentScheduler() {}

        @Override
        public void run(BaseRunnable runnable) {
            // Runs the task inline, so it finishes before run returns and any exception it throws
            // reaches the caller.
            runnable.run();
        }
    }

    public static class NodeUniqueIdProvider<T extends INeedContentNode> implements UniqueIdProvider<String, T> {

        private NodeUniqueIdProvider() {}

        @Override
        public String getUniqueId(T t) {
            // The node id is the unique key, so two items wrapping nodes with the same id map to
            // one key. A null ContentNode here throws NullPointerException.
            return t.getContentNode().getNodeId();
        }
    }


    public interface INeedContentNode {
        ContentNode getContentNode();
    }
}
