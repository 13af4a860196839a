/*
 * Checks and changes a user's block-list state with one remote request per action and reports the
 * outcome through BlackUserCallback. Each public method builds a MtopTacRequest with the same ms
 * code and a parameter map that differs only in serviceCode and a direction or type value. It
 * hands the request and an anonymous listener to MtopFitFactory, then starts it. On success the
 * listener reads the result object stored under that ms code, lets parseErrorMessage reject a
 * failed result, and then reads the nested data and prompt fields. The two operations also post a
 * LiquidUeEngine event and write a StateHub entry before calling back.
 */
package com.taobao.homeai.user;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.alibaba.liquidue.model.LUEContext;
import com.taobao.homeai.foundation.TacRequest.MtopTacRequest;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitFactory;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.LiquidUeEngine;
import app.media.StateHub;

public class BlackUserBiz {
    /**
     * When non-null, every method here passes its arguments and a signature string to ipc$dispatch
     * and skips its own body; each anonymous listener has its own field with the same rule.
     */
    public static transient volatile IpChange $ipChange;

    // Returns the error message of a failed service result, or an empty string when it succeeded.
    private String parseErrorMessage(JSONObject data) {
        // An empty result is the success signal that callers test with TextUtils.isEmpty. Traces:
        // {"success":false,"data":{}} gives "service error"; adding "errorMsg":"busy" gives
        // "busy"; {"success":true,"data":{}} gives "".
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)Ljava/lang/String;", new Object[]{this, data});
        } else if (data == null || !data.has("success") || !data.has("data")) {
            return "service error";
        } else {
            // If "success" holds a value getBoolean cannot read as a boolean, the exception is
            // caught and the method falls through to the empty string, which callers treat as
            // success.
            try {
                if (!data.getBoolean("success")) {
                    String em = "";
                    // A present but empty errorMsg counts as missing, so a failed result never
                    // reaches the caller as an empty string.
                    if (data.has("errorMsg")) {
                        em = data.getString("errorMsg");
                    }
                    if (!TextUtils.isEmpty(em)) {
                        return em;
                    }
                    return "service error";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Queries block-list membership of the target user with direction "2". An empty user or a null
     * callback only logs, and the callback is then never invoked. Otherwise each listener method
     * calls onResult once.
     */
    public void isInHisBlack(String user, final BlackUserCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/homeai/user/a$a;)V", new Object[]{this, user, callback});
        } else if (TextUtils.isEmpty(user) || callback == null) {
            TLog.loge("BlackUserBiz", "isInHisBlack abort, user = " + user);
        } else {
            // The final copy lets the anonymous listener capture the id for its log lines.
            final String userId = user;
            MtopTacRequest request = new MtopTacRequest();
            // This ms code is also the key the success handler reads the result from, so the two
            // must change together.
            request.setMsCodes("2019092501");
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("targetUserId", user);
            paramMap.put("serviceCode", "is_in_black_list");
            // direction is the only parameter that differs from the request in isInYourBlack.
            paramMap.put("direction", "2");
            request.paramMap = paramMap;
            // A new listener is created for each request and holds the callback and userId;
            // startRequest on the returned object sends the request.
            MtopFitFactory.create(request, new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                // org.json's getJSONObject throws instead of returning null when the ms-code key
                // or the inner "data" key is absent. Such a response therefore lands in the catch,
                // and the callback still gets false with an empty prompt and an empty error. Only
                // a non-empty message from parseErrorMessage takes the early failure return.
                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, version});
                        return;
                    }
                    String prompt = "";
                    boolean isBlack = false;
                    try {
                        // A response with no data object skips parsing and reports false with
                        // empty strings, the same as a negative answer.
                        if (!(response == null || response.getDataJsonObject() == null || response.getDataJsonObject().getJSONObject("2019092501") == null)) {
                            JSONObject data = response.getDataJsonObject().getJSONObject("2019092501");
                            String errorMsg = BlackUserBiz.this.parseErrorMessage(data);
                            if (!TextUtils.isEmpty(errorMsg)) {
                                // Returning here skips the default onResult at the end, so the
                                // callback fires only once, carrying the service's message.
                                callback.onResult(false, "", errorMsg);
                                return;
                            }
                            // The value under "data" must itself be an object. Its own "data"
                            // boolean becomes the result, and its "prompt" string is passed
                            // through unchanged. A missing inner key leaves the default false or
                            // the empty prompt.
                            JSONObject dataInside = data.getJSONObject("data");
                            if (dataInside != null && dataInside.has("data")) {
                                isBlack = dataInside.getBoolean("data");
                            }
                            if (dataInside != null && dataInside.has("prompt")) {
                                prompt = dataInside.getString("prompt");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(isBlack, prompt, "");
                    TLog.loge("BlackUserBiz", "isInYourBlack success, user = " + userId + ", isBlack = " + isBlack + ",prompt = " + prompt);
                }

                // Reports false with the fixed errorMsg "onError", which lets the caller tell this
                // path apart from a parsed service message.
                @Override
                public void onError(int requestType, MtopResponse response, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, version});
                        return;
                    }
                    TLog.loge("BlackUserBiz", "isInYourBlack onError, user = " + userId);
                    callback.onResult(false, "", "onError");
                }

                // Same as onError, but errorMsg is "onSystemError".
                @Override
                public void onSystemError(int requestType, MtopResponse response, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, version});
                        return;
                    }
                    TLog.loge("BlackUserBiz", "isInYourBlack onSystemError, user = " + userId);
                    callback.onResult(false, "", "onSystemError");
                }
            }).startRequest();
        }
    }

    /**
     * Sends the same request as isInHisBlack except for direction "1", and parses the reply the
     * same way. The empty-user and null-callback guard behaves the same.
     */
    public void isInYourBlack(String user, final BlackUserCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/homeai/user/a$a;)V", new Object[]{this, user, callback});
        } else if (TextUtils.isEmpty(user) || callback == null) {
            TLog.loge("BlackUserBiz", "isInYourBlack abort, user = " + user);
        } else {
            final String userId = user;
            MtopTacRequest request = new MtopTacRequest();
            request.setMsCodes("2019092501");
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("targetUserId", user);
            paramMap.put("serviceCode", "is_in_black_list");
            paramMap.put("direction", "1");
            request.paramMap = paramMap;
            MtopFitFactory.create(request, new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, version});
                        return;
                    }
                    String prompt = "";
                    boolean isBlack = false;
                    try {
                        if (!(response == null || response.getDataJsonObject() == null || response.getDataJsonObject().getJSONObject("2019092501") == null)) {
                            JSONObject data = response.getDataJsonObject().getJSONObject("2019092501");
                            String errorMsg = BlackUserBiz.this.parseErrorMessage(data);
                            if (!TextUtils.isEmpty(errorMsg)) {
                                callback.onResult(false, "", errorMsg);
                                return;
                            }
                            JSONObject dataInside = data.getJSONObject("data");
                            if (dataInside != null && dataInside.has("data")) {
                                isBlack = dataInside.getBoolean("data");
                            }
                            if (dataInside != null && dataInside.has("prompt")) {
                                prompt = dataInside.getString("prompt");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(isBlack, prompt, "");
                    TLog.loge("BlackUserBiz", "isInYourBlack success, user = " + userId + ", isBlack = " + isBlack + ",prompt = " + prompt);
                }

                @Override
                public void onError(int requestType, MtopResponse response, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, version});
                        return;
                    }
                    TLog.loge("BlackUserBiz", "isInYourBlack onError, user = " + userId);
                    callback.onResult(false, "", "onError");
                }

                @Override
                public void onSystemError(int requestType, MtopResponse response, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, version});
                        return;
                    }
                    TLog.loge("BlackUserBiz", "isInYourBlack onSystemError, user = " + userId);
                    callback.onResult(false, "", "onSystemError");
                }
            }).startRequest();
        }
    }

    /**
     * Calls the black_list_operation service with type "1" for the target user. On success, the
     * result carries the inner data boolean the service returned. Before the callback runs, a
     * block event is posted with isBlockAction true and StateHub records the user under
     * putBlackUser.
     */
    public void putBlack(String user, final BlackUserCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Lcom/taobao/homeai/user/a$a;)V", new Object[]{this, user, callback});
        } else if (TextUtils.isEmpty(user) || callback == null) {
            TLog.loge("BlackUserBiz", "putBlack abort, user = " + user);
        } else {
            final String userId = user;
            MtopTacRequest request = new MtopTacRequest();
            request.setMsCodes("2019092501");
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("targetUserId", user);
            paramMap.put("serviceCode", "black_list_operation");
            // type is the only parameter that differs from the request in cancelBlack.
            paramMap.put("type", "1");
            request.paramMap = paramMap;
            MtopFitFactory.create(request, new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, version});
                        return;
                    }
                    String prompt = "";
                    // Stays false unless the service's inner data says true, so a missing or
                    // unreadable result reaches the caller as false.
                    boolean isOperSuccess = false;
                    try {
                        if (!(response == null || response.getDataJsonObject() == null || response.getDataJsonObject().getJSONObject("2019092501") == null)) {
                            JSONObject data = response.getDataJsonObject().getJSONObject("2019092501");
                            String errorMsg = BlackUserBiz.this.parseErrorMessage(data);
                            if (!TextUtils.isEmpty(errorMsg)) {
                                callback.onResult(false, "", errorMsg);
                                return;
                            }
                            JSONObject dataInside = data.getJSONObject("data");
                            if (dataInside != null && dataInside.has("data")) {
                                isOperSuccess = dataInside.getBoolean("data");
                            }
                            if (dataInside != null && dataInside.has("prompt")) {
                                prompt = dataInside.getString("prompt");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This point is reached whenever no error message came back, including when
                    // the result object was missing or failed to parse. The event and the state
                    // entry are therefore issued before the callback whatever isOperSuccess holds.
                    BlackUserBiz.this.postBlockEvent(userId, true);
                    // Stores the user id under the key putBlackUser in the BottomPanel scope;
                    // cancelBlack writes cancelBlackUser instead.
                    StateHub.getInstance().putState("BottomPanel", "putBlackUser", userId);
                    callback.onResult(isOperSuccess, prompt, "");
                    TLog.loge("BlackUserBiz", "putBlack success, user = " + userId + ", isOperSuccess = " + isOperSuccess + ",prompt = " + prompt);
                }

                @Override
                public void onError(int requestType, MtopResponse response, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, version});
                        return;
                    }
                    TLog.loge("BlackUserBiz", "putBlack onError, user = " + userId);
                    // A failure here posts no event and writes no state, unlike the success path.
                    callback.onResult(false, "", "onError");
                }

                @Override
                public void onSystemError(int requestType, MtopResponse response, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, version});
                        return;
                    }
                    TLog.loge("BlackUserBiz", "putBlack onSystemError, user = " + userId);
                    callback.onResult(false, "", "onSystemError");
                }
            }).startRequest();
        }
    }

    /**
     * Mirrors putBlack with type "2", using the same parsing. The event is posted with
     * isBlockAction false, and StateHub gets cancelBlackUser. The callback's result is the inner
     * data boolean, held here in a variable named isBlack.
     */
    public void cancelBlack(String user, final BlackUserCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Lcom/taobao/homeai/user/a$a;)V", new Object[]{this, user, callback});
        } else if (TextUtils.isEmpty(user) || callback == null) {
            TLog.loge("BlackUserBiz", "cancelBlack abort, user = " + user);
        } else {
            final String userId = user;
            MtopTacRequest request = new MtopTacRequest();
            request.setMsCodes("2019092501");
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("targetUserId", user);
            paramMap.put("serviceCode", "black_list_operation");
            paramMap.put("type", "2");
            request.paramMap = paramMap;
            MtopFitFactory.create(request, new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, version});
                        return;
                    }
                    String prompt = "";
                    boolean isBlack = false;
                    try {
                        if (!(response == null || response.getDataJsonObject() == null || response.getDataJsonObject().getJSONObject("2019092501") == null)) {
                            JSONObject data = response.getDataJsonObject().getJSONObject("2019092501");
                            String errorMsg = BlackUserBiz.this.parseErrorMessage(data);
                            if (!TextUtils.isEmpty(errorMsg)) {
                                callback.onResult(false, "", errorMsg);
                                return;
                            }
                            JSONObject dataInside = data.getJSONObject("data");
                            if (dataInside != null && dataInside.has("data")) {
                                isBlack = dataInside.getBoolean("data");
                            }
                            if (dataInside != null && dataInside.has("prompt")) {
                                prompt = dataInside.getString("prompt");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BlackUserBiz.this.postBlockEvent(userId, false);
                    StateHub.getInstance().putState("BottomPanel", "cancelBlackUser", userId);
                    callback.onResult(isBlack, prompt, "");
                    TLog.loge("BlackUserBiz", "cancelBlack success, user = " + userId + ", isBlack = " + isBlack + ",prompt = " + prompt);
                }

                @Override
                public void onError(int requestType, MtopResponse response, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, version});
                        return;
                    }
                    TLog.loge("BlackUserBiz", "cancelBlack onError, user = " + userId);
                    // As in putBlack, failure leaves the event and StateHub untouched and only
                    // reports "onError".
                    callback.onResult(false, "", "onError");
                }

                @Override
                public void onSystemError(int requestType, MtopResponse response, Object version) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, version});
                        return;
                    }
                    TLog.loge("BlackUserBiz", "cancelBlack onSystemError, user = " + userId);
                    callback.onResult(false, "", "onSystemError");
                }
            }).startRequest();
        }
    }

    /**
     * Puts the user id and the flag (true from putBlack, false from cancelBlack) into a map. It
     * then dispatches the map as a block_user_event LUEContext through the LiquidUeEngine
     * singleton.
     */
    private void postBlockEvent(String uid, boolean isBlockAction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[]{this, uid, Boolean.valueOf(isBlockAction)});
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", uid);
        map.put("isBlockAction", Boolean.valueOf(isBlockAction));
        LiquidUeEngine.getInstance().dispatchEvent(new LUEContext("block_user_event", map));
    }

    /**
     * Receives one outcome per request. When a failure is detected, errorMsg holds a service
     * message, "service error", "onError" or "onSystemError", result is false and prompt is empty.
     * Otherwise errorMsg is empty, even for an unreadable response, and result and prompt come
     * from the service's inner data, defaulting to false and empty.
     */
    public interface BlackUserCallback {
        void onResult(boolean result, String prompt, String errorMsg);
    }
}
