/*
 * Builds CommandTask instances for sync data whose business type is "imCmd", one task per
 * BizModel. Each task is bound to this factory's identifier and identifier type, so it can look up
 * its registered services.
 */
package com.taobao.message.im_adapter.sync_adapter.task;

import android.support.annotation.NonNull;

import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.sync_sdk.executor.BizModel;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;
import com.taobao.message.sync_sdk.executor.inter.BaseTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class CommandTaskFactory implements BaseTaskFactory {

    private String identifier;
    private String identifierType;
    public CommandTaskFactory(String identifier, String identifierType){
        this.identifier = identifier;
        this.identifierType = identifierType;
    }

    @Override
    public boolean isSupportType(int type, int subType, String dataChannel, String bizType, @NonNull BizModel bizModel) {
        // Only the business type is checked; type, subType, channel and the model itself are
        // ignored.
        return TextUtils.equals(bizType, "imCmd");
    }

    @Override
    public List<BaseTask> createTasks(@NonNull List<BizModel> bizModels) {
        List<BaseTask> baseTasks = new ArrayList<>();
        for (BizModel model : bizModels){
            baseTasks.add(new CommandTask(identifier, identifierType, model.getBizData()));
        }
        return baseTasks;
    }
}
