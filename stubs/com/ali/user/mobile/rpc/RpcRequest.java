// Stand-in for the sign-in SDK's RPC request (com.ali.user.mobile.rpc.RpcRequest): an API's name and version, whether it needs the session and signing, the account site and its parameters.
package com.ali.user.mobile.rpc;

import java.util.LinkedHashMap;
import java.util.Map;

public class RpcRequest {
    public String API_NAME;
    public String VERSION;
    public boolean NEED_SESSION;
    public boolean NEED_ECODE;
    public int requestSite;
    public final Map<String, Object> paramMap = new LinkedHashMap<String, Object>();

    public void addParam(String name, Object value) {
        paramMap.put(name, value);
    }
}
