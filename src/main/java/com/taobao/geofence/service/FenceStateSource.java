/*
 * Common view of a fence state: enter and exit flags plus a fence type.
 */
package com.taobao.geofence.service;

/**
 * 状态源统一抽象接口
 * 
 */
public interface FenceStateSource {

    boolean isEnterFlag();

    boolean isExitFlag();

    public int getFenceType();

}
