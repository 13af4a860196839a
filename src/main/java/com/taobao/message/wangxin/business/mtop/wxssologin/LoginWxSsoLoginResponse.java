/*
 * Wraps the wxSsoLogin MTOP response by extending BaseOutDo and returning the typed
 * LoginWxSsoLoginResponseData payload from getData. Both accessors defer to the static $ipChange
 * hook when it is set.
 */
package com.taobao.message.wangxin.business.mtop.wxssologin;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class LoginWxSsoLoginResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    private LoginWxSsoLoginResponseData data;

    /**
     * The covariant return type overrides the superclass getData, so callers get the payload
     * without a cast.
     */
    @Override
    public LoginWxSsoLoginResponseData getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (LoginWxSsoLoginResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/wangxin/business/mtop/wxssologin/LoginWxSsoLoginResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(LoginWxSsoLoginResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/wangxin/business/mtop/wxssologin/LoginWxSsoLoginResponseData;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }
}
