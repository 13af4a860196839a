/*
 * Forwards casc protocol calls to CascBizService. Each method looks up an account through
 * AccountContainer using its first argument as the key. It copies the remaining arguments into a
 * CascRequest or GetTokenRequest and hands that request, the account's user id as a string and the
 * caller's callback to the CascBizService singleton, which delivers the result.
 */
package com.taobao.message.datasdk.facade.bc;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.datasdk.ext.wx.casc.CascProtocolReq;
import com.taobao.message.datasdk.ext.wx.casc.CascProtocolService;
import com.taobao.message.datasdk.ext.wx.casc.protocol.CascRequest;
import com.taobao.message.datasdk.ext.wx.casc.protocol.GetTokenRequest;
import com.taobao.message.kit.tools.callback.RequestCallbackWrapper;

public class NewCascRequestManager implements CascProtocolService {

    /**
     * Only the data, app id and site are copied into the request. Receiver and channel type are
     * left unset, unlike in the CascProtocolReq overload below.
     */
    @Override
    public void cascRequest(String identity, String appId, String site, String reqData, RequestCallbackWrapper<String> callbackWrapper) {
        IAccount account = AccountContainer.getInstance().getAccount(identity);
        CascRequest request = new CascRequest();
        request.setReqData(reqData);
        request.setAppId(appId);
        request.setSite(site);
        CascBizService.getInstance().requestData(String.valueOf(account.getUserId()), request, callbackWrapper);
    }

    @Override
    public void cascRequest(String identity, CascProtocolReq req, RequestCallbackWrapper<String> callbackWrapper) {
        IAccount account = AccountContainer.getInstance().getAccount(identity);
        CascRequest request = new CascRequest();
        request.setReqData(req.getData());
        request.setAppId(req.getAppId());
        request.setSite(req.getSite());
        request.setReceiver(req.getReceiver());
        request.setChannelType(req.getChannelType());
        CascBizService.getInstance().requestData(String.valueOf(account.getUserId()), request, callbackWrapper);
    }

    /**
     * The appkey argument is the key for the account lookup, so the token is requested under that
     * account's user id. userData may be null and is passed through unchanged.
     */
    @Override
    public void getToken(String appkey, byte type, @Nullable String userData, RequestCallbackWrapper<String> callbackWrapper) {
        IAccount account = AccountContainer.getInstance().getAccount(appkey);
        GetTokenRequest getTokenRequest = new GetTokenRequest();
        getTokenRequest.setType(type);
        getTokenRequest.setUserData(userData);
        CascBizService.getInstance().getToken(String.valueOf(account.getUserId()), getTokenRequest, callbackWrapper);
    }
}
