/*
 * Handles an incoming intent whose URI host plus path equals the old chat address. It triggers a
 * wangwang login check, then gathers target, item, order, shop, group and extra values from the
 * extras and the URI query. It then opens the wap chat, opens the contact list, or rewrites the
 * intent's extras with chat-page parameters. getWangXinBundle drives this flow and returns true
 * when it handled navigation itself, and setFengLiuParam builds the chat bundle with a fenLiu map
 * merging referrer data and the parsed extraParams JSON.
 */
package com.taobao.message.wangxin.controll;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.init.MessageInitializer;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.wangxin.constant.WXConstantsOut;
import com.taobao.message.wangxin.util.WXUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WangXin Nav Controller
 * 
 *
 */
public class WangXinNavControler {

    /**
     * When non-null, each method here hands its call, with its signature string and arguments, to
     * this object and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "WangXinNavControler";

    /**
     * old www chat url, www消息对应的url
     */
    public static final String OLD_WW_CHAT_URL = "im.m.taobao.com/ww/old_chat_offline.htm";

    /**
     * www old chat,
     */
    private static final String OUTE_URL_WW_OLDCHAT_2 = "im.m.taobao.com/ww/ad_ww_dialog.htm";
    public static final String OUTE_URL_WW_OLDCHAT_3 = "tb.cn/n/ww/chat";
    private static final String OUTE_URL_WW_OLDCHAT_4 = "h5.m.taobao.com/ww/index.htm";
    private static final String OUTE_URL_WW_OLDCHAT_DETAIL = "im.m.taobao.com/ww/wap_ww_my.htm";

