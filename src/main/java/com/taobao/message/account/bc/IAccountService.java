package com.taobao.message.account.bc;

import com.taobao.message.account.bc.login.LogonInfo;

import java.util.List;

/**
 * 帐号服务对外接口
 */

public interface IAccountService {

    /**
     * 改变当前接收离线消息PushPC端设置
     * @param openRecPush 是否打开pc收离线
     */
    void updateRecPushPcOnlineSetting(int openRecPush, IAccountCallback<Void> callback);

    /**
     * 更改当前在线状态
     */
    void changeOnlineStatus(int status);

    /**
     * 通过type 和 targetId确定更新某一个会话的NotDisturbDuration
     * @param notDisturbDuration 免打扰持续时间
     * @param targetId 对方的id
     */
    void updateMsgNotDisturbDuration(int type,
                                     String targetId,
                                     String notDisturbDuration,
                                     IAccountCallback<Void> callback);

    /**
     * 通过帐号id和类型获取token.
     *
     * @param targetType 帐号类型
     * @param targetId 帐号id
     * @param callback 回调
     */
    void getToken(int targetType, String targetId, IAccountCallback<String> callback);


    /**
     * 返回当前用户登录状态.
     */
    void getLogonInfo(IAccountCallback<List<LogonInfo>> callback);

    /**
     * 返回服务器端时间.
     */
    void getServerTime(IAccountCallback<Long> callback);

}
