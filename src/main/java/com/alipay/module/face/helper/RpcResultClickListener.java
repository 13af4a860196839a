/*
 * Dialog click handler that resumes a FaceRpcRunnable once the user dismisses a dialog. It carries
 * an RPC response and a module result, both captured when the dialog was built. On click it gives
 * the response to the static FaceRpcRunnable.handleResponse when one exists, and otherwise
 * finishes the runnable with the stored result.
 */
package com.alipay.module.face.helper;

import android.content.DialogInterface;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.verifyidentity.data.ModuleExecuteResult;
import com.alipay.mobileic.core.model.rpc.MICRpcResponse;
import com.android.alibaba.ip.runtime.IpChange;

public final class RpcResultClickListener implements DialogInterface.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public final FaceRpcRunnable runnable;
    /**
     * May be null, and whether it is null alone decides which path onClick takes.
     */
    public final MICRpcResponse  response;
    /**
     * Read only when response is null, so it is ignored whenever a response is present.
     */
    public final ModuleExecuteResult result;

    public RpcResultClickListener(FaceRpcRunnable runnable, MICRpcResponse response,
                                  ModuleExecuteResult result) {
        this.runnable = runnable;
        this.response = response;
        this.result = result;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V",
                new Object[]{this, dialog, new Integer(which)});
            return;
        }
        // Example: after an RPC that produced no response object, the click passes the stored
        // result to finishWithResult.
        if (response != null) {
            //有rpc响应时交给FaceRpcRunnable处理
            FaceRpcRunnable.handleResponse(runnable, response);
        } else {
            //否则回传结果
            runnable.finishWithResult(result);
        }
    }
}
