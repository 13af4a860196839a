// the app framework bundle's marketing handler (com.taobao.appfrmbundle.mkt.MKTHandler, a marketing service not rebuilt): init keeps the app; no marketing channel runs here.
package com.taobao.appfrmbundle.mkt;

import android.app.Application;

public class MKTHandler {

    private static final MKTHandler INSTANCE = new MKTHandler();

    private Application mApplication;

    public static MKTHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }
}
