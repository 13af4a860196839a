/*
 * Base for actions a rule fires, with an optional cap on how many times each rule's action may
 * succeed. onExecute checks the stored count for the uuid, calls the subclass execute, and on
 * success adds one to the count kept in a named key-value store.
 */
package com.tmall.awareness_sdk.rule;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.HashMap;

import tb.ExecuteCountStore;
import tb.ExecuteInfo;

/**
 * Description：Executors 决定规则的触发行为
 * <p>
 * AbsExecutor 用来执行指定的触发动作
 */
@Keep
public abstract class AbsExecutor {
    private static final String TAG = "AbsExecutor";
    private static final String SP_AWARENESS_EXECUTOR = "com.tmall.awareness.executor";

    protected Context mContext;

    /**
     * @param context context
     */
    public void setup(Context context) {
        mContext = context;
    }

    public void release() {
    }

    protected void onExecute(ExecuteInfo executeInfo) {
        if (executeInfo != null && checkExecuteTimes(executeInfo)) {
            if (execute(executeInfo)) {
                increaseCount(executeInfo);
                HashMap<String, String> extras = new HashMap<>();
                if (!TextUtils.isEmpty(executeInfo.uuid)) {
                    extras.put("uuid", executeInfo.uuid);
                }
                extras.put("executeId", executeInfo.executeId);
                if (!TextUtils.isEmpty(executeInfo.executeName)) {
                    extras.put("executeName", executeInfo.executeName);
                }
            }
        }
    }

    /**
     * 由子类实现
     *
     * @param executeInfo 规则所持有的执行行为
     * @return true == 执行成功
     */
    public abstract boolean execute(ExecuteInfo executeInfo);

    private boolean checkExecuteTimes(ExecuteInfo executeInfo) {
        // An empty uuid or a maxCount of 0 means no limit; otherwise, with maxCount 3, the action
        // runs while the stored count is 0, 1 or 2.
        return TextUtils.isEmpty(executeInfo.uuid) || executeInfo.maxCount == 0 || getCount(executeInfo.uuid) < executeInfo.maxCount;
    }

    /**
     * 次数自增 1
     *
     * @param executeInfo executeInfo
     */
    private void increaseCount(ExecuteInfo executeInfo) {
        // The count is only read and rewritten here, after a successful execute, so a failed
        // execute leaves it unchanged.
        int maxCount = getCount(executeInfo.uuid);
        maxCount++;
        putCount(executeInfo.uuid, maxCount);
    }

    /**
     * 获取触发次数
     */
    private int getCount(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
           // A uuid never stored before reads as a count of 0.
           return ExecuteCountStore.get(mContext, SP_AWARENESS_EXECUTOR, uuid, 0);
        }
        return 0;
    }

    private void putCount(String uuid, int times) {
         ExecuteCountStore.put(mContext, SP_AWARENESS_EXECUTOR, uuid, times);
    }
}
