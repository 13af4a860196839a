package com.taobao.message.sync_sdk.executor.inter;

import android.support.annotation.NonNull;

import com.taobao.message.sync_sdk.executor.BizModel;

import java.util.List;

/**
 * Description: 生成对应的Task
 */
public interface BaseTaskFactory {

    /**
     *
     * @param namespace 平台
     * @param accountType 账号类型
     * @param userId 登录账号
     * @param syncDataType 子分区
     * @param model 业务数据
     */
    public boolean isSupportType(int namespace, int accountType,String userId,String syncDataType,@NonNull BizModel model);

    /**
     * Turns a non-null list of models into tasks. Each factory decides how the models are grouped.
     */
    public List<BaseTask> createTasks(@NonNull List<BizModel> models);
}
