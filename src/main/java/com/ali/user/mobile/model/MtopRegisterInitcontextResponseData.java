/*
 * A typed RPC response whose result is a MtopCountryCodeContextResult. ipc$super's switch has only
 * a default case, so every call throws InstantReloadException naming the requested string, its
 * hash code and this class's path.
 */
package com.ali.user.mobile.model;

import com.ali.user.mobile.rpc.RpcResponse;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MtopRegisterInitcontextResponseData extends RpcResponse<MtopCountryCodeContextResult> {

    public static transient volatile IpChange $ipChange;

    public static Object ipc$super(MtopRegisterInitcontextResponseData mtopRegisterInitcontextResponseData, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/ali/user/mobile/model/MtopRegisterInitcontextResponseData"}));
        }
    }
}
