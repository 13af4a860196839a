/*
 * Asks the IShareGenerateShortUrl service to make a short URL from share content and delivers the
 * answer through a ResultCallback. generateShortUrl stores the caller's callback in a shared field
 * and starts an AsyncTask. The task fetches the service in the background, then on the main thread
 * turns the content into a string map with buildShareParams, serializes it as JSON and passes it
 * with callBackStub. callBackStub forwards the returned string to whatever callback the field
 * holds at that moment. Building the map also writes defaults back into the passed ShareContent.
 */
package com.taobao.share.wvapi.servicebrige;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.android.service.Services;
import com.taobao.share.aidl.IShareGenerateShortUrl;
import com.taobao.share.aidl.IShareGenerateShortUrlCallBack;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步调用服务生成短链, 通过回调返回结果
 */
public class ShortUrlGenerator {

    /**
     * 短链结果回调
     */
    public  ResultCallback callback;

    /**
     * Reads the callback field only when the result arrives. If generateShortUrl is called again
     * before then, the newer callback receives the earlier result.
     */
    private IShareGenerateShortUrlCallBack callBackStub = new IShareGenerateShortUrlCallBack.Stub() {
        @Override
        public void callBack(String s) throws RemoteException {
            if (callback != null) {
                callback.result(s);
            }
        }
    };

