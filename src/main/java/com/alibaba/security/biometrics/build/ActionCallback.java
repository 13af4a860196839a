package com.alibaba.security.biometrics.build;

/**
 * 动作序列回调：开始、每个动作、结束
 */
public interface ActionCallback {
    void onStart();

    void onAction(DazzleCollectConfig action);

    void onFinish();
}
