package com.alipay.mm.sdk.openapi;

import android.content.Context;

/**
 * The first version of the Alipay share API (written from APAPIFactory, which makes one for an
 * app id, on the server side or not); it keeps what it was made with.
 */
public class APApiImlV1 implements IAPApi {
    private final Context context;
    private final String appId;
    private final boolean server;

    public APApiImlV1(Context context, String appId) {
        this(context, appId, false);
    }

    public APApiImlV1(Context context, String appId, boolean server) {
        this.context = context;
        this.appId = appId;
        this.server = server;
    }

    @Override
    public String getAppId() {
        return appId;
    }
}
