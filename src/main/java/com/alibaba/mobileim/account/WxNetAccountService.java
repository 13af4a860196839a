/*
 * Sends account-level requests for one IM account over the network channel and tracks login
 * through a shared account record. login saves a WxNetAccount in the logining state and passes the
 * credentials and cached connection data to InetIO. It also registers this instance for app
 * visibility changes, which onAppVisibilityChanged forwards to InetIO as a foreground flag. Every
 * other request first passes checkValid, which accepts only an aid whose saved account is in the
 * success login state. Each request is packed and sent with WxNetServiceProxy.asyncCall; a
 * WxNetServiceCallback decodes the reply into the given response class for the caller's
 * IWxCallback.
 */
package com.alibaba.mobileim.account;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.mimsc.CascReqSiteApp;
import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqChgstatus;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetLogonInfo;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetServerTime;
import com.alibaba.mobileim.channel.itf.mimsc.ImReqGetToken;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetLogonInfo;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetServerTime;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetToken;
import com.alibaba.mobileim.channel.service.InetIO;
import com.alibaba.mobileim.channel.service.WxNetServiceCallback;
import com.alibaba.mobileim.channel.service.WxNetServiceProxy;
import com.alibaba.mobileim.common.BizUrl;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.callback.WxCallbackWrapper;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.util.HashMap;

/**
 * 网络账号接口
 */
public class WxNetAccountService implements SysUtil.AppVisibilityChangedListener{
    private static final String TAG = "WxNetAccountService";

    /**
     * Holder idiom: JVM class initialization runs once, so one instance is created on first access
     * to the holder and shared by every getInstance call.
     */
    public static class WxNetAccountServiceHolder{
        public static WxNetAccountService instance = new WxNetAccountService();

        private WxNetAccountServiceHolder(){}
    }

    /**
     * Private so that getInstance is the only way to obtain the service.
     */
    private WxNetAccountService(){}

    public static WxNetAccountService getInstance(){
        return WxNetAccountServiceHolder.instance;
    }

    /**
     * 登录网络
     */
    public void login(String aid, String userId, WxLoginParam param, WxLoginCallback callback) {
        // The account is built and saved before the network call, so its record exists while login
        // is in flight.
        MessageLog.e(TAG, "-----------------login------------------");
        WxNetAccount account = new WxNetAccount(aid);
        account.setIdentifier(userId);
        // Setting logining here means checkValid rejects other requests for this aid until the
        // state becomes success.
        account.setLoginState(WxConstant.WXLoginState.logining.getValue());
        WxNetAccountManager.getInstance().saveAccount(account);
        WxLoginHandler handler = new WxLoginHandler();
        // The caller's callback is kept on the account record; the handler created above is given
        // no reference to it here.
        account.setLoginCallback(callback);

        // Attrs may arrive null; a map is created on the caller's param object so that the
        // KeepOnline flag below can always be added.
        if (param.getAttrs() == null) {
            param.setAttrs(new HashMap<String, String>(2));
        }
        // Sent as the text "1" when keepOnlineBackground is true for this aid, otherwise as "0".
        param.getAttrs().put("KeepOnline", WxNetLoginUtil.keepOnlineBackground(aid) ? "1" : "0");

        // Besides the param fields, the call takes the last IP, a client id chosen by TCP channel
        // type, the secret and session id stored for the aid, and an env type mapped from
        // Env.getType().
        InetIO.getInstance().loginImpl(aid,
                param.getLoginUserId(aid),
                param.getPwdType(),
                param.getPassword(),
                param.getSsoParam(),
                WxNetLoginUtil.getLastIp(),
                BizUrl.tcpAllotUrl, param.getWxVersion(),
                param.getExtraData(),
                param.getAccountType(),
                param.getTCPChannelType(),
                WxNetLoginUtil.getClientId(param.getTCPChannelType()),
                param.getAuthCode(),
                param.getAuthUrl(),
                WxNetLoginUtil.getSecret(aid),
                WxNetLoginUtil.getSessionId(aid),
                WxConstant.WXEnvType.valueOfTaobaoEnv(Env.getType()),
                param.getAttrs(),
                handler);

        // Registered on each login call; every later visibility change reaches
        // onAppVisibilityChanged.
        SysUtil.addAppVisibilityChangedListener(this);
    }

    public void logout(String aid) {
        // Delegates only; no local account state is changed here.
        InetIO.getInstance().logoutImpl(aid);
    }

