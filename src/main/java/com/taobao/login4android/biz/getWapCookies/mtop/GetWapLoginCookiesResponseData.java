/*
 * Response type that carries a string array in its result field and declares no typed return
 * value.
 */
package com.taobao.login4android.biz.getWapCookies.mtop;

import com.ali.user.mobile.rpc.RpcResponse;

public class GetWapLoginCookiesResponseData extends RpcResponse<Void> {

    public String[] result;
}
