package com.alibaba.security.rp.scanface.manager;

import android.content.Context;

import com.alibaba.security.rp.scanface.AuditResultCallback;

/**
 * 认证任务（在自己的线程上运行）：标记认证中，然后审核这次认证的 token
 */
public class CropWindow implements Runnable {
    public final Context context;
    public final String verifyToken;
    public final String localModelPath;
    public final AuditResultCallback callback;

    public CropWindow(Context context, String verifyToken, String localModelPath, AuditResultCallback callback) {
        this.context = context;
        this.verifyToken = verifyToken;
        this.localModelPath = localModelPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        RPVerifyMananger.setVerifying(true);
        RPVerifyMananger.audit(context, verifyToken, localModelPath, callback);
    }
}
