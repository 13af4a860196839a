/*
 * Base client that builds a blocking mtop request from a params object and turns the raw response
 * into an MtopResult. The constructor configures the MtopRequest and the MtopBusiness by calling
 * overridable methods, so subclass overrides run before the subclass's own fields are initialized.
 */
package com.taobao.wopccore.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.wopccore.service.ServiceConfig;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import app.media.ServiceManager;
import app.media.WopcLog;
import app.media.WopcRuntime;

/**
 * 采用mtop同步方式请求接口
 *
 */
public abstract class SyncMtopRequestClient<E extends RequestParams2, T> {

    public E mParams;

    public MtopBusiness mRemoteBusiness;

    private static final String TAG = "SyncMtopRequestClient";

    public SyncMtopRequestClient(E params) {
        this.mParams = params;
        // 配置mtop接口请求参数
        MtopRequest request = new MtopRequest();
        configMtopRequest(request);
        // 创建请求业务对象
        ServiceConfig config = ServiceManager.getService(ServiceConfig.class);
        // A missing ServiceConfig or app type "AliApp" uses the default Mtop with the runtime
        // ttid; any other type uses the Mtop instance named "OPEN" for the config's context.
        if (config == null || TextUtils.equals("AliApp", config.getAppType())) {
            mRemoteBusiness = MtopBusiness.build(request, WopcRuntime.getInstance().getTtid());
        } else {
            mRemoteBusiness = MtopBusiness.build(Mtop.instance("OPEN", config.getContext()), request);
        }
        // Set before configRemoteBusiness so that subclasses can override the json type there.
        mRemoteBusiness.setJsonType(JsonTypeEnum.ORIGINALJSON);
        configRemoteBusiness(mRemoteBusiness);
    }

    /**
     * Blocks the calling thread; returns null when there is no business object or the request or
     * parsing throws, which callers must tell apart from a failed result.
     */
    public MtopResult<T> execute() {
        if (mRemoteBusiness != null) {
            try {
                MtopResponse mtopResponse = mRemoteBusiness.syncRequest();
                return buildResponse(mtopResponse);
            } catch (Exception e) {
                WopcLog.logError(TAG, "execute error", e);
            }
        }
        return null;
    }

    public MtopResult<T> buildResponse(MtopResponse mtopResponse) {
        MtopResult<T> result = new MtopResult<>();
        if (mtopResponse == null) {
            result.success = false;
            result.errorCode = "MTOP_RESPONSE_NULL";
            result.errorMsg = "网络请求异常";
            return result;
        }
        // 业务请求成功
        if (mtopResponse.isApiSuccess() && mtopResponse.getBytedata() != null) {
            result.success = true;
            // Decoded with the platform default charset.
            String responseStr = new String(mtopResponse.getBytedata());
            WopcLog.logInfo(getClass().getSimpleName(), "response dataStr:" + responseStr);
            result.data = configMtopResponse(responseStr);
        } else {
            result.success = false;
            result.errorCode = mtopResponse.getRetCode();
            result.errorMsg = mtopResponse.getRetMsg();
        }
        return result;
    }

    public void configMtopRequest(MtopRequest request) {
        // The params map is serialized with fastjson as the request data string.
        String params = JSONObject.toJSONString(mParams.toMap());
        request.setData(params);
        request.setApiName(getApiName());
        request.setVersion(getApiVersion());
        request.setNeedEcode(mParams.needEcode);
        request.setNeedSession(mParams.needSession);
    }

    public void configRemoteBusiness(MtopBusiness mRemoteBusiness) {
        mRemoteBusiness.setBizId(60);
    }

    /**
     * 配置 api 名称
     */
    public abstract String getApiName();

    /**
     * 配置 api 版本
     */
    public abstract String getApiVersion();

    /**
     * 配置返回数据
     */
    public abstract T configMtopResponse(String dataStr);
}
