/*
 * Request object for the self-diagnose check-allow API, carrying only its API name, version 1.0
 * and flags asking for ecode and session.
 */
package com.taobao.tao.diagnose.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CheckAllowRequest implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    public String API_NAME   = "com.taobao.client.selfdiagnose.checkAllow";


    public String VERSION    = "1.0";


    public boolean NEED_ECODE    = true;

    public boolean NEED_SESSION = true;

}