    public void changeOnlineStatus(String aid, int onlineStatus) {
        // Passing a null callback means a failed check is only logged.
        if (checkValid(aid, null)) {
            ImReqChgstatus reqChgstatus = new ImReqChgstatus();
            // The status is narrowed to a byte, so values outside -128..127 wrap, for example 300
            // becomes 44.
            reqChgstatus.setBasicStatus((byte)onlineStatus);
            reqChgstatus.setPredefStatus((byte) 2);
            // The local online state is updated before sending and stays set even if the send
            // below throws.
            WxNetAccountManager.getInstance().getAccount(aid).setOnlineState(onlineStatus);
            try {
                // No reply handler is given, so any response to this request is not processed
                // here.
                WxNetServiceProxy.getInstance().asyncCall(aid, 16777244, reqChgstatus.packData(),
                        10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), null);
            } catch (Exception e) {
                WxLog.e(TAG, e.getMessage(), e);
            }
        }
    }

    public void getLogonInfo(String aid, final IWxCallback callback) {
        // The request has no fields to set; the same command number is given both to the reply
        // callback and to asyncCall.
        if (checkValid(aid, callback)) {
            WxLog.i(TAG, "start getLogonSessionInfo");
            ImReqGetLogonInfo getReq = new ImReqGetLogonInfo();
            WxNetServiceCallback handler = new WxNetServiceCallback(callback, 67108865,
                    ImRspGetLogonInfo.class);
            try {
                WxNetServiceProxy.getInstance().asyncCall(aid, 67108865, getReq.packData(),
                        10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), handler);
            } catch (Exception e) {
                // If packing or sending throws, the caller receives error code 0 with the
                // exception message.
                if (callback != null) {
                    callback.onError(0, e.getMessage());
                }
                WxLog.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * 更新电脑在线时收PUSH属性
     * 1:收PUSH。
     * 0:不收
     */
    public void updateRecPushPcOnlineSetting(final String aid,int val, final IWxCallback callback) {
        if (checkValid(aid, callback)) {
            // Builds a body shaped as {"set":{"pushWwPcOL":val}}; for val 1 the server receives
            // pushWwPcOL set to 1.
            JSONObject json = new JSONObject();
            JSONObject content = new JSONObject();
            try {
                content.put("pushWwPcOL", val);
                json.put("set", content);
            } catch (JSONException e) {
                WxLog.e(TAG, "JSONException in configReceivePushWhenPcOnLine():" + e.getMessage());
            }

            // This method and updateMsgNotDisturbDuration send the same kind of site request, site
            // openim and appid openim_profile, on the same command number.
            CascReqSiteApp request = new CascReqSiteApp();
            request.setSite("openim");
            request.setReqData(json.toString());
            request.setAppid("openim_profile");
            WxNetServiceCallback handler = new WxNetServiceCallback(callback,
                    301991425, CascRspSiteApp.class);
            try {
                WxNetServiceProxy.getInstance().asyncCall(aid, 301991425, request.packData(),
                        10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), handler);
            } catch (Exception e) {
                // A send failure is logged; the callback is not invoked from this branch.
                WxLog.w(TAG, "configReceivePushWhenPcOnLine", e);
            }
        }
    }


    /**
     * 添加消息免打扰时段。
     * type：免打扰时段类型
     * startTime：开始时间
     * endTime: 结束时间
     */
    public void updateMsgNotDisturbDuration(final String aid,final int type,final String startTime,final String endTime, final IWxCallback callback) {
        if (checkValid(aid, callback)) {
            JSONObject json = new JSONObject();
            JSONObject content = new JSONObject();
            try {
                JSONObject msgRemindNoDisturb = new JSONObject();
                msgRemindNoDisturb.put("type",type);
                msgRemindNoDisturb.put("start",startTime);
                msgRemindNoDisturb.put("end",endTime);
                // The inner object is stored as its JSON text, so msgRemindNoDisturb holds a
                // string containing type, start and end rather than a nested object.
                content.put("msgRemindNoDisturb", msgRemindNoDisturb.toString());
                json.put("set", content);
            } catch (JSONException e) {
                WxLog.e(TAG, "JSONException in configReceiveMsgNoDisturb():" + e.getMessage());
            }

            CascReqSiteApp request = new CascReqSiteApp();
            request.setSite("openim");
            request.setReqData(json.toString());
            request.setAppid("openim_profile");
            WxNetServiceCallback handler = new WxNetServiceCallback(callback,
                    301991425, CascRspSiteApp.class);
            try {
                WxNetServiceProxy.getInstance().asyncCall(aid, 301991425, request.packData(),
                        10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), handler);
            } catch (Exception e) {
                WxLog.w(TAG, "configReceiveMsgNoDisturb", e);
            }
            // Logged after the attempt whether or not sending succeeded.
            WxLog.d(TAG, ".api configReceiveMsgNoDisturb");
        }
    }

    public void getToken(String aid, int type, String data, IWxCallback callback) {
        if (checkValid(aid, callback)) {
            ImReqGetToken reqGetToken = new ImReqGetToken();
            // The type is narrowed to a byte, with the same wrapping as in changeOnlineStatus.
            reqGetToken.setType((byte) type);
            reqGetToken.setClientusedata(data);
            WxNetServiceCallback handler = new WxNetServiceCallback(
                    callback, 16777222, ImRspGetToken.class);
            try {
                // This request is packed with packDataWrapper, unlike the other requests, which
                // use packData.
                WxNetServiceProxy.getInstance().asyncCall(aid, 16777222, reqGetToken.packDataWrapper(),
                        10, SysUtil.getAppId(), WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), handler);
            } catch (Throwable e) {
                // Throwable is caught, so errors as well as exceptions reach the callback as code
                // 0 with their message.
                if (callback != null) {
                    callback.onError(0, e.getMessage());
                }
                WxLog.w(TAG, e.getMessage() + " account = " + aid, e);
            }

            WxLog.i(TAG+".api", "reqGetToken");
        }
    }

    public void getServerTime(String aid, final IWxCallback callback) {
        if(checkValid(aid, callback)) {
            ImReqGetServerTime req = new ImReqGetServerTime();
            // Wraps the caller's callback so it receives the server time as a Long instead of the
            // raw response object.
            WxCallbackWrapper rspCallback = new WxCallbackWrapper() {
                @Override
                public void onSuccess(Object... results) {
                    // Only the first result is checked; any other type is reported as error -1
                    // with the localized data-error text.
                    if (results[0] instanceof ImRspGetServerTime) {
                        ImRspGetServerTime rsp = (ImRspGetServerTime)results[0];
                        long serverTime = rsp.getServerTime();
                        if (callback != null) {
                            callback.onSuccess(Long.valueOf(serverTime));
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(-1, SysUtil.getApplication().getString(R.string.wxsdk_data_error));
                        }
                    }
                }

                @Override
                public void onError(int errCode, String desc) {
                    if (callback != null) {
                        callback.onError(errCode, desc);
                    }
                }
            };
            WxNetServiceCallback handler = new WxNetServiceCallback(
                    rspCallback, 16777749, ImRspGetServerTime.class);
            try {
                WxNetServiceProxy.getInstance().asyncCall(aid, 16777749, req.packData(), 10, SysUtil.getAppId(),
                        WxConstant.MsgBizType.BIZ_WX_OTHER.getValue(), handler);
            } catch (Throwable e) {
                // The caller gets code 0 with a fixed description, while the actual throwable and
                // its message go to the log.
                if (callback != null) {
                    callback.onError(0, "Caused by: java.lang.UnsatisfiedLinkError");
                }
                WxLog.w(TAG, e.getMessage() + " account = " + aid, e);
            }
        }
    }

    /**
     * Returns true only when aid is non-empty and the saved account is in the success state. On
     * any other case, such as a null or empty aid, no saved account, or an account still logining,
     * it logs, calls onError(0, "User:<aid> not login!") when a callback is given, and returns
     * false, so callers skip sending.
     */
    private boolean checkValid(String aid, IWxCallback callback) {
        if (!TextUtils.isEmpty(aid)) {
            WxNetAccount account = WxNetAccountManager.getInstance().getAccount(aid);
            if (account != null
                    && account.getLoginState() == WxConstant.WXLoginState.success.getValue()) {
                return true;
            }
        }

        WxLog.e(TAG, "checkValid failed:" + aid);
        if (callback != null) {
            callback.onError(0, "User:" + aid + " not login!");
        }

        return false;
    }

    @Override
    public void onAppVisibilityChanged(boolean visible) {
        // Maps visible to 1 and hidden to 0.
        InetIO.getInstance().setForegroundWrapper(visible?1:0);
    }
}
