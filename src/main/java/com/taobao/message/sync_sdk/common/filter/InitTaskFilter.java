/*
 * Drops tasks while SyncDataSource reports that the source for this filter's namespace, account
 * type, account id and sync data type has not initialized successfully. The four keys are fixed at
 * construction. Each filter call queries the shared SyncDataSource instance again, so tasks start
 * passing as soon as initialization is reported.
 */
package com.taobao.message.sync_sdk.common.filter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.sync_sdk.common.TaskFilter;
import com.taobao.message.sync_sdk.datasource.SyncDataSource;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;

/**
 * Filters out tasks until the sync data source has been initialized successfully
 */
public class InitTaskFilter implements TaskFilter<BaseTask> {
    public static transient volatile IpChange $ipChange;


    private int namespace;
    private int accountType;
    private String accountId;
    private String syncDataType;

    public InitTaskFilter(int namespace, int accountType, String accountId, String syncDataType) {
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
        this.syncDataType = syncDataType;
    }

    @Override
    public boolean filter(BaseTask data) {
        IpChange change = $ipChange;
        if(change != null){
            return (Boolean) change.ipc$dispatch("filter.(Lcom/taobao/message/sync_sdk/executor/inter/BaseTask;)Z", new Object[]{this, data});
        }
        // The task's own contents are not consulted; only the data source's init state decides.
        return !SyncDataSource.getInstance().isInitSuccess(namespace,accountType,accountId,syncDataType);
    }
}
