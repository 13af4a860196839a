/*
 * Runnable that starts a FaceRpcRunnable's RPC by passing it to the static
 * FaceRpcRunnable.executeRpc, letting the call be queued as a plain task; a non-null $ipChange
 * replaces that body.
 */
package com.alipay.module.face.helper;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public final class RpcRunnableTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final FaceRpcRunnable runnable;

    public RpcRunnableTask(FaceRpcRunnable runnable) {
        this.runnable = runnable;
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final void run() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The runnable is passed in explicitly rather than invoked through an instance method.
        FaceRpcRunnable.executeRpc(runnable);
    }
}
