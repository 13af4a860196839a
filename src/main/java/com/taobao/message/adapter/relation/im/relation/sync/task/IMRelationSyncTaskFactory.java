/*
 * Decides which incoming sync events belong to this account's relation sync and turns them into
 * work. isSupportType filters events by account, event type and business data type. createTasks
 * then parses each accepted BizModel's JSON into a SyncBizModleV2 and gathers all of them into a
 * single IMRelationTask.
 */
package com.taobao.message.adapter.relation.im.relation.sync.task;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.message.ripple.base.procotol.body.v2.SyncBizModleV2;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.sync_sdk.executor.BizModel;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;
import com.taobao.message.sync_sdk.executor.inter.BaseTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class IMRelationSyncTaskFactory implements BaseTaskFactory {
    private final static String TAG = "IMRelationSyncTaskFactory";

    private String identifier;
    private final String type;
    private String userId;
    private String userType;

    public IMRelationSyncTaskFactory(String identifier, String type, String userId, String userType) {
        this.identifier = identifier;
        this.type = type;
        this.userId = userId;
        this.userType = userType;
    }

    @Override
    public boolean isSupportType(int appKey, int accountType, String account, String eventType, @NonNull BizModel bizModel) {
        // accountType arrives as an int and is compared as its decimal string, so 3 matches a
        // userType of "3". userId must be non-null because equals is called on it.
        boolean isAccountMatched = userId.equals(account)
                && TextUtils.equals(userType, String.valueOf(accountType));
        if (!isAccountMatched) {
            return false;
        }

        boolean isIMTask = "tao_friend".equals(eventType)||"temp_relation".equals(eventType);
        // Only tao_friend and temp_relation events whose business data type is "2" pass. Any other
        // combination falls through to false.
        if (isIMTask && bizModel.getBizDataType().equals("2")) {
            return true;
        }

        return false;
    }

    @Override
    public List<BaseTask> createTasks(@NonNull List<BizModel> bizModels) {
        List<BaseTask> tasks = new ArrayList<>();

        // Every model in the batch goes into one task, so the returned list always holds exactly
        // one task, even when bizModels is empty.
        IMRelationTask task = new IMRelationTask(identifier, type, Target.obtain(type, userId));
        for (BizModel bizModel : bizModels) {
            SyncBizModleV2 bizModleV2 = JSON.parseObject(bizModel.getBizData(), SyncBizModleV2.class);
            task.addData(bizModleV2);
        }
        tasks.add(task);
        return tasks;
    }
}
