/*
 * Serializable data holder with public fields describing a login flow choice: one recommended
 * flow, an array of alternative flows, and the account and phone details they apply to.
 */
package com.ali.user.mobile.login.presenter;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class LoginFlowReturnData implements Serializable {

    public static transient volatile IpChange $ipChange;

    public String loginId;
    public String maskMobile;
    public String recommendLoginFlow;
    public String[] otherLoginFlows;
    public String countryCode;
    public String phoneCode;
    public String showNativeMachineVerify;
    public String havanaId;
}
