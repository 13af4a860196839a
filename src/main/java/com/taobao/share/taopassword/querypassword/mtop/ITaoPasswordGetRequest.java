/*
 * Queries a password content string through RemoteBusiness and turns the returned key-value map
 * into a typed PasswordResult. request stores the listener and the request content, then starts
 * the remote call with this object as the callback. onSuccess parses the response data, while
 * onError and onSystemError go through dealError, which parses error data when present or maps the
 * failure to an error code. parseData chooses the result subclass, and parseTPResult and
 * parseCommonResult move known keys out of a copied map into fields. The parse helpers read
 * requestContent, so request must run before any callback is handled.
 */
package com.taobao.share.taopassword.querypassword.mtop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.share.taopassword.busniess.model.PasswordResult;
import com.taobao.share.taopassword.busniess.model.TemplateId;
import com.taobao.share.taopassword.busniess.mtop.response.MtopTaobaoWirelessSharePasswordGetResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.b;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.CommonResult;
import app.core.CouponResult;
import app.core.ItemResult;
import app.core.PasswordListener;
import app.core.PasswordRequest;
import app.core.ShopResult;
import app.core.TaoPasswordListener;
import app.core.TemplateRegistry;
import app.core.WeexResult;

public class ITaoPasswordGetRequest implements IRemoteBaseListener , PasswordRequest {

    /**
     * When this static hook is set, every method forwards its name signature and arguments to it
     * and returns at once, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Request code passed to startRequest for the query call.
     */
    private static final int GET_TAOPASSWORD = 110;
    private final static String TAG = "ITaoPasswordGetRequest";

    /**
     * Held so that cancel can stop the call in flight; cleared after cancelling.
     */
    private RemoteBusiness remoteBusiness;
    private TaoPasswordListener tplistener;

    /**
     * Caller input passed as the data argument of request: the password text, its type and whether
     * it came from the clipboard; parseTPResult copies all three into every result it fills.
     */
    public static class PasswordRequestContent {
        public static transient volatile IpChange $ipChange;
        public String content;
        public String type;
        public boolean fromClipboard;
    }

    /**
     * Set by request and read by parseTPResult, so parsing a response before any request would
     * dereference null.
     */
    private PasswordRequestContent requestContent;

