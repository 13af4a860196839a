// Stand-in for the sign-in SDK's RPC session service (com.ali.user.mobile.service.RpcService).
package com.ali.user.mobile.service;

public interface RpcService {
    void registerSessionInfo(String sid, String userId, String sessionDisastergrd);
}
