/*
 * Sends a verification RPC for the module held by a FaceCertHelper and routes the outcome. It
 * builds a MICRpcRequest from the module's verify id and token with module "MENU", then dispatches
 * it through MICRpcServiceBiz. The progress dialog is dismissed both when dispatch returns and
 * when it throws RpcException. A successful response finishes the module with finishCode "1002"
 * and cleans up after a pause. A null or unsuccessful response, or an RpcException, goes to
 * FaceCertHelper.onRpcFailed. Dispatch returns the response directly and the success path sleeps,
 * so run blocks the thread it is on.
 */
package com.alipay.module.face.helper;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.data.ModuleExecuteResult;
import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;
import com.alipay.mobile.verifyidentity.rpc.RpcException;
import com.alipay.mobile.verifyidentity.rpc.biz.MICRpcServiceBiz;
import com.alipay.mobileic.core.model.rpc.MICRpcRequest;
import com.alipay.mobileic.core.model.rpc.MICRpcResponse;
import com.android.alibaba.ip.runtime.IpChange;

public final class RpcVerifyRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final FaceCertHelper certHelper;

    public RpcVerifyRunnable(FaceCertHelper certHelper) {
        this.certHelper = certHelper;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void run() {
        IpChange change = $ipChange;
        if (change != null) {
            // 补丁已加载时交由补丁执行
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        try {
            MICRpcRequest request = new MICRpcRequest();
            // getModule is looked up again for each field, so the id and token come from whatever
            // module the helper holds when the request is sent.
            request.verifyId = FaceCertHelper.getModule(certHelper).getVerifyId();
            request.token = FaceCertHelper.getModule(certHelper).getToken();
            request.module = "MENU";
            // RpcException is caught below; any other exception leaves run with the progress
            // dialog still showing.
            MICRpcResponse response = new MICRpcServiceBiz().dispatch(request);
            // Dismissed before branching, so the dialog is gone whether the module finishes or
            // onRpcFailed runs.
            MicroModuleContext.getInstance().dismissProgressDialog();
            // A null response is handled the same way as one whose success flag is false.
            if (response != null && response.success) {
                //认证成功
                ModuleExecuteResult result = new ModuleExecuteResult();
                //自定义finishCode为1002
                response.finishCode = "1002";
                // The finish code is written into the response object itself before it is
                // attached, so the finished result carries the overridden code.
                result.setMICRpcResponse(response);
                MicroModuleContext.getInstance().notifyAndFinishModule(
                    FaceCertHelper.getModule(certHelper).getVerifyId(),
                    FaceCertHelper.getModule(certHelper).getToken(),
                    FaceCertHelper.getModule(certHelper).getModuleName(), result);
                //延迟一段时间后再清理
                try {
                    // An interrupt cuts the pause short and is swallowed, and cleanUp still runs
                    // afterwards.
                    Thread.sleep(500L);
                } catch (Exception e) {
                }
                FaceCertHelper.cleanUp();
            } else {
                FaceCertHelper.onRpcFailed(certHelper);
            }
        } catch (RpcException e) {
            MicroModuleContext.getInstance().dismissProgressDialog();
            // Same handling as an unsuccessful response, after the dialog has been dismissed.
            FaceCertHelper.onRpcFailed(certHelper);
        }
    }
}
