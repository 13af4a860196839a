package com.alipay.module.face.helper;

import com.alipay.mobile.verifyidentity.data.ModuleExecuteResult;
import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;
import com.alipay.mobile.verifyidentity.module.MicroModule;
import com.alipay.mobile.verifyidentity.rpc.RpcException;
import com.alipay.mobile.verifyidentity.rpc.biz.MICRpcServiceBiz;
import com.alipay.mobileic.core.model.rpc.MICRpcRequest;
import com.alipay.mobileic.core.model.rpc.MICRpcResponse;

/**
 * One face certification request to the verify server (run by RpcRunnableTask off the main
 * thread): a passed answer ends the module with it, a refused one is shown first, a failed request
 * goes back to FaceCertHelper.
 */
public class FaceRpcRunnable {
    private final FaceCertHelper helper;
    private final MICRpcRequest request;

    public FaceRpcRunnable(FaceCertHelper helper, MICRpcRequest request) {
        this.helper = helper;
        this.request = request;
    }

    public static void executeRpc(FaceRpcRunnable runnable) {
        try {
            MICRpcResponse response = new MICRpcServiceBiz().dispatch(runnable.request);
            MicroModuleContext.getInstance().dismissProgressDialog();
            handleResponse(runnable, response);
        } catch (RpcException e) {
            MicroModuleContext.getInstance().dismissProgressDialog();
            FaceCertHelper.onRpcFailed(runnable.helper);
        }
    }

    public static void handleResponse(FaceRpcRunnable runnable, MICRpcResponse response) {
        ModuleExecuteResult result = new ModuleExecuteResult();
        result.setMICRpcResponse(response);
        if (response.success) {
            runnable.finishWithResult(result);
        } else {
            MicroModuleContext.getInstance().alert(null, response.resultMessage, "确定",
                    new RpcResultClickListener(runnable, null, result), null, null);
        }
    }

    public void finishWithResult(ModuleExecuteResult result) {
        MicroModule module = FaceCertHelper.getModule(helper);
        MicroModuleContext.getInstance().notifyAndFinishModule(module.getVerifyId(), module.getToken(),
                module.getModuleName(), result);
        FaceCertHelper.cleanUp();
    }
}
