/*
 * Registers group services for one identifier and accountType pair in the GlobalContainer, with
 * each object keyed by a class plus those two strings. One GroupDataSourceImpl serves the
 * data-source interface and both push-receiver interfaces, and a group store and a member store
 * are registered next to it under their own classes.
 */
package com.taobao.message.datasdk.group.datasource;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.group.datasource.adapter.IGroupMemberReceived;
import com.taobao.message.datasdk.group.datasource.adapter.IGroupReceived;
import com.taobao.message.datasdk.group.datasource.impl.GroupDataSourceImpl;
import com.taobao.message.datasdk.group.datasource.store.GroupMemberStore;
import com.taobao.message.datasdk.group.datasource.store.GroupStore;
import com.taobao.message.kit.core.GlobalContainer;

/**
 * This SDK provide group serve functions
 */
public class GroupSDKInitializer {
    /**
     * When this is non-null, the static method forwards its arguments to ipc$dispatch and returns
     * without running the rest of its body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * inject data source to Global container
     *
     * @param identifier
     * @param accountType
     */
    public static void inject(String identifier, String accountType){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("inject.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{identifier, accountType});
            return;
        }
        // The same GroupDataSourceImpl instance is registered under three interfaces, so looking
        // up any of them with the same identifier and accountType returns this one object.
        GroupDataSourceImpl groupDataSource = new GroupDataSourceImpl(identifier, accountType);
        GlobalContainer.getInstance().register(IGroupDataSource.class, identifier, accountType, groupDataSource);
        GlobalContainer.getInstance().register(IGroupReceived.class, identifier, accountType, groupDataSource);
        GlobalContainer.getInstance().register(IGroupMemberReceived.class, identifier, accountType, groupDataSource);
        // Both stores take the same identifier and accountType as the data source and are
        // registered under their concrete classes, not under interfaces.
        GroupStore groupStore = new GroupStore(identifier,accountType);
        GroupMemberStore groupMemberStore = new GroupMemberStore(identifier,accountType);
        GlobalContainer.getInstance().register(GroupStore.class, identifier, accountType, groupStore);
        GlobalContainer.getInstance().register(GroupMemberStore.class, identifier, accountType, groupMemberStore);
    }
}
