/*
 * Abstract base for sync tasks: it holds the routing fields, a batch of BizModel items and a call
 * context map, and leaves the actual work to execute in subclasses. getMaxSyncId and getSyncIds
 * read the current bizModels list each time they are called, so they reflect whichever list was
 * last assigned. Every method first reads the shared static $ipChange hook. When the hook is set,
 * the call goes to it with a method descriptor string and an argument array that starts with this,
 * and the hook's result replaces the local body.
 */
package com.taobao.message.sync_sdk.executor.inter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.sync_sdk.common.TaskContext;
import com.taobao.message.sync_sdk.executor.BizModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fields are public and also have accessors, so code that writes a field directly skips the
 * $ipChange check that the setters make.
 */
public abstract class BaseTask {
    /**
     * One hook is shared by every instance; volatile means a hook set on one thread is seen by
     * calls on other threads.
     */
    public static transient volatile IpChange $ipChange;
    public  int namespace;
    public  String accountId;
    public  int accountType;
    public  String syncDataType;
    public  List<BizModel> bizModels;
    public Map<String,Object> callContext;

    public int getNamespace() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so with no hook set the method falls through to the plain
        // field read; every method here opens with this same test.
        if (ipChange instanceof IpChange) {
            // The hook returns an Object, so numeric results are cast to Number and then unboxed.
            return ((Number) ipChange.ipc$dispatch("getNamespace.()I", new Object[]{this})).intValue();
        }
        return namespace;

    }

    public void setNamespace(int namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Primitive arguments are boxed so they fit the Object[] passed to the hook.
            ipChange.ipc$dispatch("setNamespace.(I)V", new Object[]{this, new Integer(namespace)});
        } else {
            this.namespace = namespace;
        }

    }

    public String getAccountId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAccountId.()Ljava/lang/String;", new Object[]{this});
        }
        return accountId;

    }

    public void setAccountId(String accountId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccountId.(Ljava/lang/String;)V", new Object[]{this, accountId});
        } else {
            this.accountId = accountId;
        }

    }

    public int getAccountType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getAccountType.()I", new Object[]{this})).intValue();
        }
        return accountType;

    }

    public void setAccountType(int accountType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccountType.(I)V", new Object[]{this, new Integer(accountType)});
        } else {
            this.accountType = accountType;
        }

    }

    public String getSyncDataType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSyncDataType.()Ljava/lang/String;", new Object[]{this});
        }
        return syncDataType;

    }

    public void setSyncDataType(String syncDataType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSyncDataType.(Ljava/lang/String;)V", new Object[]{this, syncDataType});
        } else {
            this.syncDataType = syncDataType;
        }

    }

    public List<BizModel> getBizModels() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getBizModels.()Ljava/util/List;", new Object[]{this});
        }
        return bizModels;

    }

    public void setBizModels(List<BizModel> bizModels) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizModels.(Ljava/util/List;)V", new Object[]{this, bizModels});
        } else {
            // Keeps the caller's list reference as given, so later changes to that list show up in
            // getMaxSyncId and getSyncIds.
            this.bizModels = bizModels;
        }

    }

    public Map<String, Object> getCallContext() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getCallContext.()Ljava/util/Map;", new Object[]{this});
        }
        return callContext;

    }

    public void setCallContext(Map<String, Object> callContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCallContext.(Ljava/util/Map;)V", new Object[]{this, callContext});
        } else {
            this.callContext = callContext;
        }

    }

    public  long getMaxSyncId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getMaxSyncId.()J", new Object[]{this})).longValue();
        }
        // -1 is the floor: a null or empty list returns -1, and so does a list whose ids are all
        // -1 or lower. Example: ids 5, 12, 7 move the running value -1, 5, 12, 12, giving 12.
        long syncid = -1;
        if (bizModels != null && !bizModels.isEmpty()) {
            for (BizModel bizModel : bizModels) {
                syncid = bizModel.getSyncId() > syncid ? bizModel.getSyncId() : syncid;
            }
            return syncid;
        } else {
            return -1;
        }

    }

    public List<Long> getSyncIds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getSyncIds.()Ljava/util/List;", new Object[]{this});
        }
        // A null list returns null, while an empty list returns a new empty list, so callers must
        // handle both. Ids keep list order and duplicates: 5, 12, 5 yields [5, 12, 5].
        List<Long> syncIds = null;
        if (bizModels == null) {
            return null;
        } else {
            syncIds = new ArrayList<>();
            for (BizModel bizModel : bizModels) {
                syncIds.add(bizModel.getSyncId());
            }
        }
        return syncIds;

    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        // String.valueOf turns a null accountId into the text "null" instead of returning null.
        return String.valueOf(accountId);

    }

    /**
     * Subclasses do the task's work here, with a TaskContext and a parameter map supplied by the
     * caller.
     */
    public  abstract void execute(TaskContext context, Map<String, Object> param);
}
