/*
 * Converts between the open-auth model objects used by callers and the PB objects sent over RPC.
 * Request models become PB requests, and PB results come back as models. Every converter returns
 * null for null input and otherwise copies fields one by one. Nested objects go through the
 * sibling converters, such as the request context inside execute and skip requests, and the
 * execute, content and H5 sub-results inside a skip result. Map fields become MapStringString
 * wrappers on the way out and plain maps via toMap on the way back.
 */
package com.alibaba.ariver.rpc.biz;

import com.alibaba.ariver.permission.openauth.model.request.AuthExecuteRequestModel;
import com.alibaba.ariver.permission.openauth.model.request.AuthRequestContextModel;
import com.alibaba.ariver.permission.openauth.model.request.AuthSkipRequestModel;
import com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.AuthAgreementModel;
import com.alibaba.ariver.permission.openauth.model.result.AuthContentResultModel;
import com.alibaba.ariver.permission.openauth.model.result.AuthExecuteResultModel;
import com.alibaba.ariver.permission.openauth.model.result.AuthSkipResultModel;
import com.alibaba.ariver.permission.openauth.model.result.H5AuthParamsModel;
import com.alibaba.ariver.permission.openauth.model.result.JsApiInvokeResultModel;
import com.alibaba.ariver.rpc.biz.oauth.AuthAgreementPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthContentResultPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthExecuteRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthExecuteResultPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthRequestContextPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthSkipRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthSkipResultPB;
import com.alibaba.ariver.rpc.biz.oauth.H5AuthParamsPB;
import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeResultPB;
import com.alipay.mobile.framework.service.ext.commpb.MapStringString;

import java.util.ArrayList;
import java.util.List;

public class OauthModelConverter {

    /**
     * Scalar fields are copied directly, and the nested context goes through
     * convertRequestContext, so a null context stays null in the PB. Both map fields are always
     * wrapped in new MapStringString objects with no null check, unlike the result converters.
     */
    public static final AuthExecuteRequestPB convertExecuteRequest(AuthExecuteRequestModel model) {
        AuthExecuteRequestPB pb = null;
        if (model != null) {
            pb = new AuthExecuteRequestPB();
            pb.fromSystem = model.getFromSystem();
            pb.authRequestContext = convertRequestContext(model.getAuthRequestContext());
            pb.appId = model.getAppId();
            pb.scopeNicks = model.getScopeNicks();
            pb.state = model.getState();
            pb.currentPageUrl = model.getCurrentPageUrl();
            pb.isvAppId = model.getIsvAppId();
            pb.extInfo = new MapStringString(model.getExtInfo());
            pb.appExtInfo = new MapStringString(model.getAppExtInfo());
        }
        return pb;
    }

    /**
     * Shared by the execute and skip request converters; the ctu extension map is wrapped the same
     * way as their maps.
     */
    public static final AuthRequestContextPB convertRequestContext(AuthRequestContextModel model) {
        AuthRequestContextPB pb = null;
        if (model != null) {
            pb = new AuthRequestContextPB();
            pb.currentLongitudeAndLatitude = model.getCurrentLongitudeAndLatitude();
            pb.terminalType = model.getTerminalType();
            pb.ctuExtInfo = new MapStringString(model.getCtuExtInfo());
        }
        return pb;
    }


    /**
     * A map-typed PB field is converted with toMap only when present, so an absent errorScopes or
     * extInfo gives a null map in the model rather than an empty one. convertSkipResult also uses
     * this for its embedded execute result.
     */
    public static AuthExecuteResultModel convertExecuteResult(AuthExecuteResultPB pb) {
        AuthExecuteResultModel model = null;
        if (pb != null) {
            model = new AuthExecuteResultModel();
            model.setSuccess(pb.success);
            model.setErrorCode(pb.errorCode);
            model.setErrorMsg(pb.errorMsg);
            model.setAppId(pb.appId);
            model.setAuthCode(pb.authCode);
            model.setSuccessScopes(pb.successScopes);
            model.setErrorScopes(pb.errorScopes == null ? null : pb.errorScopes.toMap());
            model.setState(pb.state);
            model.setIsvAppId(pb.isvAppId);
            model.setExtInfo(pb.extInfo == null ? null : pb.extInfo.toMap());
        }
        return model;
    }

