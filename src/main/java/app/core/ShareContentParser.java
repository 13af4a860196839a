/*
 * Turns a JSON string of share extras into a TBShareContent, reading each field from a fixed key.
 * The outer object is parsed once; plain string fields are copied over, while values that are
 * themselves JSON text are parsed again into maps, lists or a JSONObject. Some optional fields sit
 * in their own try blocks that log at debug level and move on. Any exception that reaches the
 * outer block is logged through ShareErrorLogger and makes the method return null. When $ipChange
 * is set, the call is forwarded to it instead.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.share.globalmodel.TBShareContent;
import com.taobao.tao.log.TLog;
import com.ut.share.business.WWMessageType;

import java.util.List;
import java.util.Map;

/**
 * ShareData解析
 */
public class ShareContentParser {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "ShareDataParser";

    public static TBShareContent parseShareContent(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TBShareContent) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/share/globalmodel/TBShareContent;", new Object[]{data});
        }
        TBShareContent shareContent = null;
        try {
            // If the parse result is null or not a map, the following reads throw and the outer
            // catch returns null.
            Map<String, Object> map = (Map<String, Object>) JSON.parse(data);
            shareContent = new TBShareContent();
            // Values are cast to String, so a number or boolean under any key read this way
            // outside an inner try throws ClassCastException and fails the whole parse.
            shareContent.weixinAppId = (String) map.get("com.android.taobao.action.share.weixin.appid");//微信appid
            /**
             * 1 或者 true 都视为 Activity
             */
            String isActivityStr = (String) map.get("com.android.taobao.action.share.isactivity");
            // A missing key or any other text gives "false", so isActivity always ends up as one
            // of the two strings.
            if ("1".equals(isActivityStr)||"true".equals(isActivityStr)) {
                shareContent.isActivity = "true";
            }else {
                shareContent.isActivity = "false";
            }

            // This read is outside an inner try. A missing value here leaves the flag false; a
            // boolean or string value is read from its text form.
            shareContent.disableBackToClient = Boolean.parseBoolean(String.valueOf(map.get("com.android.taobao.action.share.disableclient")));//分享完成后不自动回客户端
            shareContent.needSaveContent  =(String)map.get("com.android.taobao.action.share.needsavecontent");
            shareContent.businessId =(String)map.get("com.android.taobao.extra.share.businessId");
            shareContent.title = (String) map.get("com.android.taobao.action.share.title");
            shareContent.description =(String) map.get("com.android.taobao.action.share.description");
            shareContent.shareScene =(String) map.get("com.android.taobao.extra.share.contenttype");//场景名字
            shareContent.url = (String) map.get("com.android.taobao.action.share.url");
            shareContent.imageUrl = (String)map.get("com.android.taobao.action.share.image_url");
            
            String wwMsgType = (String) map.get("com.android.taobao.action.share.wwmsgtype");
            shareContent.wwMsgType = WWMessageType.getEnum(wwMsgType);

            String params = (String) map.get("com.android.taobao.action.share.activity_params");
            // TextUtils.isEmpty skips both null and "", leaving activityParams at its default.
            if (!TextUtils.isEmpty(params)) {
                shareContent.activityParams = (Map<String, Object>) JSON.parse(params);
            }
           String templateParams= (String)map.get("com.android.taobao.action.share.templateParams");
           if(!TextUtils.isEmpty(templateParams)){
                 shareContent.templateParams = (Map<String, Object>)JSON.parse(templateParams);
                 // The null check covers a parse that yields null; String.valueOf turns a
                 // non-string screenshot value into its text form.
                 if(shareContent.templateParams != null && shareContent.templateParams.containsKey("screenshot") ){
                     shareContent.screenshot = String.valueOf(shareContent.templateParams.get("screenshot"));
                 }
            }

            String extraParams = (String)map.get("com.android.taobao.action.share.extra_params");//扩展参数（key,value形式）
            if(!TextUtils.isEmpty(extraParams) ){
                // The generic cast is unchecked, so values that are not strings are only caught
                // where a caller reads them as String.
                shareContent.extraParams =  (Map<String, String>)JSON.parse(extraParams);
            }

            shareContent.weixinMsgType = (String)map.get("com.android.taobao.action.share.weixinmsgtype");
            String snapshopImages = (String)map.get("com.android.taobao.action.share.snapshotimages");
            if(!TextUtils.isEmpty(snapshopImages) ){
                shareContent.snapshotImages =  (List<String>)JSON.parse(snapshopImages);
            }
            // Only this key is parsed with parseObject, which gives a JSONObject rather than a
            // plain map.
            if(!TextUtils.isEmpty((String)map.get("com.android.taobao.action.share.qrconfig"))){
                shareContent.qrConfig = JSON.parseObject((String)map.get("com.android.taobao.action.share.qrconfig"));
            }
            String alpha = (String)map.get("com.android.taobao.action.share.mask.alpha");
            // An empty value keeps maskAlpha at its default.
            if(!TextUtils.isEmpty(alpha)){
                shareContent.maskAlpha = alpha;
            }

            //头像地址
            shareContent.headUrl = (String)map.get("com.android.taobao.action.share.headurl");
            // A missing key makes the toString call throw NullPointerException; this try logs it
            // and leaves the flag at its default instead of failing the whole parse.
            try
            {
               //是否不带二维码
                shareContent.disableQrcode = Boolean.parseBoolean(((String) map.get("com.android.taobao.action.share.disable_qrcode")).toString());
            } catch (Throwable t) {
                TLog.logd(TAG,"set disableQrcode fail.");
            }

           try
           {
               //是否不带文案信息
               shareContent.disableTextInfo = Boolean.parseBoolean(((String) map.get("com.android.taobao.action.share.disable_textinfo")).toString());
           } catch (Throwable t) {
               TLog.logd(TAG,"set disableTextInfo fail.");
           }

           try
           {
               //是否不带头像
               shareContent.disableHeadUrl = Boolean.parseBoolean(((String) map.get("com.android.taobao.action.share.disable_headimage")).toString());
           } catch (Throwable t) {
               TLog.logd(TAG,"set disableHeadUrl fail.");
           }

           try
           {
               // 淘口令弹窗类型及地址
               Object popObject = map.get("com.android.taobao.action.share.pop_type");
               // toString accepts either a number or a string, and popUrl is read only when a pop
               // type is present.
               if(popObject != null) {
                   shareContent.popType = TBShareContent.TaoPasswordPopType.findType(popObject.toString());
                   shareContent.popUrl = (String)map.get("com.android.taobao.action.share.pop_url");
               }
           } catch (Throwable t) {
               TLog.logd(TAG,"set poptype popUrl fail.");
           }

           try
           {
               // Malformed JSON or a non-string value fails only this field, which is then left
               // unset.
               String phoneNumberList = (String) map.get("com.android.taobao.action.share.phone_numbers");
               shareContent.phoneNumberList =(List<String>)JSON.parse(phoneNumberList);
           } catch (Throwable t) {
               TLog.logd(TAG,"set phone number fail.");
           }

           try
           {
               String markMapString = (String)map.get("com.android.taobao.action.share.mark_map");
               shareContent.markMap = (Map<String, String>)JSON.parse(markMapString);
           } catch (Throwable t) {
               TLog.logd(TAG,"set mark map fail.");
           }

           try
           {
               // The try also catches a ClassCastException from a non-string value.
               shareContent.smsTemplate = (String)map.get("com.android.taobao.action.share.sms_templte");
           } catch (Throwable t) {
               TLog.logd(TAG,"set sms template fail.");
           }
           //二维码提示语
           if(map.containsKey("com.android.taobao.action.share.qr_tips_txt")){
               shareContent.qrTipsTxt = (String)map.get("com.android.taobao.action.share.qr_tips_txt");
           }
           if(map.containsKey("com.android.taobao.action.share.templateid")){
               shareContent.templateId = (String)map.get("com.android.taobao.action.share.templateid");
           }

           try
           {
               // Unlike the other optional fields, a failure here is logged at error level.
               if(map.containsKey("com.android.taobao.action.share.businessinfo")) {
                   String json = (String) map.get("com.android.taobao.action.share.businessinfo");
                   shareContent.businessInfo = (Map<String, String>) JSON.parse(json);
               }
           } catch (Throwable t) {
               TLog.loge(TAG,"businessInfo parse err");
           }

        } catch (Exception e) {
            e.getMessage();
            // Discards the partly filled object, so callers get either a complete parse or null.
            ShareErrorLogger.logError(TAG, "ShareDataParser err:" + e.getMessage());
            shareContent = null;
        }
      return shareContent;
    }
}
