/*
 * Receives login outcomes through two callbacks; each copies the static $ipChange hook into a
 * local and, when it is set, forwards its arguments to it, otherwise returning without any effect.
 */
package com.taobao.message.wangxin.business;

import com.alibaba.mobileim.common.WxConstant;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 旺信登录业务相关
 *
 */
public class WXBusiness {
    public static transient volatile IpChange $ipChange;

    /**
     * 旺信登录失败回调
     * @param failCode
     * @param pwdType
     * @param subCode
     */
    public void handleWxLoginFailed(final int failCode, final WxConstant.WXPwdType pwdType, int subCode) {
        // Reading the volatile field once means the null test and the dispatch use the same hook
        // even if another thread changes it.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("handleWxLoginFailed.(ILcom/alibaba/mobileim/common/WxConstant$WXPwdType;I)V",
                    new Object[]{this, new Integer(failCode), pwdType, new Integer(subCode)});
        }
    }

    /**
     * 旺信登录成功回调
     * @param sessionId
     * @param userId
     */
    public void handleWxLoginSucceed(String sessionId, final String userId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("handleWxLoginSucceed.(Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{this, sessionId, userId});
        }
    }
}
