/*
 * Mutable holder of bind-request values set directly through public fields; it has no methods, so
 * callers fill and read it with no validation.
 */
package com.ali.user.open.ucc.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class BindParams {
    public static transient volatile IpChange $ipChange;
    public String bindSite;
    public String bindUserToken;
    public String bindUserTokenType;
    public boolean createBindSiteSession;
    public Map<String, String> ext;
    public String ivToken;
    public String requestToken;
    public String scene;
    public String site;
    public String userToken;
}
