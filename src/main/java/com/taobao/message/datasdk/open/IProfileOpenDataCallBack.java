/*
 * Declares the hook through which outside code is asked for the user profiles of a list of
 * targets, given a RequestCallback.
 */
package com.taobao.message.datasdk.open;

import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.List;

/**
 * function: 外部取资料接口回调
 */
public interface IProfileOpenDataCallBack {
    boolean onGetUserProfile(List<Target> targetList, RequestCallback callback);
}
