package com.tmall.awareness_sdk.rule;

/**
 * 回调接口，通知触发条件
 */
public interface TriggerCallback {

    /**
     * 触发后通知执行
     */
    boolean onTriggered(String uuid);

    /**
     * 是否可以触发
     */
    boolean isTriggerable(String uuid, String desc);

}
