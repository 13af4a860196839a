/*
 * Forwards a member request, made of a group target, a member list and a boolean flag, to the
 * IGroupAdapter registered for this data source and relays the adapter's reply to the caller. The
 * input is checked first. The adapter is then looked up in GlobalContainer by class, identifier
 * and type. No local store is touched, so the result map reaches the caller exactly as the adapter
 * produced it.
 */
package com.taobao.message.datasdk.group.datasource.impl.node;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.group.datasource.IGroupDataSource;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public class BlackGroupMember {
    public static transient volatile IpChange $ipChange;
    private String mIdentifier;
    private String mType;
    private IGroupDataSource mGroupDataSource;

    public BlackGroupMember(IGroupDataSource groupDataSource) {
        this.mGroupDataSource = groupDataSource;
        // Identifier and type are copied once here and key every later GlobalContainer lookup, so
        // later changes to the data source's values are not followed.
        this.mIdentifier = mGroupDataSource.getIdentifier();
        this.mType = mGroupDataSource.getType();
    }

    public void blackGroupMember(Target targetGroup, List<Target> target, boolean type, DataCallback<Map<String, Boolean>> callback) {
        IpChange ipChange= $ipChange;
        // When the static $ipChange hook is set, the whole call is handed to it with its signature
        // string and boxed arguments, and the body below is skipped; every method in these classes
        // opens the same way.
        if (ipChange != null) {
            ipChange.ipc$dispatch("blackGroupMember.(Lcom/taobao/message/service/inter/Target;Ljava/util/List;ZLcom/taobao/message/service/inter/tool/callback/DataCallback;)V",new Object[]{this,targetGroup,target,new Boolean(type),callback});
            return;
        }
        // A null group, a null list or an empty list fails at once with an empty error code, and
        // the adapter is never called.
        if (targetGroup == null || target == null || target.isEmpty()) {
            callback.onError("", "param group empty", null);
            return;
        }
        IGroupAdapter groupAdapter = GlobalContainer.getInstance().get(IGroupAdapter.class, mIdentifier, mType);
        groupAdapter.blackGroupMember(targetGroup, target, type, new DataCallback<Map<String, Boolean>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(final Map<String, Boolean> result) {
                IpChange ipChange= $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onData.(Ljava/util/Map;)V",new Object[]{this,result});
                    return;
                }
                if (callback != null){
                    callback.onData(result);
                    // The caller's completion is raised here, right after the data, so the
                    // adapter's own onComplete below does nothing past the hook check.
                    callback.onComplete();
                }
            }

            @Override
            public void onComplete() {
                IpChange ipChange= $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                    return;
                }
            }

            @Override
            public void onError(String code, String info, Object reference) {
                IpChange ipChange= $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,code, info, reference});
                    return;
                }
                if (callback != null){
                    callback.onError(code, info, reference);
                }
            }
        });
    }
}
