/*
 * Adapts the generic share API to ShareBusiness. showShareWindow copies known keys from the
 * content's extra info map into a ShareContent record, sets the title, description, image, URL and
 * business id, turns the chosen items into their share type values and opens the share window.
 * getSupportShareItemList returns a fixed set of thirteen share targets in a set order.
 */
package com.ali.adapt.impl.share;

import android.app.Activity;

import com.ali.adapt.api.share.AliShareAdaptService;
import com.ali.adapt.api.share.AliShareCallback;
import com.ali.adapt.api.share.AliShareContent;
import com.ali.adapt.api.share.AliShareItem;
import com.ali.adapt.api.share.AliShareType;
import com.alibaba.fastjson.JSONObject;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareAdaptServiceImpl implements AliShareAdaptService {

    /**
     * Key: 是否是活动，值类型为String，要传String类型"true"或"false"
     */
    public final static String KEY_IS_ACTIVITY = "isActivity";

    /**
     * Key: 是否需要保存分享内容，值类型为String，要传String类型"true"或"false"
     */
    public final static String KEY_NEED_SAVE_CONTENT = "needSaveContent";

    /**
     * Key: 微信AppId，值类型为String
     */
    public final static String KEY_WEIXIN_APP_ID = "weixinAppId";

    /**
     * Key: 微信消息类型，值类型为String
     */
    public final static String KEY_WEIXIN_MSG_TYPE = "weixinMsgType";

    /**
     * Key: suId，值类型为String
     */
    public final static String KEY_SU_ID = "suId";

    /**
     * Key: 分享Id，值类型为String
     */
    public final static String KEY_SHARE_ID = "shareId";

    /**
     * Key: 是否禁止返回客户端，值类型为Boolean
     */
    public final static String KEY_DISABLE_BACK_TO_CLIENT = "disableBackToClient";

    /**
     * Key: 内容类别，值类型为String
     */
    public final static String KEY_CONTENT_TYPE = "contentType";

    /**
     * Key: 分享场景，值类型为String
     */
    public final static String KEY_SHARE_SCENE = "shareScene";

    /**
     * Key: 二维码配置，值类型为JSONObject
     */
    public final static String KEY_QR_CONFIG = "qrConfig";

    @Override
    public void showShareWindow(Activity activity,AliShareContent shareContent,List<AliShareItem>itemList,String businessId) {

        // shareContent must not be null; a null extra info map is allowed and leaves every
        // optional field of the record at its ShareContent default.
        HashMap<String,Object> extraInfo = shareContent.getExtraInfo();

        ShareContent record = new ShareContent();

        // Each value is cast to the type its key documents, so a value of another type, such as an
        // Integer under KEY_SU_ID, throws ClassCastException.
        if (extraInfo != null) {

            String isActivity = (String) extraInfo.get(KEY_IS_ACTIVITY);
            // A key that is absent, or mapped to null, is skipped, so the record keeps its default
            // rather than being set to null.
            if (isActivity != null) {
                record.isActivity = isActivity;
            }

            String needSaveContent = (String) extraInfo.get(KEY_NEED_SAVE_CONTENT);
            if (needSaveContent != null) {
                record.needSaveContent = needSaveContent;
            }

            String weixinAppId = (String) extraInfo.get(KEY_WEIXIN_APP_ID);
            if (weixinAppId != null) {
                record.weixinAppId = weixinAppId;
            }

            String weixinMsgType = (String) extraInfo.get(KEY_WEIXIN_MSG_TYPE);
            if (weixinMsgType != null) {
                record.weixinMsgType = weixinMsgType;
            }
            String suId = (String) extraInfo.get(KEY_SU_ID);
            if (suId != null) {
                record.suId = suId;
            }

            String shareId = (String) extraInfo.get(KEY_SHARE_ID);
            if (shareId != null) {
                record.shareId = shareId;
            }

            // Only a Boolean object passes this cast, unlike the flags above, which take the
            // strings "true" or "false".
            Boolean disableBackToClient = (Boolean) extraInfo.get(KEY_DISABLE_BACK_TO_CLIENT);
            if (disableBackToClient != null) {
                record.disableBackToClient = disableBackToClient;
            }

            String contentType = (String) extraInfo.get(KEY_CONTENT_TYPE);
            if (contentType != null) {
                record.contentType = contentType;
            }

            String shareScene = (String) extraInfo.get(KEY_SHARE_SCENE);
            if (shareScene != null) {
                record.shareScene = shareScene;
            }

            // The QR settings must be a fastjson JSONObject; a plain Map under this key fails the
            // cast.
            JSONObject qrConfig = (JSONObject) extraInfo.get(KEY_QR_CONFIG);
            if (qrConfig != null) {
                record.qrConfig = qrConfig;
            }
        }

        // These base fields are copied on every call, null included, and none of them is read from
        // the extra info map.
        record.title = shareContent.getTitle();
        record.businessId = businessId;
        record.description = shareContent.getContent();
        record.imageUrl = shareContent.getImgUrl();
        record.url = shareContent.getUrl();

        // The share type values keep itemList's order and duplicates; a null list, item or share
        // type throws NullPointerException.
        ArrayList<String> items = new ArrayList<>();
        for (AliShareItem item:itemList) {
            items.add(item.getShareType().getValue());
        }

        // Nothing is returned to the caller; what happens once the window opens is left to
        // ShareBusiness.
        ShareBusiness.share(activity,items, record);


    }

    /**
     * 获取支持的分享组件列表
     */
    @Override
    public ArrayList<AliShareItem> getSupportShareItemList(){
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        ArrayList<AliShareItem> itemList = new ArrayList<AliShareItem>();
        AliShareItem item1 = new AliShareItem();
        item1.setShareType(AliShareType.Share2SinaWeibo);
        itemList.add(item1);

        AliShareItem item2 = new AliShareItem();
        item2.setShareType(AliShareType.Share2WeixinTimeline);
        itemList.add(item2);

        AliShareItem item3 = new AliShareItem();
        item3.setShareType(AliShareType.Share2Wangxin);
        itemList.add(item3);

        AliShareItem item4 = new AliShareItem();
        item4.setShareType(AliShareType.Share2QQ);
        itemList.add(item4);

        AliShareItem item5 = new AliShareItem();
        item5.setShareType(AliShareType.Share2Qzone);
        itemList.add(item5);

        AliShareItem item6 = new AliShareItem();
        item6.setShareType(AliShareType.Share2Momo);
        itemList.add(item6);

        AliShareItem item7 = new AliShareItem();
        item7.setShareType(AliShareType.Share2Copy);
        itemList.add(item7);

        AliShareItem item8 = new AliShareItem();
        item8.setShareType(AliShareType.Share2QRCode);
        itemList.add(item8);

        AliShareItem item9 = new AliShareItem();
        item9.setShareType(AliShareType.Share2Contact);
        itemList.add(item9);

        AliShareItem item10 = new AliShareItem();
        item10.setShareType(AliShareType.Share2ContactTimeline);
        itemList.add(item10);

        AliShareItem item11 = new AliShareItem();
        item11.setShareType(AliShareType.Share2Alipay);
        itemList.add(item11);

        AliShareItem item12 = new AliShareItem();
        item12.setShareType(AliShareType.Share2DingTalk);
        itemList.add(item12);

        // Share2Other is added last, after the twelve named targets.
        AliShareItem item13 = new AliShareItem();
        item13.setShareType(AliShareType.Share2Other);
        itemList.add(item13);

        return itemList;
    }

    /**
     * 分享
     */
    @Override
    public void share(Activity activity,AliShareType shareType, AliShareContent shareContent, AliShareCallback aliShareCallback,String businessId) {
        
    }
}
