/*
 * Decides which sync events belong to the relation module and turns them into work. isSupportType
 * accepts an event only when its target id and target type match the account given at construction
 * and its bizType is "imba_relation". createTasks then folds every model it is given into a single
 * ImbaRelationTask built for that account.
 */
package com.taobao.message.adapter.relation.sync.task;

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

public class ImbaRelationSyncTaskFactory implements BaseTaskFactory {

    private static final String TAG = ImbaRelationSyncTaskFactory.class.getSimpleName();

    private final String type;

    private String identifier;
    private String userId;
    private String userType;
    public ImbaRelationSyncTaskFactory(String identifier, String type, String userId, String userType) {
        this.identifier = identifier;
        this.type = type;
        this.userId = userId;
        this.userType = userType;
    }

    @Override
    public boolean isSupportType(int eventScope, int targetType, String targetId, String bizType, @NonNull BizModel model) {
        // targetType is compared as text, so userType must hold its decimal form: userType "3"
        // matches targetType 3. userId must be non-null. eventScope and model are not consulted.
        if (userId.equals(targetId) && TextUtils.equals(userType, String.valueOf(targetType))) {
            if ("imba_relation".equals(bizType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<BaseTask> createTasks(@NonNull List<BizModel> models) {
        List<BaseTask> tasks = new ArrayList<>();
        // One task is made per call even when models is empty; in that case it carries no data.
        // Each model's bizData JSON is parsed into a SyncBizModleV2 and added in list order.
        ImbaRelationTask task = new ImbaRelationTask(identifier, type, Target.obtain(userType, userId));
        for (BizModel model : models) {
            task.addData(JSON.parseObject(model.getBizData(), SyncBizModleV2.class));
        }
        tasks.add(task);
        return tasks;
    }
}
