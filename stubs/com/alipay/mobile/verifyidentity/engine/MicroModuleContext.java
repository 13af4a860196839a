// Stand-in for the verify engine's context (com.alipay.mobile.verifyidentity.engine.MicroModuleContext): the app's context, and the engine's product manager; no verify engine or server is here, so a product request answers RPC_EXCEPTION.
package com.alipay.mobile.verifyidentity.engine;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.verifyidentity.callback.ProdManagerListener;
import com.alipay.mobile.verifyidentity.data.ProdManagerResult;
import com.taobao.tao.Globals;

public class MicroModuleContext {
    private static final MicroModuleContext INSTANCE = new MicroModuleContext();

    public static MicroModuleContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return Globals.getApplication();
    }

    public void startProdManager(String module, Bundle params, ProdManagerListener listener) {
        listener.onResult(module, new ProdManagerResult("RPC_EXCEPTION"));
    }
}