    @Override
    public void request(Context context, Object data, PasswordListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("request.(Landroid/content/Context;Ljava/lang/Object;Ltb/dfr;)V",
                    new Object[]{this, context, data, listener});
            return;
        }
        // A null listener or null data makes the call a silent no-op; otherwise both are cast, so
        // objects of other types throw ClassCastException.
        if (listener == null) {
            return;
        }
        if (data == null) {
            return;
        }
        this.tplistener = (TaoPasswordListener) listener;
        requestContent = (PasswordRequestContent) data;
        MtopTaobaoSharePasswordQuerypasswordRequest request = new MtopTaobaoSharePasswordQuerypasswordRequest();
        request.setPasswordContent(requestContent.content);
        String type = requestContent.type;
        // A "pic" type is sent to the server as "copy", but requestContent keeps "pic", so results
        // still report the original type.
        if ("pic".equals(requestContent.type)) {
            type = "copy";
        }
        request.setPasswordType(type);
        // This object is registered as the listener, so the response arrives through onSuccess,
        // onError or onSystemError.
        remoteBusiness = RemoteBusiness.build(context, request, TemplateRegistry.getTtid()).registeListener((b) this);
        remoteBusiness.setBizId(67);
        remoteBusiness.startRequest(GET_TAOPASSWORD, MtopTaobaoWirelessSharePasswordGetResponse.class);
    }

    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
            return;
        }
        // Nulling the field makes a second cancel, or a cancel with no request started, do
        // nothing.
        if (remoteBusiness != null) {
            remoteBusiness.cancelRequest();
            remoteBusiness = null;
        }
    }

    @Override
    public void onError(int i, MtopResponse response, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                    new Object[]{this, new Integer(i), response, o});
            return;
        }
        dealError(response);
    }

    @Override
    public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
                    new Object[]{this, new Integer(i), response, baseOutDo, o});
            return;
        }
        if (tplistener != null) {
            // The response payload is taken as a string map, and errorCode is cleared so the
            // result reads as success, with the server message kept in errorMsg.
            PasswordResult contentResult = parseData((Map<String, String>) baseOutDo.getData());
            contentResult.errorCode = null;
            contentResult.errorMsg = response.getRetMsg();
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse response, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                    new Object[]{this, new Integer(i), response, o});
            return;
        }
        dealError(response);
    }


    /**
     * Generic path for registered template classes: the map goes through fastjson to JSON text and
     * is bound to classType, so only fields whose names match map keys are filled.
     */
    private <T> T parseData(Class<T> classType, Map<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("parseData.(Ljava/lang/Class;Ljava/util/Map;)Ljava/lang/Object;",
                    new Object[]{this, classType, data});
        }
        T extendData = null;
        try {
            // Falls back to a plain PasswordResult when the conversion throws.
            JSONObject jsonObj = (JSONObject) JSON.toJSON(data);
            String json = jsonObj.toJSONString();
            extendData = JSON.parseObject(json, classType);
        } catch (Exception e) {
            Log.e(TAG, "解析失败，返回默认数据结构 " + e.toString());
            PasswordResult contentResult = new PasswordResult();
            parseTPResult(contentResult, data);
            extendData = (T) contentResult;
        }
        return extendData;
    }

    /**
     * Picks the result type in a fixed order: a weex popType with a non-empty popUrl comes first,
     * then the templateId branches, then a registered template class, then a plain PasswordResult.
     * A null or empty map yields an empty PasswordResult.
     */
    private PasswordResult parseData(Map<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PasswordResult) ipChange.ipc$dispatch("parseData.(Ljava/util/Map;)Lcom/taobao/share/taopassword/busniess/model/f;",
                    new Object[]{this, data});
        }
        PasswordResult contentResult = null;
        if (data != null && !data.isEmpty()) {
            String templateId = data.get("templateId");
            // 处理接口没有返回templateId的情况
            if (TextUtils.isEmpty(templateId) || TemplateId.COMMON.toString().equals(templateId)) {
                String sourceType = data.get("sourceType");
                if ("shop".equals(sourceType)) {
                    templateId = TemplateId.SHOP.toString();
                } else if ("item".equals(sourceType)) {
                    templateId = TemplateId.ITEM.toString();
                }
                data.put("templateId", templateId);
            }
            // 处理weex
            String popType = data.get("popType");
            // Here the popType is compared against the enum name ignoring case, while the other
            // branches compare templateId with toString exactly.
            if (!TextUtils.isEmpty(popType) && popType.equalsIgnoreCase(TemplateId.WEEX.name())
                    && !TextUtils.isEmpty(data.get("popUrl"))) {
                WeexResult weexResult = new WeexResult();
                parseCommonResult(weexResult, data);
                weexResult.templateId = TemplateId.WEEX.toString();
                // popUrl is moved out of extendsParam so that it is stored only in its own field.
                weexResult.popUrl = weexResult.extendsParam.remove("popUrl");
                contentResult = weexResult;
            } else if (TemplateId.ITEM.toString().equals(templateId)) {
                ItemResult itemResult = new ItemResult();
                parseCommonResult(itemResult, data);
                itemResult.price = itemResult.extendsParam.remove("price");
                contentResult = itemResult;
            } else if (TemplateId.SHOP.toString().equals(templateId)) {
                ShopResult shopResult = new ShopResult();
                parseCommonResult(shopResult, data);
                shopResult.rankPic = shopResult.extendsParam.remove("rankPic");
                shopResult.rankNum = shopResult.extendsParam.remove("rankNum");
                contentResult = shopResult;
            } else if (TemplateId.COUPON.toString().equals(templateId)) {
                // The coupon branch uses parseTPResult, not parseCommonResult, so ownerName and
                // taopwdOwnerId stay in extendsParam.
                CouponResult couponResult = new CouponResult();
                parseTPResult(couponResult, data);
                couponResult.content = couponResult.extendsParam.remove("content");
                couponResult.title = couponResult.extendsParam.remove("title");
                couponResult.subTitle = couponResult.extendsParam.remove("subTitle");
                couponResult.prefixPrice = couponResult.extendsParam.remove("prefixPrice");
                couponResult.price = couponResult.extendsParam.remove("price");
                couponResult.suffixPrice = couponResult.extendsParam.remove("suffixPrice");
                couponResult.description = couponResult.extendsParam.remove("description");
                couponResult.leftButtonText = couponResult.extendsParam.remove("leftButtonText");
                couponResult.rightButtonText = couponResult.extendsParam.remove("rightButtonText");
                couponResult.picUrl = couponResult.extendsParam.remove("picUrl");
                contentResult = couponResult;
            } else if (TemplateId.COMMON.toString().equals(templateId)) {
                CommonResult commonResult = new CommonResult();
                parseCommonResult(commonResult, data);
                contentResult = commonResult;
            } else {
                // Only a non-empty templateId found in the registry whose class extends
                // PasswordResult uses the generic parser. A class that does not extend it, or a
                // lookup that throws, falls through to the plain result below.
                if (!TextUtils.isEmpty(templateId) && TemplateRegistry.getTemplateClasses() != null
                        && TemplateRegistry.getTemplateClasses().containsKey(templateId)) {
                    try {
                        Class clsResult = (Class) TemplateRegistry.getTemplateClasses()
                                .get(templateId);
                        if (PasswordResult.class.isAssignableFrom(clsResult)) {
                            return (PasswordResult) parseData(clsResult, data);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "解析失败，返回默认数据结构 " + e.toString());
                    }
                }
                contentResult = new PasswordResult();
                parseTPResult(contentResult, data);
            }
        } else {
            contentResult = new PasswordResult();
        }
        return contentResult;
    }

    /**
     * Builds on parseTPResult and then moves the display keys shared by the common, item, shop and
     * weex results into fields; a key absent from the map leaves its field null.
     */
    private void parseCommonResult(CommonResult result, Map<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("parseCommonResult.(Ltb/dgc;Ljava/util/Map;)V", new Object[]{this, result, data});
            return;
        }
        parseTPResult(result, data);
        result.content = result.extendsParam.remove("content");
        result.title = result.extendsParam.remove("title");
        result.picUrl = result.extendsParam.remove("picUrl");
        result.leftButtonText = result.extendsParam.remove("leftButtonText");
        result.rightButtonText = result.extendsParam.remove("rightButtonText");
        result.ownerName = result.extendsParam.remove("ownerName");
        result.taopwdOwnerId = result.extendsParam.remove("taopwdOwnerId");
    }

    /**
     * extendsParam is a fresh copy of data, so the removals below never change the caller's map.
     * Whatever keys are not moved into a field stay in extendsParam for later lookup.
     */
    private void parseTPResult(PasswordResult result, Map<String, String> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("parseTPResult.(Lcom/taobao/share/taopassword/busniess/model/f;Ljava/util/Map;)V",
                    new Object[]{this, result, data});
            return;
        }
        result.password = requestContent.content;
        result.fromClipboard = requestContent.fromClipboard;
        result.type = requestContent.type;
        result.extendsParam = new HashMap<String, String>();
        result.extendsParam.putAll(data);
        result.bizId = result.extendsParam.remove("bizId");
        result.templateId = result.extendsParam.remove("templateId");
        result.url = result.extendsParam.remove("url");
        // bizData is JSON text inside the map. A parse failure is swallowed and leaves bizData
        // unset, while the key is still removed from extendsParam.
        try {
            String bizDataJson = result.extendsParam.remove("bizData");
            if (!TextUtils.isEmpty(bizDataJson)) {
                result.bizData = JSON.parseObject(bizDataJson, Map.class);
            }
        } catch (Exception e) {}
    }

    /**
     * The checks run in order and the first match wins: a response that is both a network error
     * and session-invalid gives SessionExpired. A response that matches no check falls back to the
     * server's own ret code.
     */
    private String getErrorCode(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getErrorCode.(Lmtopsdk/mtop/domain/MtopResponse;)Ljava/lang/String;",
                    new Object[]{this, response});
        }
        String errorCode;
        if (response == null) {
            errorCode = "TPShareError_Others";
        } else if (response.isIllegelSign()) {
            errorCode = "TPShareError_IllegelSign";
        } else if (response.isSessionInvalid()) {
            errorCode = "TPShareError_SessionExpired";
        } else if (response.isNetworkError()) {
            errorCode = "TPShareError_NetworkTimeout";
        } else if (response.isMtopSdkError() || response.isExpiredRequest() || response.isSystemError()) {
            errorCode = "TPError_NetworkSysError";
        } else if (response.is41XResult() || response.isApiLockedResult()) {
            errorCode = "TPShareError_NetworkLimit";
        } else {
            errorCode = response.getRetCode();
        }
        return errorCode;
    }

    /**
     * Error responses that carry a data object are parsed like a success, with the server ret code
     * and message. Those without data get getErrorCode's mapped code, and a null response gets the
     * generic "others" code.
     */
    private void dealError(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dealError.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
            return;
        }
        if (tplistener != null) {
            PasswordResult resultContent;
            if (response == null) {
                resultContent = new PasswordResult();
                resultContent.errorCode = "TPShareError_Others";
            } else if (response.getDataJsonObject() != null) {
                String jsonStr = response.getDataJsonObject().toString();
                // The data JSON is read back into a HashMap so that it follows the same template
                // selection as onSuccess.
                resultContent = parseData(JSON.parseObject(jsonStr, HashMap.class));
                resultContent.errorCode = response.getRetCode();
                resultContent.errorMsg = response.getRetMsg();
            } else {
                resultContent = new PasswordResult();
                resultContent.errorMsg = response.getRetMsg();
                resultContent.errorCode = getErrorCode(response);
            }
        }
    }

}