    /**
     * WangXin new Nav Controller
     * getWangXinBundle
     * 
     * @param activity
     * @param intent
     * @return if is delt by wangxin, return true, else return false.
     */
    public static boolean getWangXinBundle(Activity activity, Intent intent) {
        if (null != $ipChange) {
            return (Boolean)$ipChange.ipc$dispatch("getWangXinBundle.(Landroid/app/Activity;Landroid/content/Intent;)Z", new Object[]{activity, intent});
        }
        if (intent == null) {
            MessageLog.e(TAG, " getWangXinBundle intent is null");
            return false;
        }
        Uri vUri = intent.getData();
        // Only host and path are concatenated and compared, so scheme and query string do not
        // affect the match. False tells the caller this intent is not handled here.
        if (vUri == null || !TextUtils.equals(vUri.getHost() + vUri.getPath(), OLD_WW_CHAT_URL)) {
            return false;
        }
        //回流统一做登录处理
        checkWxLogin();

        String targetId = null;
        String itemId = null;
        String orderId = null;
        String extraParams = null;
        String shopId = null;
        String groupId = null;
        boolean isLayer = true;
        Bundle bundle = null;
        try {
            bundle = intent.getExtras();
            // Missing extras become an empty bundle, so every later getString returns null instead
            // of throwing.
            if (bundle == null) {
                bundle = new Bundle();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            MessageLog.e(TAG, " intent.getExtras() error " + e);
            // If the extras cannot be read, the intent counts as handled; the login check has
            // already run by then.
            return true;
        }

        targetId = bundle.getString(WXConstantsOut.TOUSER);
        if (TextUtils.isEmpty(targetId)) {//TOUSER字段为空时，读取TARGETID的内容
            // targetId is read only when to_user is null or empty.
            targetId = bundle.getString(WXConstantsOut.TARGETID);
        }
        itemId = bundle.getString(WXConstantsOut.ITEMID);
        orderId = bundle.getString(WXConstantsOut.ORDERID);
        extraParams = bundle.getString(WXConstantsOut.EXTRAPARAMS);
        shopId = bundle.getString("shopId");
        groupId = bundle.getString("groupId");
        // getBoolean returns false for an absent key, so isLayer ends up false unless the extras
        // set it true.
        isLayer = bundle.getBoolean("isLayer");

        if (vUri != null) {
            String from = vUri.getQueryParameter(WXConstantsOut.FROME);
            // A non-empty from query parameter overrides the extras: targetId becomes the targetId
            // query value, which may be null, and extraParams is rebuilt from from and needByPass
            // alone. For example, ?from=MSGBOX&targetId=abc gives targetId abc and extraParams
            // {"from":"MSGBOX"}, dropping any extraParams extra.
            if (!TextUtils.isEmpty(from)) {
                targetId = vUri.getQueryParameter(WXConstantsOut.TARGETID);
                String needByPass = vUri.getQueryParameter(WXConstantsOut.NEEDBYPASS);
                JSONObject extra = new JSONObject();
                try {
                    extra.put("from", from);
                    if (!TextUtils.isEmpty(needByPass)) {
                        extra.put(WXConstantsOut.NEEDBYPASS, needByPass);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                extraParams = extra.toString();
            }
        }

        // Strategy 2 finishes the current activity and opens the wap chat with the target, item,
        // order, shop and layer values; groupId and extraParams are not passed on.
        if (WXUtils.getSkipStrategy() == 2){
            //从wap打开
            activity.finish();
            WangxinJumpControler.getInstance().goWapWangWang(targetId, itemId, orderId, shopId, isLayer);
            return true;
        }

        // With a target, the rewritten extras are merged into the same intent and false is
        // returned, so the caller continues with it. Without one, the contact list opens and true
        // is returned.
        if (!TextUtils.isEmpty(targetId)) {
            //设置聊天页面跳转参数
            intent.putExtras(setFengLiuParam(bundle, targetId, itemId, orderId, shopId, groupId, extraParams, isLayer));
        } else {
            MessageLog.e("messageUILoad", " WangXinNavControler gotoContactListActivity ");
            //进行旺信会话列表跳转
            WangxinJumpControler.getInstance().gotoContactListActivity(activity, isLayer);
            return true;
        }
        return false;
    }

    /**
     * 设置聊天页的参数
     *
     * @param bundle
     * @param userId
     * @param itemId
     * @param orderId
     * @param extraParams
     * @return
     */
    private static Bundle setFengLiuParam(Bundle bundle, String userId, String itemId,
                                          String orderId, String shopId, String groupId, String extraParams, boolean isLayer){
        if(null != $ipChange){
            return (Bundle)$ipChange.ipc$dispatch("setFengLiuParam.(Landroid/os/Bundle;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)Landroid/os/Bundle;", new Object[]{bundle, userId, itemId, orderId, shopId, groupId, extraParams, new Boolean(isLayer)});
        }
        //userId cnhupan尾号
        userId = WXUtils.getRawAuthorId(userId);
        //IMFengliu传递的信息
        String referrer = "";
        String buyStatus = "";

        // Later puts override earlier ones: referrer, orderStatus and toId are set first, then
        // every key of the parsed extraParams, then itemId, orderId and shopId. For extraParams
        // {"from":"orderDetail","orderStatus":"paid"} the map ends with referrer BOUGHT,
        // orderStatus paid, toId, and from orderDetail added by the merge.
        HashMap<Object, Object> fenliuMap = new HashMap<Object, Object>();

        //添加群组id
        if (null != groupId && !TextUtils.isEmpty(groupId)){
            fenliuMap.put("groupid", groupId);
        }

        if (extraParams != null && !TextUtils.isEmpty(extraParams)){

            try {
                com.alibaba.fastjson.JSONObject jsonExtraParams = com.alibaba.fastjson.JSONObject
                        .parseObject(extraParams);
                // Known from values are renamed: orderDetail becomes BOUGHT and takes orderStatus,
                // Page_Detail becomes DETAIL, and MSGBOX stays and adds pageSource MSG_BOX. Any
                // other value passes through with an empty order status, and a parse failure
                // leaves both empty.
                referrer = jsonExtraParams.getString("from") == null ? ""
                        : jsonExtraParams.getString("from");

                //IMFengliu 统计设置
                if (referrer.equals("orderDetail")) {
                    referrer = "BOUGHT";
                    buyStatus = jsonExtraParams.getString("orderStatus") == null ? ""
                            : jsonExtraParams.getString("orderStatus");
                } else if (referrer.equals("Page_Detail")) {
                    referrer = "DETAIL";
                    buyStatus = "";
                } else if (referrer.equals("MSGBOX")) {
                    referrer = "MSGBOX";
                    buyStatus = "";
                    fenliuMap.put("pageSource", "MSG_BOX");
                }
            } catch (Exception e) {
                e.printStackTrace();
                MessageLog.e("WXBusiness",
                        "gotoWangxinChatWithFengliu:parse json error:extraParams:"
                                + extraParams + ":" + e.getMessage());
            }
        }
        fenliuMap.put(("orderStatus"), buyStatus);
        fenliuMap.put("referrer", referrer);
        fenliuMap.put("toId", userId);

        Map<String, Object> extraParamsMap = null;
        try {
            // The JSON is parsed again as a generic map; a failure is logged and leaves the map
            // null, so nothing is merged.
            extraParamsMap = (Map<String, Object>) com.alibaba.fastjson.JSONObject.parse(extraParams);
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e("WXBusiness", "gotoWangxinChatWithFengliu:parse json error:extraParams:" + extraParams + ":" + e.getMessage());
        }
        if (extraParamsMap != null && extraParamsMap.size() > 0) {
            fenliuMap.putAll(extraParamsMap);
        }
        if (itemId != null) {
            fenliuMap.put("itemId", itemId);
        }
        if (orderId != null) {
            fenliuMap.put("orderId", orderId);
        }
        if (shopId != null) {
            fenliuMap.put("shopId", shopId);
        }

        if (fenliuMap != null && !fenliuMap.isEmpty()) {
            bundle.putSerializable("fenLiu", fenliuMap);
            // source takes the referrer entry, which the extraParams merge replaces when the JSON
            // itself has a referrer key.
            bundle.putString("source", (String) fenliuMap.get("referrer"));
        }else if(!TextUtils.isEmpty(extraParams)){
            try {
                bundle.putString("source", com.alibaba.fastjson.JSONObject.parseObject(extraParams).getString("from"));
            } catch (Exception e) {

                MessageLog.e("WXBusiness", "gotoWangxinChatWithFengliu:parse json error:extra:" + extraParams + ":" + e.getMessage());
            }
        }
        // sellerNick keeps the raw id, while targetId gets a cntaobao prefix unless AccountUtils
        // treats the id as a group account, so a raw id abc becomes cntaobaoabc. An empty id
        // leaves any targetId extra untouched.
        bundle.putString("sellerNick", userId);
        if(!TextUtils.isEmpty(userId)){
            if (AccountUtils.isAliGroupAccount(userId)) {
                bundle.putString(WXConstantsOut.TARGETID, userId);
            }else {
                bundle.putString(WXConstantsOut.TARGETID, "cntaobao"+userId);
            }
        }
        bundle.putString("dataSourceType", "im_bc");
        bundle.putString("targetType", "3");
        bundle.putString("entityType", "U");
        bundle.putString("bizType", "11001");

        // Item fields are written only for a non-empty itemId; itemCount comes from K_QUANTITY in
        // extraParams and is empty when that key is absent or parsing fails.
        if(!TextUtils.isEmpty(itemId)){
            String count = "";
            if(!TextUtils.isEmpty(extraParams)){
                try {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(extraParams);
                    count =object.getString("K_QUANTITY")==null?"":object.getString("K_QUANTITY");
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageLog.e("WXBusiness", "gotoWangxinChatWithFengliu:parse json error:extraParams:" + extraParams + ":" + e.getMessage());
                }
            }
            bundle.putString("itemid", itemId);
            bundle.putString("itemCount", count);
        }

        return bundle;
    }

    /**
     * 从回流过来的流程，判断是否登录旺旺，未登录则登录
     */
    private static void checkWxLogin(){

        if(null != $ipChange){
            $ipChange.ipc$dispatch("checkWxLogin.()V", new Object[]{});
            return;
        }
        // Nothing happens when there is no account for the current identifier. Otherwise a
        // wangwang login starts only if the account is not logged in for im_bc, the same data
        // source type the chat bundle uses.
        IAccount taoAccount = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier(
                ));
        if (taoAccount == null){
            return;
        }
        if (!taoAccount.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")){
            MessageInitializer.loginWWByPager();
        }
    }
}
