/*
 * Runs a card-triggered network call. It reads a JSON request description from the "data"
 * parameter, builds an MtopRequest, sends it synchronously through CMRemoteBusiness, and returns
 * an ActionResult. Before the result is decided, the response body is checked for a "general"
 * envelope, which can open a URL or show an error toast. Any exception along the way becomes a
 * failed result carrying the exception's simple class name and message.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action.extra;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionResult;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONObject;

public class Mtop implements IKeepClassForProguard {

    private static final String TAG = "Mtop";
    /**
     * Constants from here to the error codes name the keys and values of the "general" response
     * envelope read by mtopResultParse.
     */
    private final String VALUE_GERNERAL = "general";
    private final String KEY_APIKEY = "apiKey";
    private final String KEY_CODE = "code";
    private final String KEY_TYPE = "type";
    private final String VALUE_POPLAYER = "poplayer";
    private final String KET_DATA = "data";
    private final String KEY_URL = "url";

    private final String KEY_ERRORMSG = "errorMsg";

    /**
     * Only codes 0 and 1 are handled; any other code in a "general" envelope is ignored.
     */
    private final int VALUE_CODE_SUCCESS = 0;
    private final int VALUE_CODE_ERROR = 1;

    /**
     * mtop请求
     *
     * @param context
     * @param params
     * @return ActionResult
     */
    @WANGWANG
    @WANGX
    public ActionResult request(Context context, Map<String, String> params) {
        ActionResult result = new ActionResult();
        try {
            // "data" must be a JSON object with required "api" and "params" entries; a missing one
            // makes getString throw JSONException, which the catch turns into a failed result.
            JSONObject paramsMtopObj = new JSONObject(params.get("data"));
            String apiName = paramsMtopObj.getString("api");
            String version = null;
            if (paramsMtopObj.has("version")) {
                version = paramsMtopObj.getString("version");
            }

            // A missing or empty version falls back to "1.0".
            if (TextUtils.isEmpty(version)) {
                version = "1.0";
            }

            boolean needEncoding = false;// 是否需要加密为http请求
            if (paramsMtopObj.has("needencode")) {
                needEncoding = paramsMtopObj.getBoolean("needencode");
            }

            // When both spellings are present, the later check wins: "needecode" overrides
            // "needencode", and "needsession" likewise overrides "needSession".
            if (paramsMtopObj.has("needecode")) {
                needEncoding = paramsMtopObj.getBoolean("needecode");
            }

            boolean needSession = false;// 是否需要session
            if (paramsMtopObj.has("needSession")) {
                needSession = paramsMtopObj.getBoolean("needSession");
            }

            if (paramsMtopObj.has("needsession")) {
                needSession = paramsMtopObj.getBoolean("needsession");
            }

            // "params" is itself a JSON object stored as a string; each value is copied as text,
            // so {"n":1} becomes n -> "1" before it is re-serialized as the request data.
            String data = paramsMtopObj.getString("params");
            HashMap<String, String> mapParams = new HashMap<>();
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                mapParams.put(key, jsonObject.getString(key));
            }

            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(apiName);
            mtopRequest.setNeedEcode(needEncoding);
            mtopRequest.setNeedSession(needSession);
            mtopRequest.setVersion(version);
            mtopRequest.setData(ReflectUtil.converMapToDataStr(mapParams));

            // Blocks the calling thread until the response arrives.
            MtopResponse mtopResponse = CMRemoteBusiness.build(mtopRequest, Env.getTTID()).syncRequest();
            JSONObject responseData = mtopResponse.getDataJsonObject();
            // A response without a JSON body fails with the server's ret code and message, and
            // mtopResultParse is skipped.
            if (responseData == null) {
                result.setSuccess(false);
                result.setErrorInfo(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                return result;
            }
            String responseStr = responseData.toString();
            // Parsing runs before the API success check, so a navigation or toast can happen even
            // when the result below is a failure.
            mtopResultParse(context, new JSONObject(responseStr));

            Intent intent = new Intent();
            // On success the raw response JSON travels back to the caller as the "result" extra of
            // the intent.
            if (mtopResponse.isApiSuccess()) {
                intent.putExtra("result", responseStr);
                result.setIntent(intent);
                result.setSuccess(true);
            } else {
                result.setSuccess(false);
                result.setErrorInfo(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            }

        } catch (Exception e) {
            MessageLog.e(TAG, "request: " + e.toString());
            result.setSuccess(false);
            result.setErrorInfo(e.getClass().getSimpleName(), e.getMessage());
        }
        return result;
    }

    /**
     * Acts only when apiKey equals "general". optInt gives 0 for a missing code, so a body without
     * a code takes the success branch. There, type "poplayer" plus a non-empty data.url opens that
     * URL from the application context. Code 1 shows errorMsg, or a default string resource when
     * it is empty.
     */
    private void mtopResultParse(final Context context, JSONObject data) {
        String apiKey = data.optString(KEY_APIKEY);
        if (TextUtils.equals(VALUE_GERNERAL, apiKey)) {
            int code = data.optInt(KEY_CODE);
            if (code == VALUE_CODE_SUCCESS) {
                String type = data.optString(KEY_TYPE);
                if (TextUtils.equals(type, VALUE_POPLAYER)) {
                    JSONObject dataJson = data.optJSONObject(KET_DATA);
                    if (dataJson != null) {
                        String url = dataJson.optString(KEY_URL);
                        if (!TextUtils.isEmpty(url)) {
                            Nav.from(Env.getApplication()).toUri(url);
                        }
                    }
                }
            } else if (code == VALUE_CODE_ERROR) {
                String errorMsg = data.optString(KEY_ERRORMSG);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getString(R.string.alimp_common_mtop_general_error_msg);
                }
                // Copied to a final local so the anonymous Runnable can capture it; the toast is
                // built inside that posted Runnable, not on the calling path.
                final String finalErrormsg = errorMsg;
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TBToast.makeText(context, finalErrormsg, 1L).show();
                    }
                });
            }
        }
    }
}
