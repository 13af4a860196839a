// Stand-in for the sign-in SDK's RPC session service (com.ali.user.mobile.service.RpcService).
package com.ali.user.mobile.service;

import com.ali.user.mobile.rpc.RpcRequest;

public interface RpcService {
    void registerSessionInfo(String sid, String userId, String sessionDisastergrd);

    /** Sends the request as the user and answers the response data of the type asked for. */
    <T> T post(RpcRequest request, Class<T> responseType, String userId);
}
