/*
 * Queues incoming sync work onto a single-thread executor and hands it to a SyncSdkDataReceiver,
 * either as raw data or as a namespace, account type and account id. Because the pool has one
 * thread, queued tasks run one at a time in submission order. Each task first reads the remote
 * switch sync_downgrade in group mpm_data_switch, and when it is true the work is logged and
 * dropped. The nested InitDataReceiverFilter trims command models down to the type keys whose
 * initialisation succeeded and returns null when none remain. When the static $ipChange is set,
 * each method forwards to its ipc$dispatch instead.
 */
package com.taobao.message.sync_sdk.sdk;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync_sdk.datasource.SyncDataSource;
import com.taobao.message.sync_sdk.sdk.model.BaseSyncModel;
import com.taobao.message.sync_sdk.sdk.model.CommandSyncModel;
import com.taobao.message.sync_sdk.sdk.model.body.CommandSyncMsgBody;
import com.taobao.message.sync_sdk.sdk.worker.DataReceiverFilter;
import com.taobao.message.sync_sdk.sdk.worker.SyncSdkDataReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncSdkFacade {
    public static transient volatile IpChange $ipChange;
    private ExecutorService syncPool;
    private static final String TAG = "SyncSdkFacade";

    private SyncSdkDataReceiver dataReceiver;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * facade to other threads.
     */
    private static volatile SyncSdkFacade instance;

    /**
     * Private, so instances come only from getInstance; the executor and receiver are created once
     * and live as long as the singleton.
     */
    private SyncSdkFacade(){
        syncPool = Executors.newFixedThreadPool(1);
        dataReceiver = new SyncSdkDataReceiver();
    }

    public static SyncSdkFacade getInstance(){
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {};
            return (SyncSdkFacade)change.ipc$dispatch("getInstance.()Lcom/taobao/message/sync_sdk/sdk/SyncSdkFacade;", args);
        }
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if(instance == null){
            synchronized (SyncSdkFacade.class){
                if(instance == null){
                    instance = new SyncSdkFacade();
                }
            }
        }
        return instance;
    }

    public void sync(final String data, final Map<String, Object> callContext){
        IpChange change = $ipChange;
        if (change != null) {
            Object[] args = {this, data, callContext};
            change.ipc$dispatch("sync.(Ljava/lang/String;Ljava/util/Map;)V", args);
        } else {
            // The call returns immediately, and the receiver runs later on the pool thread with
            // the same data and callContext references.
            syncPool.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange runChange = $ipChange;
                    if (runChange != null) {
                        Object[] args = {this};
                        runChange.ipc$dispatch("run.()V", args);

                    } else {
                        // The switch is read when the task runs, not when it is submitted, so
                        // flipping it also affects tasks already queued; it defaults to false, so
                        // data is processed when no config exists.
                        Boolean isOpen = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "sync_downgrade", false);
                        if (isOpen.booleanValue()) {
                            // Downgraded work is only logged; it is neither queued again nor
                            // passed on.
                            MessageLog.e("MessageSync", "is downgrade, return");
                        } else {
                            dataReceiver.receive(data, callContext);
                        }
                    }
                }
            });
        }
    }

    public void sync(final int namespace, final int accountType, final String accountId, final Map<String, Object> callContext){
        IpChange change = $ipChange;
        if (change != null) {
            // The int arguments are boxed so they fit the Object[] passed to ipc$dispatch.
            Object[] args = {this, new Integer(namespace), new Integer(accountType), accountId, callContext};
            change.ipc$dispatch("sync.(IILjava/lang/String;Ljava/util/Map;)V", args);
        } else {
            syncPool.execute(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange runChange = $ipChange;
                    if (runChange != null) {
                        Object[] args = {this};
                        runChange.ipc$dispatch("run.()V", args);
                    } else {
                        Boolean isOpen = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "sync_downgrade", false);
                        if (isOpen.booleanValue()) {
                            MessageLog.e("MessageSync", "is downgrade, return");
                        } else {
                            dataReceiver.receive(namespace, accountType, accountId, callContext);
                        }
                    }
                }
            });
        }
    }

    /**
     * The constructor is private, so only code inside SyncSdkFacade can create one.
     */
    public static class InitDataReceiverFilter implements DataReceiverFilter{
        public static transient volatile IpChange $ipChange;

        private InitDataReceiverFilter(){

        }

        @Override
        public BaseSyncModel filter(BaseSyncModel baseSyncModel) {
            IpChange change = $ipChange;
            if (change != null) {
                Object[] args = {this, baseSyncModel};
                return (BaseSyncModel)change.ipc$dispatch("filter.(Lcom/taobao/message/sync_sdk/sdk/model/BaseSyncModel;)Lcom/taobao/message/sync_sdk/sdk/model/BaseSyncModel;", args);
            } else if(baseSyncModel == null){
                return null;
            }
            if(baseSyncModel instanceof CommandSyncModel){
                CommandSyncMsgBody commandSyncMsgBody = ((CommandSyncModel) baseSyncModel).getSyncBody();
                Map<String,Long> typeAndIdMap = commandSyncMsgBody.getTypeAndIdMap();
                //当typeAndIdMap里面的key没有初始化过，则将其过滤删除，如果typeAndIdMap为空时，则不会进行调用了
                if(typeAndIdMap != null && !typeAndIdMap.isEmpty()){
                    // Keys are collected first and removed after the loop, so the map is not
                    // changed while its entry iterator is in use, which would risk a
                    // ConcurrentModificationException.
                    List<String> removeKeys = new ArrayList<>();
                    Iterator<Map.Entry<String, Long>> iterator = typeAndIdMap.entrySet().iterator();
                    while(iterator.hasNext()){
                        Map.Entry<String,Long> entry = iterator.next();
                        //如果有没有初始化，则删除
                        if(!SyncDataSource.getInstance().isInitSuccess(commandSyncMsgBody.getNamespace(),commandSyncMsgBody.getAccountType(),commandSyncMsgBody.getAccountId(),entry.getKey())){
                            removeKeys.add(entry.getKey());
                        }
                    }
                    if(!removeKeys.isEmpty()){
                        MessageLog.e("MessageSync","removeKeys = " +removeKeys.toString());
                        for(String key : removeKeys){
                            typeAndIdMap.remove(key);
                        }
                    }
                }
                //最后过滤后，typeAndIdMap如果为空，则返回null
                if(typeAndIdMap == null || typeAndIdMap.isEmpty()){
                    return null;
                }
            }
            return baseSyncModel;
        }
    }
}
