/*
 * Rewrites chat-related navigation intents in beforeNavTo. An agent-pay link becomes a generic
 * route carrying a JSON extra. A switch on the URI's host plus path maps older and web chat links
 * onto the dynamic chat page, using the private helpers to build that URI and to read account
 * names from the query. A push source id then goes to the analytics tracker, and open-API URIs go
 * to the call utilities. The three try blocks are separate, so a logged exception in one does not
 * skip the next. It returns false where it navigated, started a login, made a call or met an
 * incomplete agent-pay link, else true.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.StringUtils;
import com.taobao.message.kit.util.URLUtil;
import com.taobao.message.wangxin.util.WXUtils;
import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.message_open_api.core.observer.EmptyObserver;
import com.taobao.message.message_open_api.util.CallUtil;
import com.taobao.message.wangxin.constant.WXConstantsOut;
import com.taobao.tao.Globals;
import com.ut.mini.UTAnalytics;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ChatNavPreprocessor implements Nav.e {
    /**
     * Checked at the top of every method of this class except the inner runnable. instanceof is
     * false while the field is null, so the normal body runs. Once it holds an IpChange, the call
     * goes to ipc$dispatch with a signature string and the arguments, and that result is returned
     * instead.
     */
    public static transient volatile IpChange $ipChange;

    public static final String KEY_BIZ_CONFIG_TYPE = "bizConfigType";
    public static final String KEY_BIZ_CONFIG_CODE = "bizConfigCode";
    public static final String KEY_DATASOURCE_TYPE = "datasourceType";

    public static final String SOURCE_SHOP = "shop";
    public static final String SOURCE_DETAIL = "goods";
    public static final String ROUTE_URL_IMBA_CHAT = "http://tb.cn/n/ww/official";
    public static final String ROUTE_URL_INNER_IMBA_CHAT = "http://tb.cn/n/ww/inner/official";
    public static final String PAGE_URL_AGENT_PAY = "https://tb.cn/n/im/biz/order";
    public static final String OLD_WW_CHAT_URL = "im.m.taobao.com/ww/old_chat_offline.htm"; //降级url

    public static final String DEGRADE_WW = "isDegrade2H5"; //不走新会话标识
    public static final String OUTE_URL_WW_OLDCHAT_2 = "im.m.taobao.com/ww/ad_ww_dialog.htm"; //旧入口
    public static final String OUTE_URL_WW_OLDCHAT_3 = "tb.cn/n/ww/chat"; //旧入口

    @Override
    public boolean beforeNavTo(Intent intent) {
        IpChange $ipChange = app.media.ChatNavPreprocessor.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch(
                    "beforeNavTo.(Landroid/content/Intent;)Z", new Object[]{this, intent}));
        }
        // With no intent or no data, nothing is touched and true is returned.
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();

            try {
                // An agent-pay link is matched by string prefix, so any query after the prefix is
                // accepted; its fields are packed into a JSON object that the route receives as an
                // extra.
                if (data.toString().startsWith(PAGE_URL_AGENT_PAY)) {
                    String userId = data.getQueryParameter("userId");
                    String daifuUserId = data.getQueryParameter("daifuUserId");
                    String orderTradeNo = data.getQueryParameter("orderTradeNo");
                    String orderId = data.getQueryParameter("orderId");
                    String amount = data.getQueryParameter("amount");
                    String title = data.getQueryParameter("title");
                    String paySchema = data.getQueryParameter("payurl");
                    String itemPicUrl = data.getQueryParameter("itemPicUrl");
                    // title and itemPicUrl may be absent and are then stored as null. If any other
                    // field is missing or empty, the intent is left as it was and false is
                    // returned.
                    if (TextUtils.isEmpty(userId) ||
                            TextUtils.isEmpty(daifuUserId) ||
                            TextUtils.isEmpty(orderTradeNo) ||
                            TextUtils.isEmpty(orderId) ||
                            TextUtils.isEmpty(amount) ||
                            TextUtils.isEmpty(paySchema)) {
                        LocalLog.d("MessageNavPreprocessor", PAGE_URL_AGENT_PAY + " attach empty parameter");
                        return false;
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", userId);
                    jsonObject.put("daifuUserId", daifuUserId);
                    jsonObject.put("orderTradeNo", orderTradeNo);
                    jsonObject.put("orderId", orderId);
                    // getQueryParameter has already decoded the query once, so Uri.decode strips a
                    // second layer: a payurl value of a%253Db arrives as a%3Db and is stored as
                    // a=b.
                    jsonObject.put("amount", Uri.decode(amount));
                    jsonObject.put("title", title);
                    jsonObject.put("actionUrl", Uri.decode(paySchema));
                    jsonObject.put("itemPicUrl", itemPicUrl);
                    // Only the intent changes here. The local data still holds the incoming URI,
                    // whose host and path match no case of the switch below.
                    intent.setData(Uri.parse("http://tb.cn/n/im/route"));
                    intent.putExtra("msgRouteKey", "daifu");
                    intent.putExtra("msgRouteData", jsonObject.toJSONString());
                }
            } catch (Throwable e) {
                MessageLog.e("MessageNavPreprocessor", e.toString());
            }
            try {
                // The key is the host followed by the path: host x and path /a/b give x/a/b. A URI
                // without a host yields a key starting with the text null, which matches no case.
                switch (data.getHost() + data.getPath()) {
                    case "tb.cn/n/dt/chat":
                        // Rewrites of this kind use String.replace, which swaps every occurrence
                        // of the text URLUtil.getUrlWithoutParameters returns for the dynamic chat
                        // page base. The rest of the string, such as its query, is kept, and the
                        // listed parameters are appended after it.
                        Uri.Builder builder = Uri.parse(data.toString().replace(URLUtil.getUrlWithoutParameters(data.toString()), "http://tb.cn/n/im/dynamic/chat.html"))
                                .buildUpon()
                                .appendQueryParameter("bizConfigType", "mpm_chat")
                                .appendQueryParameter("datasourceType", "im_dingtalk")
                                .appendQueryParameter("bizType", "12001")
                                .appendQueryParameter("targetType", "-2");
                        // The id is read from the lowercase userid parameter. When that parameter
                        // is absent or empty, no targetId is added.
                        if (!TextUtils.isEmpty(getUserId(data))) {
                            builder.appendQueryParameter("targetId", getUserId(data));
                        }
                        intent.setData(builder.build());
                        break;

                    // These three routes share one rewrite. Unlike the case above, no bizType or
                    // targetType is added, so the chat page gets only those already in the
                    // incoming query.
                    case "tb.cn/n/im/group/newchat":
                    case "tb.cn/n/im/chat":
                    case "com.taobao.taobao/message_list":
                        intent.setData(Uri.parse(data.toString().replace(URLUtil.getUrlWithoutParameters(data.toString()), "http://tb.cn/n/im/dynamic/chat.html"))
                                .buildUpon()
                                .appendQueryParameter("bizConfigType", "mpm_chat")
                                .appendQueryParameter("datasourceType", "im_cc")
                                .build());
                        break;
                    case "tb.cn/n/im/dynamic/chat.html":
                        String bizType = data.getQueryParameter("bizType");
                        // Only a bizType equal to MessageConfig.defaultSceneCode is handled: the
                        // target fields move into extras and the data is reset to the bare page,
                        // dropping every other query parameter. Any other or missing bizType
                        // leaves the intent as is.
                        if (MessageConfig.defaultSceneCode.equals(bizType)) {
                            Uri uri = Uri.parse("http://tb.cn/n/im/dynamic/chat.html");
                            intent.putExtra("targetId", data.getQueryParameter("targetId"));
                            intent.putExtra("targetType", data.getQueryParameter("targetType"));
                            intent.putExtra("bizType", bizType);
                            intent.setData(uri);
                        }
                        break;
                    case "tb.cn/n/ww/chatdetail":
                    case "tb.cn/n/ww/newchat":
                        // targetId comes from getSellerNick, which returns null when the link has
                        // no sellerNick parameter.
                        intent.setData(Uri.parse(data.toString().replace(URLUtil.getUrlWithoutParameters(data.toString()), "http://tb.cn/n/im/dynamic/chat.html"))
                                .buildUpon()
                                .appendQueryParameter("bizConfigType", "mpm_chat")
                                .appendQueryParameter("datasourceType", "im_bc")
                                .appendQueryParameter("bizType", "11001")
                                .appendQueryParameter("targetId", getSellerNick(data))
                                .appendQueryParameter("targetType", "3")
                                .build());
                        break;
                    case "h5.m.taobao.com/wx/h5chat.html":
                    case "wapp.m.taobao.com/wx/h5chat.html":
                        //不走新版会话的透传标记
                        String isDegrade2H5 = data.getQueryParameter(DEGRADE_WW);
                        // Only the exact lowercase value true skips the rewrite, because
                        // TextUtils.equals is case-sensitive. Values such as TRUE or 1 do not
                        // match, so those links are still moved to the chat page.
                        if (!TextUtils.equals(isDegrade2H5, String.valueOf(true))) {
                            String redirectUrl = data.toString().replace(URLUtil.getUrlWithoutParameters(data.toString()), "http://tb.cn/n/im/dynamic/chat.html");
                            // URLDecoder.decode turns every percent escape in the rewritten string
                            // into its character, and each plus sign into a space, before parsing.
                            Uri chatUri = Uri.parse(URLDecoder.decode(redirectUrl));
                            String nbType = data.getQueryParameter("bizType");
                            String targetID = data.getQueryParameter("targetId");
                            // A bizType 11001 target that is non-empty, not already prefixed and
                            // not numeric per StringUtils.isNumeric gets the cntaobao prefix. For
                            // example, shop1 becomes cntaobaoshop1, while 12345 is kept.
                            if (TextUtils.equals(nbType, "11001") && !TextUtils.isEmpty(targetID) && !targetID.startsWith("cntaobao") && !StringUtils.isNumeric(targetID)) {
                                Map<String, String> params = new HashMap<>();
                                params.put("targetId", "cntaobao" + targetID);
                                chatUri = URLUtil.replaceParams(redirectUrl, params);
                            }
                            intent.setData(chatUri);
                        }
                        break;
                    case "market.m.taobao.com/app/flabfe/topping-common-weex/pages/im-bridge": {
                        String oldUrl = data.toString();
                        // This bridge page is not rewritten in place. A new chat URL with fixed
                        // entityType, bizType and targetType is built and opened directly through
                        // Nav. False is then returned with the incoming intent unchanged.
                        if (oldUrl != null && oldUrl.contains("/app/flabfe/topping-common-weex/pages/im-bridge")) {
                            Uri oldUri = Uri.parse(oldUrl);
                            String newUrl = "https://tb.cn/n/im/dynamic/chat.html?entityType=U&bizType=11001&targetType=7";
                            Uri.Builder builderTB = Uri.parse(newUrl).buildUpon();

                            // Every other parameter is copied. getQueryParameter returns only the
                            // first value of a repeated key, so later duplicates are lost.
                            Set<String> params = oldUri.getQueryParameterNames();
                            for (String key : params) {
                                if ("targetId".equals(key) || "targetNick".equals(key) || "wh_weex".equals(key) || "_wx_f_".equals(key))
                                    continue;

                                builderTB.appendQueryParameter(key, oldUri.getQueryParameter(key));
                            }

                            String targetId = oldUri.getQueryParameter("targetId");
                            String targetNick = oldUri.getQueryParameter("targetNick");

                            // The prefixed nick becomes the chat target, and the incoming targetId
                            // is kept as oTargetId.
                            builderTB.appendQueryParameter("targetId", "cntaobao" + targetNick);
                            builderTB.appendQueryParameter("oTargetId", targetId);

                            Intent nTBIntent = new Intent();
                            nTBIntent.setData(Uri.parse(builderTB.toString()));
                            Nav.from(Globals.getApplication()).toUri(builderTB.toString());
                            return false;
                        }
                    }
                    break;
                    case "market.m.taobao.com/app/tb-chatting/tbms-chat/pages/index":
                    case "market.wapa.taobao.com/app/tb-chatting/tbms-chat/pages/index":
                        String fragment = data.getFragment();
                        if (!TextUtils.isEmpty(fragment)) {
                            // The fragment holds dash-separated fields: index 1 is the encoded
                            // chat id, 2 the item, 3 the shop and 4 the order, while index 0 is
                            // ignored. For x-ID-100-200-300, itemId is 100, shopId 200 and orderId
                            // 300. Missing positions become empty strings.
                            String[] fragmentParams = fragment.split("-");
                            if (fragmentParams != null) {
                                String chatId = fragmentParams.length > 1 ? fragmentParams[1] : "";
                                String targetId = null;
                                // The chat id goes through Base64.decode2Str. With no chat id,
                                // targetId stays null, no builder is made and the intent is not
                                // changed, even if item, shop or order are present.
                                if (!TextUtils.isEmpty(chatId)) {
                                    targetId = com.taobao.message.wangxin.util.Base64.decode2Str(chatId.getBytes());
                                }
                                String itemId = fragmentParams.length > 2 ? fragmentParams[2].trim() : "";
                                String shopID = fragmentParams.length > 3 ? fragmentParams[3].trim() : "";
                                String orderID = fragmentParams.length > 4 ? fragmentParams[4].trim() : "";
                                Uri.Builder chatBuilder = null;
                                if (!TextUtils.isEmpty(targetId)) {
                                    //新版聊天URL
                                    chatBuilder = buildChatUri(data, targetId);
                                }
                                if (!TextUtils.isEmpty(itemId) && chatBuilder != null) {
                                    chatBuilder.appendQueryParameter("itemId", itemId);
                                }
                                if (!TextUtils.isEmpty(shopID) && chatBuilder != null) {
                                    chatBuilder.appendQueryParameter("shopId", shopID);
                                }
                                if (!TextUtils.isEmpty(orderID) && chatBuilder != null) {
                                    chatBuilder.appendQueryParameter("orderId", orderID);
                                }
                                if (chatBuilder != null) {
                                    intent.setData(chatBuilder.build());
                                }
                            }
                        } else {
                            // Without a fragment, the targetId query parameter is used as given.
                            // If it is empty, the intent is left alone.
                            String targetId = data.getQueryParameter("targetId");
                            if (!TextUtils.isEmpty(targetId)) {
                                Uri.Builder chatBuilder = buildChatUri(data, targetId);
                                intent.setData(chatBuilder.build());
                            }
                        }
                        break;
                    case "im.m.taobao.com/ww/ad_ww_dialog.htm":
                        // Without a valid session, a login is started and false is returned,
                        // leaving the intent untouched.
                        if (!IHomeLogin.getInstance().isSessionValid()) {
                            IHomeLogin.getInstance().loginWithFlag(true);
                            return false;
                        } else {
                            // The chat target is the main account read from the link. An empty
                            // result leaves the intent unchanged.
                            String adData = getMainAccountFromUri(data);
                            if (!TextUtils.isEmpty(adData)) {
                                intent.setData(buildChatUri(data, adData).build());
                            }
                        }
                        break;
                    case "im.m.taobao.com/ww/wap_ww_my.htm" :
                        // Reports the goods source on a background thread and lets
                        // ChatLaunchHelper process the intent. There is no break after this.
                        reportChatPageSource(SOURCE_DETAIL);
                        ChatLaunchHelper.handleIntent(intent);
                        // 继续走下面的降级逻辑
                    case "tb.cn/n/ww/chat":
                        // This rewrite runs when the business config yields 1, which is also the
                        // fallback passed. The link base becomes the old offline chat page over
                        // https and the whole string is URL-decoded. Otherwise only a log line is
                        // written.
                        if (TextUtils.equals(ConfigCenterManager.getBusinessConfig("ww_oldchat_url_offline", "1"), "1")) {
                            //旧版路由降级
                            intent.setData(Uri.parse(URLDecoder.decode(data.toString().replace(URLUtil.getUrlWithoutParameters(data.toString()), "https://" + OLD_WW_CHAT_URL))));
                        } else {
                            MessageLog.e("messageUILoad", " --isDowngrade-- ");
                        }
                        break;
                    case "tb.cn/n/ww/official":
                    case "tb.cn/n/ww/inner/official":
                        if ("1".equals(ConfigCenterManager.getBusinessConfig("oldOfficialRoute", "0"))) {
                            // Under the oldOfficialRoute switch, the base is swapped for the
                            // matching _old route with the same scheme. Because data itself is
                            // reassigned, everything after this line, including the UT step and
                            // the open-API check, reads the rewritten URI.
                            data = Uri.parse(data.toString().replace(URLUtil.getUrlWithoutParameters(data.toString()), data.getScheme() + "://" + ("tb.cn/n/ww/official".equals(data.getHost() + data.getPath()) ? "tb.cn/n/ww/official_old" : "tb.cn/n/ww/inner/official_old")));
                        }
                        String msgTypeId = getMsgTypeId(data);
                        String datasourceType = "imba";
                        String targetType = "-1";
                        Uri routeUri = data;
                        // With a msgTypeId, it is appended to the URI as targetId with datasource
                        // imba and targetType -1, and the same values plus the query's bizType go
                        // into the extras. Without one, the URI goes through unchanged.
                        if (!TextUtils.isEmpty(msgTypeId)) {
                            routeUri = data.buildUpon().appendQueryParameter("targetId", msgTypeId)
                                    .appendQueryParameter("datasourceType", datasourceType)
                                    .appendQueryParameter("targetType", targetType)
                                    .build();
                            // getExtras hands back a copy or null. putExtras merges the bundle
                            // back, so existing extras survive and these keys overwrite older
                            // values.
                            Bundle bundle = intent.getExtras();
                            if (bundle == null) {
                                bundle = new Bundle();
                            }
                            bundle.putString("targetId", msgTypeId);
                            bundle.putString("datasourceType", datasourceType);
                            bundle.putString("targetType", targetType);
                            bundle.putString("bizType", routeUri.getQueryParameter("bizType"));
                            intent.putExtras(bundle);
                        }
                        // prepareIntent runs while the intent still holds its incoming data;
                        // routeUri is set only afterwards.
                        ChatBizHelper.prepareIntent(intent);
                        intent.setData(routeUri);
                        break;
                }

                // 打点&追加UT参数
                String utStr = data.toString();
                if (!TextUtils.isEmpty(utStr) && utStr.contains("nav_source_id")) {
                    String navSourceID = data.getQueryParameter("nav_source_id");
                    if (!TextUtils.isEmpty(navSourceID)) {
                        String pushId = navSourceID;
                        String pushType = null;
                        // The value splits at its first colon. a:123 gives pushType a and pushId
                        // 123, and a:b:c gives pushType a and pushId b:c. With no colon, the whole
                        // value is the pushId and there is no pushType. A value ending in a colon
                        // leaves pushId empty, so nothing is sent.
                        int index = navSourceID.indexOf(":");
                        if (index >= 0) {
                            pushId = navSourceID.substring(index + 1);
                            pushType = navSourceID.substring(0, index);
                        }
                        if (!TextUtils.isEmpty(pushId)) {
                            JSONObject jsonObject = new JSONObject();
                            if (pushType != null) {
                                jsonObject.put("pushType", pushType);
                            }
                            jsonObject.put("pushId", pushId);
                            // inApp is 1 only when the is_in_app extra is true. A missing extra
                            // counts as false.
                            boolean isKaiPing = intent.getBooleanExtra("is_in_app", false);
                            if (isKaiPing) {
                                jsonObject.put("inApp", "1");
                            } else {
                                jsonObject.put("inApp", "0");
                            }
                            UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparamCnt(jsonObject.toJSONString());
                        }
                    }
                }
            } catch (Throwable e) {
                MessageLog.e("MessageNavPreprocessor", e.toString());
            }
            try {
                //调用openApi提供的能力
                if ("openapi".equals(data.getScheme()) && CallManager.getInstance().hasAPI(data.getHost())) {
                    CallUtil.compatCallFromUrl(AppContextProvider.getContext(), data.toString(), new EmptyObserver());
                    return false;
                }
                // Other URIs go to checkCallFromUri, and a true result also returns false. This
                // block catches only Exception; after one is logged, the method still returns
                // true.
                if (CallUtil.checkCallFromUri(AppContextProvider.getContext(), data)) {
                    return false;
                }
            } catch (Exception e) {
                MessageLog.e("MessageNavPreprocessor", e.toString());
            }
        }
        // Reached by every path that did not return early, whether or not the intent was
        // rewritten.
        return true;
    }

    /**
     * 新会话会话页面Uri构造
     */
    private Uri.Builder buildChatUri(Uri uri, String targetId) {
        IpChange $ipChange = app.media.ChatNavPreprocessor.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Uri.Builder) $ipChange.ipc$dispatch(
                    "a.(Landroid/net/Uri;Ljava/lang/String;)Landroid/net/Uri$Builder;", new Object[]{this, uri, targetId});
        }
        // The result always carries entityType U, bizType 11001 and targetType 7. Those keys,
        // targetId and the two weex keys are dropped from the source query, and every other
        // parameter is copied with its first value. The source fragment is not carried over. The
        // builder is returned unbuilt so callers can append item, shop or order.
        Uri.Builder builder = Uri.parse("https://tb.cn/n/im/dynamic/chat.html?entityType=U&bizType=11001&targetType=7").buildUpon();
        Set<String> params = uri.getQueryParameterNames();
        for (String key : params) {
            if ("targetId".equals(key) || "entityType".equals(key) || "bizType".equals(key)
                    || "targetType".equals(key) || "wh_weex".equals(key) || "_wx_f_".equals(key)) {
                continue;
            }
            builder.appendQueryParameter(key, uri.getQueryParameter(key));
        }
        // The prefix is added unless cntaobao occurs anywhere in the id: abc becomes cntaobaoabc,
        // while cntaobaoabc is kept. Every caller passes a non-empty id.
        builder.appendQueryParameter("targetId", !targetId.contains("cntaobao") ? ("cntaobao" + targetId) : targetId);
        return builder;
    }

    /**
     * 从链接中解析出主账号
     */
    private String getMainAccountFromUri(Uri uri) {
        IpChange $ipChange = app.media.ChatNavPreprocessor.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch(
                    "a.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{this, uri});
        }
        // The account is looked up in turn in three places. First is the nick WXUtils extracts
        // from the whole link, then the to_user parameter. Last, only when the FROME parameter is
        // non-empty, comes the TARGETID parameter. Whatever remains, possibly empty or null, goes
        // to WXUtils.getMainAccount.
        String toAccount = uri != null && uri.toString() != null ? WXUtils.getNickFromWwURl(uri.toString()) : "";
        //链接中未解析出主账号
        if (TextUtils.isEmpty(toAccount)) {
            toAccount = uri != null ? uri.getQueryParameter("to_user") : "";
            if (TextUtils.isEmpty(toAccount) && uri != null && !TextUtils.isEmpty(uri.getQueryParameter(WXConstantsOut.FROME))) {
                toAccount = uri.getQueryParameter(WXConstantsOut.TARGETID);
            }
        }
        //子账号转主账号
        return WXUtils.getMainAccount(toAccount);
    }

    /**
     * 获取商家昵称
     */
    private String getSellerNick(Uri uri) {
        IpChange $ipChange = app.media.ChatNavPreprocessor.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch(
                    "b.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{this, uri});
        }
        // Re-parsing the string yields the same query. The prefix is added only when sellerNick
        // exists and lacks it, so shopA becomes cntaobaoshopA. An absent parameter returns null.
        String sellerNick = Uri.parse(uri.toString()).getQueryParameter("sellerNick");
        if (sellerNick != null && !sellerNick.startsWith("cntaobao")) {
            sellerNick = "cntaobao" + sellerNick;
        }
        return sellerNick;
    }

    /**
     * 获取userid
     */
    private String getUserId(Uri uri) {
        IpChange $ipChange = app.media.ChatNavPreprocessor.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch(
                    "c.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{this, uri});
        }
        // Reads only the lowercase userid key; the result is null when that key is absent.
        return Uri.parse(uri.toString()).getQueryParameter("userid");
    }

    /**
     * 获取msgTypeId
     */
    private String getMsgTypeId(Uri uri) {
        IpChange $ipChange = app.media.ChatNavPreprocessor.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch(
                    "d.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{this, uri});
        }
        // The result is null when the link has no msgTypeId parameter.
        return uri.getQueryParameter("msgTypeId");
    }

    /**
     * 上报聊天入口
     */
    public static void reportChatPageSource(final String source) {
        IpChange $ipChange = app.media.ChatNavPreprocessor.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{source});
            return;
        }
        // Returns at once, and the count is committed later on a pool thread. So beforeNavTo does
        // not wait for the network check or the monitor call.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                try {
                    MonitorProvider monitorProvider = ConfigManager.getInstance().getMonitorAdapter();
                    // The reported value is the source, a separator and the network state. For
                    // example, goods with a network gives goods # true.
                    String resultString = " # ";
                    long time = System.currentTimeMillis();
                    boolean isValue = NetworkUtil.isNetworkAvailable();
                    MessageLog.e("BaseRunnable", " use time is " + (System.currentTimeMillis() - time));
                    if (isValue) {
                        resultString += "true";
                    } else {
                        resultString += "false";
                    }
                    resultString = source + resultString;
                    time = System.currentTimeMillis();
                    // Any Throwable, including one from a null monitor adapter, is caught and
                    // logged here on the pool thread.
                    monitorProvider.commitCount("MessageSDK", "startChatPageSource", resultString, 1.00);
                    MessageLog.e("BaseRunnable", " use time is " + (System.currentTimeMillis() - time) + " " + resultString);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    MessageLog.e("BaseRunnable", Log.getStackTraceString(throwable));
                }
            }
        });
    }
}
