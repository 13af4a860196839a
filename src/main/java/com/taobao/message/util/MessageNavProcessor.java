/*
 * Rewrites incoming navigation intents for message pages before navigation proceeds. beforeNavTo
 * first turns a complete order payment link into a route-activity intent that carries a JSON
 * payload. It then classifies the original URI by host plus path and, for known chat addresses,
 * swaps the address part for the dynamic chat page, keeping the query string and often appending
 * config, datasource and target parameters. getUrlWithoutParameters, getBCTargetId and
 * getDTTargetId supply the stripped base address and the target ids for that rewrite. Finally, a
 * push source id found in the link is forwarded to the analytics tracker for the next page.
 */
package com.taobao.message.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.preload.CameraOptions;
import com.ut.mini.UTAnalytics;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class MessageNavProcessor implements Nav.NavPreprocessor {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MessageNavPreprocessor";

    /**
     * Query parameter names appended to rewritten chat links.
     */
    public static final String KEY_DATASOURCE_TYPE = "datasourceType";
    public static final String KEY_BIZ_CONFIG_TYPE = "bizConfigType";
    public static final String KEY_BIZ_CONFIG_CODE = "bizConfigCode";

    /**
     * Route addresses are compared against host plus path with no scheme, so the http and https
     * forms of the same link match alike.
     */
    private static final String OUTE_URL_WW_OLDCHAT_DETAIL = "im.m.taobao.com/ww/wap_ww_my.htm";
    private static final String ROUTE_URL_WW_CHAT_DETAIL = "tb.cn/n/ww/chatdetail";
    private static final String ROUTE_URL_WW_NEWCHAT = "tb.cn/n/ww/newchat";
    private static final String NAV_URL_MSG_ROUTE_ACTIVITY = "http://tb.cn/n/im/route";
    private static final String ROUTE_URL_GROUP_CHAT = "tb.cn/n/im/group/newchat";
    private static final String ROUTE_URL_CHAT = "tb.cn/n/im/chat";
    private static final String ROUTE_URL_CHAT_FOR_LIGHT_SHOP = "h5.m.taobao.com/wx/h5chat.html";//微淘私聊前缀
    private static final String ROUTE_URL_CHAT_FOR_LIGHT_SHOP_PRE = "wapp.m.taobao.com/wx/h5chat.html";//微淘私聊前缀
    private static final String ROUTE_URL_CHAT_FOR_TAO_SH = "market.m.taobao.com/app/tb-chatting/tbms-chat/pages/index";//淘鲜达私聊前缀
    private static final String ROUTE_URL_CHAT_FOR_TAO_SH_PRE = "market.wapa.taobao.com/app/tb-chatting/tbms-chat/pages/index";//淘鲜达私聊前缀
    private static final String ROUTE_URL_MESSAGE_LIST =  "com.taobao.taobao/message_list";//消息列表
    private static final String ROUTE_URL_DTALK =  "tb.cn/n/dt/chat";//顶聊

    /**
     * Prefix that getBCTargetId adds to a seller nick when it is missing.
     */
    private static final String KEY_BC_TAOBAO = "cntaobao";
    private static final String KEY_BC_NICK = "sellerNick";


    @Override
    public boolean beforeNavTo(Intent intent) {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("beforeNavTo.(Landroid/content/Intent;)Z", new Object[]{this, intent})).booleanValue();
        }

        // 替换
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();

            try {
                // Order links need userId, daifuUserId, orderTradeNo, orderId, amount and payurl;
                // title and itemPicUrl are optional and copied as given. amount and payurl are
                // decoded again with Uri.decode after getQueryParameter's own decoding, and the
                // intent is redirected to the route activity with the route key daifu.
                String orderSchemePrefix = "https://tb.cn/n/im/biz/order";
                if (uri.toString().startsWith(orderSchemePrefix)) {
                    String orderUserId = uri.getQueryParameter("userId");
                    String orderDiafuUserId = uri.getQueryParameter("daifuUserId");
                    String orderTradeNo = uri.getQueryParameter("orderTradeNo");
                    String orderId = uri.getQueryParameter("orderId");
                    String amount = uri.getQueryParameter("amount");
                    String itemTitle = uri.getQueryParameter("title");
                    String actionUrl = uri.getQueryParameter("payurl");
                    String itemPicUrl = uri.getQueryParameter("itemPicUrl");
                    if (!TextUtils.isEmpty(orderUserId) && !TextUtils.isEmpty(orderDiafuUserId) && !TextUtils.isEmpty(orderTradeNo) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(actionUrl)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userId", orderUserId);
                        jsonObject.put("daifuUserId", orderDiafuUserId);
                        jsonObject.put("orderTradeNo", orderTradeNo);
                        jsonObject.put("orderId", orderId);
                        jsonObject.put("amount", Uri.decode(amount));
                        jsonObject.put("title", itemTitle);
                        jsonObject.put("actionUrl", Uri.decode(actionUrl));
                        jsonObject.put("itemPicUrl", itemPicUrl);
                        intent.setData(Uri.parse(NAV_URL_MSG_ROUTE_ACTIVITY));
                        intent.putExtra("msgRouteKey", "daifu");
                        intent.putExtra("msgRouteData", jsonObject.toJSONString());
                    } else {
                        LocalLog.d(TAG, "https://tb.cn/n/im/biz/order attach empty parameter");
                        // The only false return in the method.
                        return false;
                    }
                }
            } catch (Throwable orderError) {
                MessageLog.e(TAG, orderError.toString());
            }

            try {
                // Matching uses the host plus path of the original uri, not the intent's current
                // data. An order link rewritten above therefore still yields tb.cn plus
                // /n/im/biz/order, matches no case and keeps routeType -1.
                String url = uri.getHost() + uri.getPath();
                // -1 means no known route: it falls to default and leaves the intent unchanged.
                byte routeType = -1;

                switch (url){
                    case ROUTE_URL_GROUP_CHAT:
                        routeType = 1;
                        break;
                    case ROUTE_URL_CHAT_FOR_TAO_SH:
                        routeType = 8;
                        break;
                    case ROUTE_URL_CHAT_FOR_LIGHT_SHOP_PRE:
                        routeType = 7;
                        break;
                    case ROUTE_URL_CHAT_FOR_TAO_SH_PRE:
                        routeType = 9;
                        break;
                    case ROUTE_URL_WW_CHAT_DETAIL:
                        routeType = 4;
                        break;
                    case ROUTE_URL_WW_NEWCHAT:
                        routeType = 5;
                        break;
                    case ROUTE_URL_DTALK:
                        routeType = 0;
                        break;
                    case ROUTE_URL_MESSAGE_LIST:
                        routeType = 3;
                        break;
                    case OUTE_URL_WW_OLDCHAT_DETAIL:
                        routeType = 10;
                        break;
                    case ROUTE_URL_CHAT:
                        routeType = 2;
                        break;
                    case ROUTE_URL_CHAT_FOR_LIGHT_SHOP:
                        routeType = 6;
                        break;
                    case "tb.cn/n/ww/chat":
                        routeType = 11;
                        break;

                }

                switch (routeType){
                    case 3:
                    case 1:
                    case 2:
                        // The base address is replaced inside the full string, so a chat route
                        // link with query a=1 becomes the dynamic chat page with a=1, followed by
                        // bizConfigType=mpm_chat and datasourceType=im_cc.
                        intent.setData(Uri.parse(uri.toString().replace(getUrlWithoutParameters(uri.toString()), "http://tb.cn/n/im/dynamic/chat.html")).buildUpon()
                                .appendQueryParameter(KEY_BIZ_CONFIG_TYPE, "mpm_chat")
                                .appendQueryParameter(KEY_DATASOURCE_TYPE, "im_cc")
                                .build());
                        break;
                    case 4:
                    case 5:
                        // Seller chat links also get bizType 11001, targetType 3 and a targetId
                        // built from sellerNick by getBCTargetId.
                        intent.setData(Uri.parse(uri.toString().replace(getUrlWithoutParameters(uri.toString()), "http://tb.cn/n/im/dynamic/chat.html")).buildUpon()
                                .appendQueryParameter(KEY_BIZ_CONFIG_TYPE, "mpm_chat")
                                .appendQueryParameter(KEY_DATASOURCE_TYPE, "im_bc")
                                .appendQueryParameter("bizType", "11001")
                                .appendQueryParameter("targetId", getBCTargetId(uri))
                                .appendQueryParameter("targetType", "3")
                                .build());
                        break;
                    case 6:
                    case 7:
                        // After the base swap these links are fully URL-decoded, so encoded values
                        // in their query become literal, and no extra parameters are added.
                        intent.setData(Uri.parse(URLDecoder.decode(uri.toString().replace(getUrlWithoutParameters(uri.toString()), "http://tb.cn/n/im/dynamic/chat.html"))));
                        break;
                    case 8:
                    case 9:
                        // Same handling as routes 6 and 7.
                        intent.setData(Uri.parse(URLDecoder.decode(uri.toString().replace(getUrlWithoutParameters(uri.toString()), "http://tb.cn/n/im/dynamic/chat.html"))));
                        break;
                    case 0:{
                        Uri.Builder builder = Uri.parse(uri.toString().replace(getUrlWithoutParameters(uri.toString()), "http://tb.cn/n/im/dynamic/chat.html")).buildUpon()
                                .appendQueryParameter(KEY_BIZ_CONFIG_TYPE, "mpm_chat")
                                .appendQueryParameter(KEY_DATASOURCE_TYPE, "im_dingtalk")
                                .appendQueryParameter("bizType", "12001")
                                .appendQueryParameter("targetType", "-2");
                        // targetId is appended only when the userid parameter is present and
                        // non-empty.
                        if(!TextUtils.isEmpty(getDTTargetId(uri))){
                            builder.appendQueryParameter("targetId",getDTTargetId(uri));
                        }
                        intent.setData(builder.build());
                        break;
                    }
                    case 10:
                        // No break follows, so after the camera preload route 10 also runs the
                        // route 11 rewrite.
                        CameraOptions.preload(intent);
                    case 11:
                        // The business config defaults to "1", which swaps the base for the
                        // offline notice page; any other value only logs and leaves the intent
                        // untouched.
                        if (TextUtils.equals(ConfigCenterManager.getBusinessConfig("ww_oldchat_url_offline", "1"), "1")) {
                            intent.setData(Uri.parse(URLDecoder.decode(uri.toString().replace(getUrlWithoutParameters(uri.toString()), "https://im.m.taobao.com/ww/old_chat_offline.htm"))));
                        } else {
                            MessageLog.e("messageUILoad", " --isDowngrade-- ");
                        }
                    default:break;


                }

                String s = uri.toString();
                // A nav_source_id such as abc:123 yields pushId 123; with no colon, indexOf gives
                // -1, so the whole value is used. The tracker receives pushId together with inApp,
                // set to 1 or 0 from the is_in_app extra.
                if (!TextUtils.isEmpty(s) && s.contains("nav_source_id")) {
                    String navSourceId = uri.getQueryParameter("nav_source_id");
                    if (!TextUtils.isEmpty(navSourceId)) {
                        String pushId = navSourceId.substring(navSourceId.indexOf(":") + 1);
                        if (!TextUtils.isEmpty(pushId)) {
                            JSONObject jo = new JSONObject();
                            jo.put("pushId", pushId);
                            jo.put("inApp", intent.getBooleanExtra("is_in_app", false) ? "1" : "0");
                            UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparamCnt(jo.toJSONString());
                        }
                    }
                }
            } catch (Throwable routeError) {
                MessageLog.e(TAG, routeError.toString());
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Example: sellerNick shop1 gives cntaobaoshop1, cntaobaoshop1 is returned unchanged, and a
     * missing sellerNick gives null.
     */
    private String getBCTargetId(Uri uri) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getBCTargetId.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{this, uri});
        } else {
            String targetId = Uri.parse(uri.toString()).getQueryParameter("sellerNick");
            if (targetId != null && !targetId.startsWith(KEY_BC_TAOBAO)) {
                targetId = "cntaobao" + targetId;
            }
            return targetId;
        }
    }
    /**
     * Reads the lowercase userid parameter, giving null when it is absent.
     */
    private String getDTTargetId(Uri uri){
        if($ipChange != null){
            return (String) $ipChange.ipc$dispatch("getDTTargetId.(Landroid/net/Uri;)Ljava/lang/String;",new Object[]{this,uri});
        }else{
            return Uri.parse(uri.toString()).getQueryParameter("userid");
        }
    }

    private boolean isDegrade() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isDegrade.()Z", new Object[]{this})).booleanValue();
        } else {
            // True below API level 21.
            return Build.VERSION.SDK_INT < 21;
        }
    }

    /**
     * Rebuilds the URI from its scheme, authority, path and fragment with the query set to null,
     * so only the query part is dropped. If the string cannot be parsed, it falls back to
     * everything before the first question mark.
     */
    private String getUrlWithoutParameters(String url) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getUrlWithoutParameters.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        } else {
            String uri = null;

            try {
                URI parsed = new URI(url);
                URI stripped = new URI(parsed.getScheme(), parsed.getAuthority(), parsed.getPath(), (String) null, parsed.getFragment());
                uri = stripped.toString();
            } catch (URISyntaxException syntaxError) {
                syntaxError.printStackTrace();
                String[] split = url.split("\\?");
                return split[0];
            }
            return uri;
        }
    }

}
