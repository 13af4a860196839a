/*
 * Checks, only for requests flagged needLogin, that the request data holds an identifier and a
 * bizType and that the account registered for that identifier reports itself logged in. Each
 * failure is reported to the observer, when there is one, as ERR_CODE_LOGIN_FAIL. The node only
 * reports errors and never changes the package.
 */
package com.taobao.message.message_open_api.core.node;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.message_open_api.core.CallRequest;
import com.taobao.message.message_open_api.core.IObserver;

import app.core.Consumer;

/**
 * Login 验证节点
 */
public class LoginNode implements Consumer<CallManager.CallPackage> {
    @Override
    public void accept(CallManager.CallPackage callInfo) throws Exception {
        //检查是否登录
        CallRequest request = callInfo.request;
        IObserver observer = callInfo.observer;
        // Requests that do not need login pass without any check.
        if(!request.needLogin) {
            return;
        }
        // Both keys must be present; containsKey is true even when a key maps to null.
        if(request.data == null ||
                !request.data.containsKey("identifier") || !request.data.containsKey("bizType")) {
            if(observer!=null){
                observer.onError(new CallException(ErrorCodes.ERR_CODE_LOGIN_FAIL,"login params is null, login fail"));
            }
            return;
        }
        String identifier = request.data.getString("identifier");
        String bizType = request.data.getString("bizType");
        // The account is looked up by identifier alone; bizType is used only in the isLogin check.
        IAccount account = AccountContainer.getInstance().getAccount(identifier);
        if(account != null) {
            // A logged-in account produces no callback at all; only the not-logged-in case
            // notifies the observer.
            if(!account.isLogin(identifier,bizType) && observer!=null) {
                observer.onError(new CallException(ErrorCodes.ERR_CODE_LOGIN_FAIL,"unLogin!"));
            }
        } else {
            if(observer!=null){
                observer.onError(new CallException(ErrorCodes.ERR_CODE_LOGIN_FAIL,"iAccount is null, login fail"));
            }
        }
    }
}
