/*
 * Carries the single token returned by the wxSsoLogin call. getToken and setToken use the field
 * only when the static $ipChange hook is null, and otherwise forward to ipc$dispatch.
 */
package com.taobao.message.wangxin.business.mtop.wxssologin;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LoginWxSsoLoginResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    /**
     * Stays null until setToken runs.
     */
    private String token;

    public String getToken() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getToken.()Ljava/lang/String;", new Object[]{this}) : this.token;
    }

    public void setToken(String token) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setToken.(Ljava/lang/String;)V", new Object[]{this, token});
        } else {
            this.token = token;
        }
    }
}
