// Stand-in for the share SDK's Momo executor (com.ut.share.executor.MomoExecutor): the app key it was registered with; the Momo client library is not in this build, so it holds no client (getMomo is null).
package com.ut.share.executor;

public class MomoExecutor {
    private final String appKey;

    public MomoExecutor(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The Momo client; none here. */
    public Object getMomo() {
        return null;
    }
}
