/*
 * Response type for a cookie RPC, holding the returned string array.
 */
package com.taobao.login4android.biz.getAlipayCookies.mtop;

import com.ali.user.mobile.rpc.RpcResponse;

public class GetAlipayCookiesResponseData extends RpcResponse<String[]> {

    public String[] returnValue;
}
