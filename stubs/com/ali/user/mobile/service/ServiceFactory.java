// Stand-in for the sign-in SDK's service registry (com.ali.user.mobile.service.ServiceFactory): it holds the SDK's RPC service, which keeps the session it is given and whose calls end as a network failure, as no gateway is reached here; no other sign-in service is installed, so it finds none.
package com.ali.user.mobile.service;

import com.ali.user.mobile.rpc.RpcRequest;
import com.taobao.tao.remotebusiness.MtopBusiness;

public class ServiceFactory {
    private static final RpcService RPC = new SessionRpcService();

    public static <T> T getService(Class<T> type) {
        return type == RpcService.class ? type.cast(RPC) : null;
    }

    /** The RPC service: keeps the signed-in session; a call reaches no gateway and fails. */
    static class SessionRpcService implements RpcService {
        String sid;
        String userId;
        String sessionDisastergrd;

        @Override
        public void registerSessionInfo(String sid, String userId, String sessionDisastergrd) {
            this.sid = sid;
            this.userId = userId;
            this.sessionDisastergrd = sessionDisastergrd;
        }

        @Override
        public <T> T post(RpcRequest request, Class<T> responseType, String userId) {
            throw new IllegalStateException(MtopBusiness.NO_NETWORK + ": " + request.API_NAME + " reaches no gateway");
        }
    }
}
