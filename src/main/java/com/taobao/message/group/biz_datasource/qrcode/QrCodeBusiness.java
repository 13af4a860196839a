/*
 * Sends two group-related mtop requests and reports each outcome through a DataCallback. getQrcode
 * asks for a group's QR code info by entity id and passes the whole data object on;
 * genTaoPasswordShortUrl asks for a short url built from a target url, a title and a picture url,
 * and passes on only the short url string. Both build a request, wrap it with
 * CMRemoteBusiness.build using the application and TTID from Env, and register an anonymous
 * listener before starting the request with the expected response class. Each listener maps system
 * errors, business errors and empty bodies to onError, and a non-empty body to onData.
 */
package com.taobao.message.group.biz_datasource.qrcode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group.biz_datasource.qrcode.mtop.MtopTaobaoAmpImGroupGenTaoPasswordShortUrlRequest;
import com.taobao.message.group.biz_datasource.qrcode.mtop.MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse;
import com.taobao.message.group.biz_datasource.qrcode.mtop.MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoRequest;
import com.taobao.message.group.biz_datasource.qrcode.mtop.MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse;
import com.taobao.message.group.biz_datasource.qrcode.mtop.MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class QrCodeBusiness {
    public static volatile transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Log tag shared by all listeners below; they reach it as QrCodeBusiness.TAG.
     */
    private static final String TAG = "QrCodeBusiness";

    /**
     * Returns once the request is started; the outcome reaches tDataCallback only from the
     * listener methods below.
     */
    public static void getQrcode(String groupEntityId, DataCallback<MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData> tDataCallback) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            // The method is static, so no instance is passed to the hook; the array holds only the
            // two arguments.
            $ipChange2.ipc$dispatch("getQrcode.(Ljava/lang/String;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{groupEntityId, tDataCallback});
            return;
        }
        MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoRequest request = new MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoRequest();
        request.setGroupEntityId(groupEntityId);
        // The access key and secret are read from Env when this method runs, so a later change in
        // Env affects only later requests.
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessSecret(Env.getMtopAccessToken());
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
        // The listener is registered before startRequest, so it is already in place when the
        // request begins.
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                MessageLog.e(QrCodeBusiness.TAG, JSON.toJSONString(mtopResponse));
                // The SDK's ret code and message are forwarded unchanged, and the extra object o
                // is passed through as is; onError below does the same.
                tDataCallback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // The full response is serialized to JSON only when debug logging is on, so that
                // cost is skipped otherwise.
                if (MessageLog.isDebug()) {
                    MessageLog.d(QrCodeBusiness.TAG, JSON.toJSONString(mtopResponse));
                }
                // The cast relies on the body having been parsed into the class given to
                // startRequest.
                MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse response = (MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse) baseOutDo;
                // A missing response or missing data is reported as an error that carries the ret
                // code and the fixed message "response model empty", and onData is not called.
                if (response == null || response.getData() == null) {
                    tDataCallback.onError(mtopResponse.getRetCode(), "response model empty", o);
                } else {
                    tDataCallback.onData(response.getData());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                MessageLog.e(QrCodeBusiness.TAG, JSON.toJSONString(mtopResponse));
                tDataCallback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
            }
        });
        // The response class given here is what onSuccess casts baseOutDo back to.
        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse.class);
    }

    /**
     * If targetUrl, title or picUrl is null or empty, nothing is sent and callback is never
     * called; for example, title "" makes TextUtils.isEmpty true, so the whole branch is skipped.
     */
    public static void genTaoPasswordShortUrl(String targetUrl, String title, String picUrl, DataCallback<String> callback) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            // Static method, so the hook's array holds only the four arguments and no instance.
            $ipChange2.ipc$dispatch("genTaoPasswordShortUrl.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{targetUrl, title, picUrl, callback});
        } else if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(picUrl)) {
            MtopTaobaoAmpImGroupGenTaoPasswordShortUrlRequest request = new MtopTaobaoAmpImGroupGenTaoPasswordShortUrlRequest();
            request.setTargetUrl(targetUrl);
            request.setTitle(title);
            request.setPicUrl(picUrl);
            // Unlike getQrcode, this request sets no access key or secret; it carries only the
            // three strings.
            RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), request, Env.getTTID());
            remoteBusiness.registerListener(new IRemoteBaseListener() {
                public static volatile transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange $ipChange2 = $ipChange;
                    if ($ipChange2 != null) {
                        $ipChange2.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                        return;
                    }
                    MessageLog.e(QrCodeBusiness.TAG, JSON.toJSONString(mtopResponse));
                    callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    IpChange $ipChange2 = $ipChange;
                    if ($ipChange2 != null) {
                        $ipChange2.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                        return;
                    }
                    if (MessageLog.isDebug()) {
                        MessageLog.d(QrCodeBusiness.TAG, JSON.toJSONString(mtopResponse));
                    }
                    MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse response = (MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse) baseOutDo;
                    // Only a missing response or data object counts as an error here, with the
                    // same "response model empty" message as getQrcode.
                    if (response == null || response.getData() == null) {
                        callback.onError(mtopResponse.getRetCode(), "response model empty", o);
                    } else {
                        // Only the short url reaches the caller, and whatever getShortUrl returns,
                        // null included, is passed to onData.
                        callback.onData(response.getData().getShortUrl());
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    IpChange $ipChange2 = $ipChange;
                    if ($ipChange2 != null) {
                        $ipChange2.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                        return;
                    }
                    MessageLog.e(QrCodeBusiness.TAG, JSON.toJSONString(mtopResponse));
                    callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
                }
            });
            // The body is parsed into MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse, which
            // onSuccess casts baseOutDo back to.
            remoteBusiness.startRequest(MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse.class);
        }
    }
}
