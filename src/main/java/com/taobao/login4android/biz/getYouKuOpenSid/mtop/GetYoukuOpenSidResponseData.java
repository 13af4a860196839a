/*
 * Response type for an RPC whose string array arrives in the returnValue field.
 */
package com.taobao.login4android.biz.getYouKuOpenSid.mtop;

import com.ali.user.mobile.rpc.RpcResponse;

public class GetYoukuOpenSidResponseData extends RpcResponse<String[]> {

    public String[] returnValue;
}
