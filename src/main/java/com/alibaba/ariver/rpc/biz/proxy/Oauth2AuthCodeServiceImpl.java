/*
 * Implements the authorization-code service by converting caller models to PB requests, calling
 * OauthRpcService through a PB RPC proxy and converting the PB results back. Each call builds a
 * new RPC config that carries the app id and a useh5 header. For skip results, a remote config
 * switch chooses between the pre-decision operation and the auth content operation. The switch is
 * read again on every call, so a change to it affects the next request.
 */
package com.alibaba.ariver.rpc.biz.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcConfig;
import com.alibaba.ariver.kernel.common.rpc.RVRpcProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.api.proxy.Oauth2AuthCodeService;
import com.alibaba.ariver.permission.openauth.model.request.AuthExecuteRequestModel;
import com.alibaba.ariver.permission.openauth.model.request.AuthSkipRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.AuthExecuteResultModel;
import com.alibaba.ariver.permission.openauth.model.result.AuthSkipResultModel;
import com.alibaba.ariver.rpc.biz.OauthModelConverter;
import com.alibaba.ariver.rpc.biz.OauthRpcService;
import com.alibaba.ariver.rpc.biz.oauth.AuthExecuteRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthExecuteResultPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthSkipRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthSkipResultPB;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Oauth2AuthCodeServiceImpl implements Oauth2AuthCodeService {
    @Override
    public AuthExecuteResultModel executeAuth(AuthExecuteRequestModel requestModel) {
        AuthExecuteRequestPB request = OauthModelConverter.convertExecuteRequest(requestModel);
        AuthExecuteResultPB result = getRpcService(buildRpcConfig(requestModel.getAppId())).executeAuth(request);
        AuthExecuteResultModel model = OauthModelConverter.convertExecuteResult(result);
        RVLogger.d("Ariver:Oauth2AuthCodeServiceImpl", "executeAuth");
        return model;
    }

    @Override
    public AuthSkipResultModel getAuthSkipResult(String tinyAppId, App app, AuthSkipRequestModel requestModel) {
        AuthSkipRequestPB request = OauthModelConverter.convertSkipRequest(requestModel);
        // Without an app, the given tiny app id is used.
        RVRpcConfig rpcConfig = buildRpcConfig(app == null ? tinyAppId : app.getAppId());
        // Both branches take the same request and config and return the same PB type, so only the
        // remote operation differs.
        AuthSkipResultPB result = isNewAuthCodeEnabled() ?
                getRpcService(rpcConfig).getPreDecision(request) :
                getRpcService(rpcConfig).getAuthContent(request);

        AuthSkipResultModel model = OauthModelConverter.convertSkipResult(result);
        RVLogger.d("Ariver:Oauth2AuthCodeServiceImpl", "getAuthSkipResult");
        return model;
    }

    /**
     * Returns false when the config parses to null or to an empty object, and otherwise uses its
     * enable flag, defaulting to false. For example {"enable": true} selects getPreDecision, while
     * {"other": 1} falls back to getAuthContent.
     */
    private boolean isNewAuthCodeEnabled() {
        JSONObject jsonObject = JSONUtils.parseObject(RVProxy.get(RVConfigService.class).getConfig("h5_newGetAuthCodeConfig", ""));
        if (jsonObject == null || jsonObject.isEmpty()) {
            return false;
        }
        return JSONUtils.getBoolean(jsonObject, "enable", false);
    }

    /**
     * Every request carries the header useh5=true alongside the tiny app id.
     */
    private RVRpcConfig buildRpcConfig(String appId) {
        Map<String, String> header = new HashMap<>();
        header.put("useh5", "true");
        return new RVRpcConfig.Builder().tinyAppId(appId).requestHeader(header).build();
    }

    // The proxy is created for each call, with that call's config.
    private OauthRpcService getRpcService(RVRpcConfig config) {
        return RVProxy.get(RVRpcProxy.class).getPBRpcProxy(OauthRpcService.class, config);
    }
}
