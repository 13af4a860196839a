// Stand-in for the sign-in SDK's RPC response (com.ali.user.mobile.rpc.RpcResponse): a response's code and message; each response type adds its returned value.
package com.ali.user.mobile.rpc;

import java.io.Serializable;

public class RpcResponse<T> implements Serializable {
    public int code;
    public String message;
}
