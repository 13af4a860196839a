package com.alipay.module.face.helper;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.verifyidentity.data.DefaultModuleResult;
import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;
import com.alipay.mobile.verifyidentity.module.MicroModule;
import com.alipay.mobileic.core.model.rpc.MICRpcRequest;

/**
 * The face certification of a typed name and ID number: sends them, with the module's data, to
 * the verify server; a failed request offers a retry or the exit, which ends the module as
 * cancelled (1003).
 */
public class FaceCertHelper {
    private static FaceCertHelper current;

    private final MicroModule module;
    private final String verifyId;
    private final String token;
    private final String moduleData;
    private final Bundle data;

    public FaceCertHelper(MicroModule module, String verifyId, String token, String moduleData, Bundle data) {
        this.module = module;
        this.verifyId = verifyId;
        this.token = token;
        this.moduleData = moduleData;
        this.data = data;
    }

    public void start() {
        current = this;
        MICRpcRequest request = new MICRpcRequest();
        request.verifyId = verifyId;
        request.token = token;
        request.module = module.getModuleName();
        JSONObject payload = new JSONObject();
        payload.put("certName", data.getString("certName"));
        payload.put("certNo", data.getString("certNo"));
        payload.put("moduleData", moduleData);
        request.data = payload.toJSONString();
        MicroModuleContext.getInstance().showProgressDialog("");
        new Thread(new RpcRunnableTask(new FaceRpcRunnable(this, request)), "FaceCert").start();
    }

    public void retry() {
        start();
    }

    public static MicroModule getModule(FaceCertHelper helper) {
        return helper.module;
    }

    public static void onRpcFailed(FaceCertHelper helper) {
        MicroModuleContext.getInstance().alert(null, "网络不给力，请稍后再试", "重试", new RetryClickListener(helper),
                "退出", new ExitClickListener(helper));
    }

    public static void close(FaceCertHelper helper) {
        MicroModuleContext.getInstance().notifyAndFinishModule(helper.verifyId, helper.token,
                helper.module.getModuleName(), new DefaultModuleResult("1003"));
        cleanUp();
    }

    public static void cleanUp() {
        current = null;
    }
}
