/*
 * Fetches one target's chat background with an mtop request and turns the JSON reply into a
 * background record for the caller's callback. requestChatBackground maps the target to a main
 * account id and sends the request under the user id of the account found by identifier. On
 * success the reply is parsed on a thread-pool thread. Network and system errors go straight to
 * the callback's onError. parseResponseData builds the record: an interval in milliseconds, a last
 * update time, and one background image URL chosen by screen width.
 */
package com.taobao.message.uibiz.chat.chatbg.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.datasdk.ext.wx.utils.AccountUtils;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundService;
import com.taobao.message.uibiz.chat.chatbg.adapter.mtop.MtopCbCustomBgRequest;
import com.taobao.message.uibiz.chat.chatbg.model.MPChatBackground;
import com.taobao.message.uikit.callback.DataCallback;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class BcChatBackgroundAdapter implements MPChatBackgroundService {

    private static final String TAG = "BcChatBackgroundAdapter";
    /**
     * Looks up the account whose user id is sent with each request. identifierType is copied into
     * every parsed record.
     */
    private final String identifier;
    private String identifierType;
    /**
     * Compared with the response data text; an exact match is reported through onError instead of
     * being parsed.
     */
    private static final String MTOP_ERROR = "MTop_Error";

    public BcChatBackgroundAdapter(String identifier, String identifierType) {
        this.identifier = identifier;
        this.identifierType = identifierType;
    }

    @Override
    public void requestChatBackground(final String targetId, Map<String, Object> params, final DataCallback<MPChatBackground> callback) {
        final MtopCbCustomBgRequest request = new MtopCbCustomBgRequest();

        // The target id is reduced to a short nick, then to its main account id, which becomes the
        // request's account field.
        String shortNick = AccountUtils.getShortNick(targetId);

        request.account= AccountUtils.getMainAccountId(shortNick);

        CMRemoteBusiness.build(Env.getApplication(), request,
                                Env.getTTID(), AccountContainer.getInstance().getAccount(identifier).getUserId())
                        .registerListener(new IRemoteBaseListener() {
                            @Override
                            public void onSuccess(int type, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                // Parsing is moved to a pool thread, so on success the callback
                                // runs there rather than on the listener's thread.
                                ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                                    @Override
                                    public void execute() {
                                        String data = mtopResponse.getDataJsonObject().toString();
                                        // On a normal reply the record goes to onData, followed by
                                        // onComplete. On the marker reply, onError gets the return
                                        // code and the raw data text.
                                        if (!TextUtils.equals(data, MTOP_ERROR)) {
                                            MPChatBackground mtopData = parseResponseData(targetId,data);
                                            if (callback != null) {
                                                callback.onData(mtopData);
                                                callback.onComplete();
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onError(mtopResponse.getRetCode(), data, mtopResponse);
                                            }
                                        }
                                    }

                                });
                            }

                            @Override
                            public void onError(int type, MtopResponse mtopResponse, Object o) {
                              // Business errors report the mtop return code and message.
                              // onComplete is not called on this path.
                              if (callback != null) {
                                        callback.onError(mtopResponse.getRetCode(),mtopResponse.getRetMsg() ,mtopResponse);
                                    }
                            }

                            @Override
                            public void onSystemError(int type, MtopResponse mtopResponse, Object o) {
                              if (callback != null) {
                                        // System errors are reported to the callback the same way
                                        // as business errors.
                                        callback.onError(mtopResponse.getRetCode(),mtopResponse.getRetMsg(), mtopResponse);
                                    }
                            }
                        })
                        .startRequest();

    }

    /**
     * Returns a record that has identifierType and targetId set even when parsing fails. Any field
     * set before a failure is kept.
     */
    private MPChatBackground parseResponseData(String targetId,String data) {
        MPChatBackground chatBackground = new MPChatBackground();
        chatBackground.setIdentifierType(identifierType);
        chatBackground.setTargetId(targetId);
        try {
            JSONObject originJson = JSON.parseObject(data);
            if (originJson.containsKey("intervalTime")) {
                // The server value is in seconds and is scaled to milliseconds; for example, 30
                // becomes 30000.
                chatBackground.setIntervalTime(originJson.getLong("intervalTime") * 1000);
            }
            if (originJson.containsKey("appLastUpdateTime")) {
                chatBackground.setLastUpdateTime(originJson.getLong("appLastUpdateTime"));
            } else {
                // With no server timestamp, the current time from the shared time provider is
                // used, so the record counts as just updated.
                chatBackground.setLastUpdateTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
            }
            // Widths up to 480 take the 480×560 image, widths up to 750 take 750×1040, and wider
            // screens take 1080×1330. For example, 720 selects img750_1040 and 1080 selects
            // img1080_1330.
            int screenWidth = DisplayUtil.getScreenWidth();
            if (originJson.containsKey("module")) {
                JSONObject module = originJson.getJSONObject("module");
                if (module.containsKey("backgroundImages")) {
                    JSONObject backgroundimages = module.getJSONObject("backgroundImages");
                    if (screenWidth <= 480) {
                        MessageLog.v(TAG, "setBackImageUrl 480*560");
                        chatBackground.setBackImageUrl(backgroundimages.getString("img480_560"));
                    } else if (screenWidth <= 750) {
                        MessageLog.v(TAG, "setBackImageUrl 750*1040");
                        chatBackground.setBackImageUrl(backgroundimages.getString("img750_1040"));
                    } else {
                        MessageLog.v(TAG, "setBackImageUrl 1080*1330");
                        chatBackground.setBackImageUrl(backgroundimages.getString("img1080_1330"));
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, such as non-JSON data or a module that is not an object, is only
            // logged; the partly filled record is still returned.
            MessageLog.e(TAG, "parseBgImages failed!" + e.getMessage());
        }
        return chatBackground;
    }

}
