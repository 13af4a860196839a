// Stand-in for the security SDK's signing request (com.taobao.wireless.security.sdk.SecurityGuardParamContext): the app key, the request type and the values to sign.
package com.taobao.wireless.security.sdk;

import java.util.HashMap;
import java.util.Map;

public class SecurityGuardParamContext {
    public String appKey;
    public int requestType;
    public Map<String, String> paramMap = new HashMap<String, String>();
}
