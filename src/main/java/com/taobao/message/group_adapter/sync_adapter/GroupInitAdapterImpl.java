/*
 * Drives first-time and repeated initialization of group data sync for one identifier, type, user
 * and account. inject registers a task factory and a retry-wrapped rebase handler with
 * MessageSyncFacade under the "Group" module and the "imGroupEvent" topic. init and rebase both
 * run initData, which reports progress as named events to the caller's InitLifeCallback; all of
 * its own branches return true. initData reads the shared GroupInitStatus to skip work that is
 * already done or in flight, checks login, then asks GroupRebaseBusiness for the starting sync id.
 * The asynchronous reply seeds the local sync id, starts sync for its namespace, and records
 * success or failure in GroupInitStatus.
 */
package com.taobao.message.group_adapter.sync_adapter;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.InitSyncLocalSyncIdData;
import com.taobao.message.datasdk.kit.provider.init.adapter.IGroupInitAdapter;
import com.taobao.message.group_adapter.sync_adapter.business.GroupRebaseBusiness;
import com.taobao.message.group_adapter.sync_adapter.business.mtop.remote_protocol.GroupRebaseInfo;
import com.taobao.message.group_adapter.sync_adapter.task.GroupSyncSyncRebaseHandler;
import com.taobao.message.group_adapter.sync_adapter.task.GroupSyncTaskFactory;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.sync_sdk.RetryCountSyncRebaseHandler;

import java.util.HashMap;
import java.util.Map;

public class GroupInitAdapterImpl implements IGroupInitAdapter {
    public transient static volatile IpChange $ipChange;
    private String mIdentifier;
    private String mType;
    private String userId;
    private String acccountType;

    /**
     * Log tag built as "GroupRebase_" + identifier + "_" + type; for example, identifier u1 and
     * type im give "GroupRebase_u1_im".
     */
    private String TAG;

    /**
     * Holds the init state that initData reads to decide whether to start; rebase and the rebase
     * callbacks overwrite it.
     */
    private GroupInitStatus initStatus;
    private GroupRebaseBusiness groupRebaseBusiness;

    public GroupInitAdapterImpl(String mIdentifier, String mType, String userId, String acccountType) {
        this.TAG = "GroupRebase_" + mIdentifier + "_" + mType;
        this.mIdentifier = mIdentifier;
        this.mType = mType;
        this.userId = userId;
        this.acccountType = acccountType;
        groupRebaseBusiness = new GroupRebaseBusiness(mIdentifier, mType, userId, acccountType);
        initStatus = new GroupInitStatus(mIdentifier, mType, userId, acccountType);
    }

