/*
 * Builds two MTOP requests and delivers their results asynchronously through a DataCallback. Each
 * method fills a request object, wraps it with CMRemoteBusiness using the application and TTID
 * from Env, registers an anonymous listener, and then calls startRequest. genTaoPasswordShortUrl
 * sends a target URL, title and picture URL and returns the short URL string. getQrcode sends a
 * group id with an access key and secret and returns the whole response data object. In both,
 * onError and onSystemError forward the response's retCode and retMsg, and a success without data
 * becomes an error.
 */
package com.taobao.message.groupchat.mtop.qrcode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class QrCodeBusiness {

    private static final String TAG = "QrCodeBusiness";

    /**
     * 生成淘口令
     */
    public static void genTaoPasswordShortUrl(String targetUrl, String title, String picUrl,
                                              final DataCallback<String> callback) {

        // If any of the three inputs is null or empty, the method returns at once without calling
        // the callback, so the caller gets neither onData nor onError for that call.
        if (TextUtils.isEmpty(targetUrl) || TextUtils.isEmpty(title) || TextUtils.isEmpty(picUrl)) {
            return;
        }
        MtopTaobaoAmpImGroupGenTaoPasswordShortUrlRequest dataRequest = new MtopTaobaoAmpImGroupGenTaoPasswordShortUrlRequest();

        dataRequest.setTargetUrl(targetUrl);
        dataRequest.setTitle(title);
        dataRequest.setPicUrl(picUrl);

        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), dataRequest, Env.getTTID());
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Business errors log the whole response as JSON, then pass its retCode, its
                // retMsg and the listener's context object o straight to the callback.
                MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
                callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The response is turned into JSON only when debug logging is on, so the
                // serialization cost is paid only then.
                if (MessageLog.isDebug()){
                    MessageLog.d(TAG, JSON.toJSONString(mtopResponse));
                }

                // The cast relies on the response class passed to startRequest below.
                MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse response = (MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse) baseOutDo;
                // A success without a response object or its data is reported as an error with the
                // server retCode and the fixed text "response model empty"; otherwise only the
                // shortUrl field of the data is delivered.
                if (response != null && response != null && response.getData() != null) {
                    callback.onData(response.getData().getShortUrl());
                } else {
                    callback.onError(mtopResponse.getRetCode(), "response model empty", o);
                }

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // System errors go down the same path as business errors, so the caller cannot
                // tell the two apart from the callback alone.
                MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
                callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
            }
        });

        remoteBusiness.startRequest(MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse.class);

    }

    /**
     * 获去群聊二维码
     *
     */
    public static void getQrcode(String groupId, final DataCallback<MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData> callback) {

        MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoRequest dataRequest = new MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoRequest();

        dataRequest.setGroupEntityId(groupId);
        // The key and the secret are both looked up in Env under the same name, "im_cc".
        dataRequest.setAccessKey(Env.getMtopAccessKey("im_cc"));
        dataRequest.setAccessSecret(Env.getMtopAccessToken("im_cc"));
        RemoteBusiness remoteBusiness = CMRemoteBusiness.build(Env.getApplication(), dataRequest, Env.getTTID());
        remoteBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
                callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, JSON.toJSONString(mtopResponse));
                }

                MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse response = (MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse) baseOutDo;
                if (response != null && response != null && response.getData() != null) {
                    // Unlike the short-URL call, the whole data object is handed over, and groupId
                    // is sent without any empty check.
                    callback.onData(response.getData());
                } else {
                    callback.onError(mtopResponse.getRetCode(), "response model empty", o);
                }

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
                callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), o);
            }
        });

        remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse.class);

    }


}
