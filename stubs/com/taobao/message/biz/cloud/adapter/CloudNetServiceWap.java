// Stand-in for com.taobao.message.biz.cloud.adapter.CloudNetServiceWap: the cloud message server's roaming calls (a chat's or a group's older messages); that server is not here, so each call answers with an error and the chat shows its local messages only.
package com.taobao.message.biz.cloud.adapter;

import com.taobao.message.service.inter.tool.callback.RequestCallback;

public class CloudNetServiceWap {
    public static final int CODE_NO_SERVER = -1;
    private final String mIdentity;
    private final String mIdentifier;

    public CloudNetServiceWap(String identity, String identifier) {
        this.mIdentity = identity;
        this.mIdentifier = identifier;
    }

    public void listTribeServerMessage(long tribeId, long startTime, long endTime, int pageSize, String nextKey, RequestCallback callback) {
        noServer(callback);
    }

    public void listP2PServerMessage(String readerId, long startTime, long endTime, int pageSize, String nextKey, RequestCallback callback, boolean isLoadOld) {
        noServer(callback);
    }

    private static void noServer(RequestCallback callback) {
        if (callback != null) {
            callback.onError(CODE_NO_SERVER, "cloud message server not reachable");
        }
    }
}