    @Override
    public void inject() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("inject.()V", new Object[]{this});
            return;
        }
        // Uses the same identifier, module name and "imGroupEvent" topic that initGroupRebase
        // later passes when seeding the local sync id.
        MessageSyncFacade.getInstance().registerTaskFactory(mIdentifier, getModuleName(), new GroupSyncTaskFactory(mIdentifier, mType, userId, acccountType));
        MessageSyncFacade.getInstance().registerSyncRebaseHandler(mIdentifier, getModuleName(), "imGroupEvent", new RetryCountSyncRebaseHandler(new GroupSyncSyncRebaseHandler(mIdentifier, mType)));
    }

    @Override
    public boolean init(InitLifeCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            return (boolean) change.ipc$dispatch("init.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback});
        }
        return initData(callback);
    }

    @Override
    public boolean rebase(InitLifeCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("rebase.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback});
        }
        // Setting INIT_FAILED first, which GroupInitStatus also persists, stops initData from
        // returning early on a stored INIT_SUCCESS or INITING. A rebase therefore always requests
        // a new sync id, unless the identifier is the no-login default or the login check fails.
        initStatus.setInitStatus(GroupInitStatus.INIT_FAILED);
        return initData(callback);
    }

    @Override
    public String getModuleName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getModuleName.()Ljava/lang/String;", new Object[]{this});
        }
        return "Group";
    }

    public boolean isExpired() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isExpired.()Z", new Object[]{this})).booleanValue();
        }
        // The stored value is unboxed for the comparison; the result can also be true for a stored
        // success whose cache stamp has expired, since getInitStatus may then report INIT_FAILED.
        if (initStatus.getInitStatus() == GroupInitStatus.INIT_FAILED) {
            return true;
        }
        return false;
    }

    private boolean initData(final InitLifeCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("initData.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback})).booleanValue();
        }
        // Every call emits BEGIN_INIT first. It is followed either at once by one of INIT_FAILED,
        // INIT_SUCCESS or INITING, or, on the network path, by later events from the rebase
        // callback.
        callback.callback(IGroupInitAdapter.class, "BEGIN_INIT", null);
        // The no-login identifier reports failure without writing GroupInitStatus, so the stored
        // state for that key is left as it was.
        if (TextUtils.equals(mIdentifier, "default_identity_no_login")) {
            MessageLog.e(TAG, "current identifier = default_identity_no_login");
            callback.callback(IGroupInitAdapter.class, "INIT_FAILED", null);
            return true;
        }
        int status = initStatus.getInitStatus();

        // INITING means an earlier call already set the state before sending its request, so this
        // call only sends the event and does not start a second request.
        if (status == GroupInitStatus.INIT_SUCCESS) {
            callback.callback(IGroupInitAdapter.class, "INIT_SUCCESS", null);
            return true;
        } else if (status == GroupInitStatus.INITING) {
            callback.callback(IGroupInitAdapter.class, "INITING", null);
            return true;
        }
        // INITING is kept only in memory, because setInitStatus does not persist it; a new process
        // therefore reads the last persisted success or failure instead.
        initStatus.setInitStatus(GroupInitStatus.INITING);
        ILoginStateAdapter iLoginStateAdapter = GlobalContainer.getInstance().get(ILoginStateAdapter.class, mIdentifier, mType);
        // A missing login adapter and a logged-out user both store INIT_FAILED, so the next init
        // call tries again from the start.
        if (iLoginStateAdapter == null) {
            MessageLog.e(TAG, "iLoginStateAdapter == null , return !!!true?!!!");
            initStatus.setInitStatus(GroupInitStatus.INIT_FAILED);
            callback.callback(IGroupInitAdapter.class, "INIT_FAILED", null);
            return true;
        }
        /* 检测登录态 */
        if (!iLoginStateAdapter.isLogin(mIdentifier, mType)) {
            initStatus.setInitStatus(GroupInitStatus.INIT_FAILED);
            callback.callback(IGroupInitAdapter.class, "INIT_FAILED", null);
            return true;
        }
        initGroupRebase(callback);
        return true;

    }

    private void initGroupRebase(final InitLifeCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initGroupRebase.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{this, callback});
            return;
        }
        groupRebaseBusiness.getGroupRebaseSyncId(new DataCallback<GroupRebaseInfo>() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onData(GroupRebaseInfo data) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onData.(Lcom/taobao/message/group_adapter/sync_adapter/business/mtop/remote_protocol/GroupRebaseInfo;)V", new Object[]{this, data});
                    return;
                }
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "" + JSON.toJSONString(data));
                }
                if (!MessageSyncFacade.getInstance().useCrossPlatformSDK()) {
                    // With the cross-platform SDK enabled, the local sync id is not seeded here;
                    // the caller still receives it in the FIRST_PAGE_INIT_SUCCESS event data.
                    MessageSyncFacade.getInstance().initLocalSyncId(mIdentifier, getModuleName(), data.getNamespace(), "imGroupEvent", data.getSyncId(), 1);
                }
                if (callback != null) {
                    // The event carries the namespace, the "imGroupEvent" topic and the sync id
                    // together in one InitSyncLocalSyncIdData under the "localSyncIdData" key.
                    InitSyncLocalSyncIdData initSyncLocalSyncIdData = new InitSyncLocalSyncIdData(data.getNamespace(), "imGroupEvent", data.getSyncId());
                    Map<String, Object> customData = new HashMap<String, Object>();
                    customData.put("localSyncIdData", initSyncLocalSyncIdData);
                    callback.callback(IGroupInitAdapter.class, "FIRST_PAGE_INIT_SUCCESS", customData);
                }
                // Starting sync last means it is requested only after the local sync id has been
                // seeded and the caller has been told.
                MessageSyncFacade.getInstance().sync(mIdentifier, data.getNamespace());
            }

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                    return;
                }
                // The event is sent before the status changes, so an init call made from inside
                // the callback still sees INITING and returns after sending an INITING event.
                callback.callback(IGroupInitAdapter.class, "INIT_SUCCESS", null);
                initStatus.setInitStatus(GroupInitStatus.INIT_SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorInfo, Object postData) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorInfo, postData});
                    return;
                }
                MessageLog.e(TAG, "" + errorInfo);
                // Storing INIT_FAILED lets the next init or isExpired call treat the group data as
                // needing a fresh rebase.
                callback.callback(IGroupInitAdapter.class, "INIT_FAILED", null);
                initStatus.setInitStatus(GroupInitStatus.INIT_FAILED);
            }
        });
    }
}