    /**
     * The three nested results are filled through convertExecuteResult, convertContentResult and
     * convertH5AuthParams. Each of these returns null for null input, so any sub-result missing
     * from the PB is simply null in the model.
     */
    public static AuthSkipResultModel convertSkipResult(AuthSkipResultPB pb) {
        AuthSkipResultModel model = null;
        if (pb != null) {
            model = new AuthSkipResultModel();
            model.setSuccess(pb.success);
            model.setErrorCode(pb.errorCode);
            model.setErrorMsg(pb.errorMsg);
            model.setCanSkipAuth(pb.canSkipAuth);
            model.setAuthExecuteResult(convertExecuteResult(pb.authExecuteResult));
            model.setAuthContentResult(convertContentResult(pb.authContentResult));
            model.setShowType(pb.showType);
            model.setH5AuthParams(convertH5AuthParams(pb.h5AuthParams));
        }
        return model;
    }


    /**
     * Mirrors convertExecuteRequest field for field, including the shared request context and the
     * two always-wrapped maps. The same PB request feeds either the content RPC or the
     * pre-decision RPC.
     */
    public static AuthSkipRequestPB convertSkipRequest(AuthSkipRequestModel model) {
        AuthSkipRequestPB pb = null;
        if (model != null) {
            pb = new AuthSkipRequestPB();
            pb.fromSystem = model.getFromSystem();
            pb.authRequestContext = convertRequestContext(model.getAuthRequestContext());
            pb.appId = model.getAppId();
            pb.scopeNicks = model.getScopeNicks();
            pb.state = model.getState();
            pb.currentPageUrl = model.getCurrentPageUrl();
            pb.isvAppId = model.getIsvAppId();
            pb.extInfo = new MapStringString(model.getExtInfo());
            pb.appExtInfo = new MapStringString(model.getAppExtInfo());
        }
        return pb;
    }

    public static final AuthContentResultModel convertContentResult(AuthContentResultPB pb) {
        AuthContentResultModel model = null;
        if (pb != null) {
            model = new AuthContentResultModel();
            model.setSuccess(pb.success);
            model.setErrorCode(pb.errorCode);
            model.setErrorMsg(pb.errorMsg);
            model.setAuthText(pb.authText);
            model.setAppName(pb.appName);
            model.setAppLogoLink(pb.appLogoLink);
            // Agreements are set only when the PB list has at least one entry, so a null or empty
            // list leaves the model's agreements unset. A list of two PB agreements becomes a
            // two-element list in the same order, and a null entry becomes a null element because
            // convertAgreement returns null for it.
            if (pb.agreements != null && pb.agreements.size() > 0) {
                List<AuthAgreementModel> agreements = new ArrayList<>();
                for (AuthAgreementPB agreement : pb.agreements) {
                    agreements.add(convertAgreement(agreement));
                }
                model.setAgreements(agreements);
            }
            model.setIsvAgent(pb.isvAgent);
            model.setIsvAgentDesc(pb.isvAgentDesc);
            model.setExtInfo(pb.extInfo == null ? null : pb.extInfo.toMap());
        }
        return model;
    }

    public static final AuthAgreementModel convertAgreement(AuthAgreementPB agreement) {
        AuthAgreementModel model = null;
        if (agreement != null) {
            model = new AuthAgreementModel();
            model.setName(agreement.name);
            model.setLink(agreement.link);
            model.setContent(agreement.content);
        }
        return model;
    }

    /**
     * Only the app id and the parameter map are carried; the map becomes null when the PB has
     * none.
     */
    public static final H5AuthParamsModel convertH5AuthParams(H5AuthParamsPB pb) {
        H5AuthParamsModel model = null;
        if (pb != null) {
            model = new H5AuthParamsModel();
            model.setAppId(pb.appId);
            model.setParams(pb.params == null ? null : pb.params.toMap());
        }
        return model;
    }

    /**
     * The extension parameters are always wrapped in a MapStringString, as in the other request
     * converters.
     */
    public static final JsApiInvokeRequestPB convertJsApiInvokeRequest(JsApiInvokeRequestModel model) {
        JsApiInvokeRequestPB requestPB = null;
        if (model != null) {
            requestPB = new JsApiInvokeRequestPB();
            requestPB.appId = model.getAppId();
            requestPB.method = model.getMethod();
            requestPB.bizContent = model.getBizContent();
            requestPB.extParams = new MapStringString(model.getExtParams());
        }

        return requestPB;
    }

    /**
     * The response passes through unchanged, and the extension map is converted only when present.
     */
    public static final JsApiInvokeResultModel convertJsApiInvokeResult(JsApiInvokeResultPB pb) {
        JsApiInvokeResultModel resultModel = null;
        if (pb != null) {
            resultModel = new JsApiInvokeResultModel();
            resultModel.setResponse(pb.response);
            resultModel.setExtInfo(pb.extInfo == null ? null : pb.extInfo.toMap());
        }

        return resultModel;
    }

}