    /**
     * 生成短链
     */
    public void generateShortUrl(final Context context, final ShareContent contentBuilder, final ResultCallback resultCallback) {
        // Overwrites any earlier callback, since all calls on one instance share this field.
        this.callback = resultCallback;
        AsyncTask<Void, Void, IShareGenerateShortUrl> tempTask = new AsyncTask<Void, Void, IShareGenerateShortUrl>() {
            @Override
            protected IShareGenerateShortUrl doInBackground(Void... voids) {
                IShareGenerateShortUrl temp = null;
                try {
                    // A non-Activity context leaves temp null. No request is then sent, and the
                    // callback is never invoked.
                    if (context instanceof Activity) {
                        temp = Services.a(context, IShareGenerateShortUrl.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return temp;
            }

            @Override
            protected void onPostExecute(IShareGenerateShortUrl generator) {

                // A null generator, from a failed lookup or a non-Activity context, ends the flow
                // silently.
                if (generator != null) {
                    try {
                        // This runs on the main thread. The map is serialized to a JSON object
                        // string, for example {"com.android.taobao.action.share.url":"…"}, before
                        // crossing to the service.
                        generator.generateShorUrl(JSON.toJSONString(buildShareParams(contentBuilder)), callBackStub);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        tempTask.execute();
    }

    /**
     * 构建分享需要的数据
     */
    public Map<String, String> buildShareParams(ShareContent contentBuilder) {
        // HashMap accepts null values. Plain string fields such as title or url that are null are
        // still stored as keys with null values, unlike the guarded optional entries further down.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("com.android.taobao.extra.share.businessId", contentBuilder.businessId);

        dataMap.put("com.android.taobao.extra.share.businessId", contentBuilder.businessId);
        // Writes shareScene into the caller's object when contentType is null or empty, so the
        // change outlives this call.
        if(TextUtils.isEmpty(contentBuilder.contentType)){
            contentBuilder.contentType = contentBuilder.shareScene;
        }
        dataMap.put("com.android.taobao.extra.share.contenttype", contentBuilder.contentType);
        dataMap.put("com.android.taobao.action.share.title", contentBuilder.title);
        dataMap.put("com.android.taobao.action.share.description", contentBuilder.description);
        dataMap.put("com.android.taobao.action.share.image_url", contentBuilder.imageUrl);
        dataMap.put("com.android.taobao.action.share.url", contentBuilder.url);
        dataMap.put("com.android.taobao.action.share.templateid", contentBuilder.templateId);
        dataMap.put("com.android.taobao.action.share.weixinmsgtype", contentBuilder.weixinMsgType);
        dataMap.put("com.android.taobao.action.share.isactivity", contentBuilder.isActivity);

        dataMap.put("com.android.taobao.action.share.needsavecontent", contentBuilder.needSaveContent);
        dataMap.put("com.android.taobao.action.share.weixin.appid", contentBuilder.weixinAppId);
        // Boolean flags are sent as the strings "true" or "false".
        dataMap.put("com.android.taobao.action.share.disableclient", Boolean.toString(contentBuilder.disableBackToClient));
        // Structured values are nested as JSON strings inside the map. That means they are encoded
        // twice once the whole map is serialized.
        if (contentBuilder.snapshotImages != null) {
            dataMap.put("com.android.taobao.action.share.snapshotimages", JSON.toJSONString(contentBuilder.snapshotImages));
        }
        if (null != contentBuilder.headUrl) {
            dataMap.put("com.android.taobao.action.share.headurl", contentBuilder.headUrl);
        }
        dataMap.put("com.android.taobao.action.share.disable_qrcode", Boolean.toString(contentBuilder.disableQrcode));
        dataMap.put("com.android.taobao.action.share.disable_textinfo", Boolean.toString(contentBuilder.disableTextInfo));
        dataMap.put("com.android.taobao.action.share.disable_headimage", Boolean.toString(contentBuilder.disableHeadUrl));


        if (null != contentBuilder.qrConfig) {
            dataMap.put("com.android.taobao.action.share.qrconfig", JSON.toJSONString(contentBuilder.qrConfig));
        }
        // Always sets a wwmsgtype entry, falling back to the default message type's value when
        // none is set.
        if (contentBuilder.wwMsgType != null) {
            dataMap.put("com.android.taobao.action.share.wwmsgtype", contentBuilder.wwMsgType.getValue());
        } else {
            dataMap.put("com.android.taobao.action.share.wwmsgtype", WWMessageType.WWMessageTypeDefault.getValue());
        }

        if (contentBuilder.activityParams != null) {
            dataMap.put("com.android.taobao.action.share.activity_params", JSON.toJSONString(contentBuilder.activityParams));
        }
        if (contentBuilder.templateParams != null) {
            dataMap.put("com.android.taobao.action.share.templateParams", JSON.toJSONString(contentBuilder.templateParams));
        }
        // extraParams is used only when extendParams is null, and it is copied into extendParams
        // on the caller's object.
        if (contentBuilder.extendParams == null) {
            contentBuilder.extendParams = contentBuilder.extraParams;
        }
        if (contentBuilder.extendParams != null) {
            dataMap.put("com.android.taobao.action.share.extra_params", JSON.toJSONString(contentBuilder.extendParams));
        }
        if (contentBuilder.businessInfo != null){
            dataMap.put("com.android.taobao.action.share.businessinfo",JSON.toJSONString(contentBuilder.businessInfo));
        }
        // Null or empty strings here and below omit the key entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(contentBuilder.maskAlpha)){
            dataMap.put("com.android.taobao.action.share.mask.alpha", contentBuilder.maskAlpha);
        }
        // Pop 配置
        if (contentBuilder.popType != ShareContent.TaoPasswordPopType.NONE && !TextUtils.isEmpty(contentBuilder.popUrl)){
            // Both pop entries are added together, and only when popType is not NONE and popUrl is
            // non-empty. A type without a URL, or a URL with type NONE, sends neither.
            dataMap.put("com.android.taobao.action.share.pop_type",contentBuilder.popType.getName());
            dataMap.put("com.android.taobao.action.share.pop_url",contentBuilder.popUrl);
        }

        if (contentBuilder.phoneNumberList != null) {
            dataMap.put("com.android.taobao.action.share.phone_numbers", JSON.toJSONString(contentBuilder.phoneNumberList));
        }

        if (contentBuilder.markMap != null) {
            dataMap.put("com.android.taobao.action.share.mark_map", JSON.toJSONString(contentBuilder.markMap));
        }

        if (!TextUtils.isEmpty(contentBuilder.smsTemplate)) {
            dataMap.put("com.android.taobao.action.share.sms_templte", contentBuilder.smsTemplate);
        }

        if (!TextUtils.isEmpty(contentBuilder.qrTipsText)) {
            dataMap.put("com.android.taobao.action.share.qr_tips_txt", contentBuilder.qrTipsText);
        }
        // A new map is returned on each call. The only lasting side effects are the contentType
        // and extendParams writes on the input.
        return dataMap;
    }
    /**
     * 回调封装接口
     */
    public interface  ResultCallback{
        /**
         * Receives the string that the service passes back through callBackStub. It is called on
         * whatever thread the binder delivers it on, not necessarily the main thread.
         */
        void result(String result);
    }
}
