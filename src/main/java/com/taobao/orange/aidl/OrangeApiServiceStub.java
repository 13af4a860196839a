package com.taobao.orange.aidl;

import android.content.Context;

/** The configuration service's binder, made for the service that hands it out. */
public class OrangeApiServiceStub extends IOrangeApiService.Stub {
    private final Context context;

    public OrangeApiServiceStub(Context context) {
        this.context = context;
    }
}
