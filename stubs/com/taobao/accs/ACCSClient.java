// Stand-in for com.taobao.accs.ACCSClient: the ACCS push connection's client; there is no push server here, so it is never connected
package com.taobao.accs;

public class ACCSClient {
    private static final ACCSClient INSTANCE = new ACCSClient();

    public static ACCSClient getAccsClient() {
        return INSTANCE;
    }

    public boolean isAccsConnected() {
        return false;
    }
}
