/*
 * Helpers for Wangxin chat entry points. getSkipStrategy reads a config-center switch that picks
 * embedded chat or the WAP page. parseWwURl pulls a target nick and item, shop, order and group
 * ids out of one of two chat URL shapes, then hands them to WangxinJumpControler by that strategy.
 * getMainAccount, getRawAuthorId and getMainAccountNickWithoutPrefix strip account prefixes from
 * nicks, and getWapUrl builds the H5 chat URL with them. The static needDegrade2H5 flag, set by
 * degrade2H5, is read by isDegrade2H5 with a second switch to tag WAP URLs; wangxinUT reports
 * account and login state to TBS.
 */
package com.taobao.message.wangxin.util;

import android.net.Uri;
import android.taobao.util.a_2;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.wangxin.controll.WangxinJumpControler;
import com.taobao.message.wangxin.monitor.WangxinJumpMonitor;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 旺信工具类
 */
public final class WXUtils {
    private static boolean canUseWX = true;
    public static boolean firstToTaobao = true;
    /**
     * Both prefixes are 8 characters long, which is why the stripping methods require length > 8:
     * a nick that is only the prefix is left as is.
     */
    public static final String CNTAOBAO_LOGIN_PREFIX = "cntaobao";//这是在登录时加上的前缀
    public static final String SEND_FROM_AUTHOR_PREFIX = "cnhhupan";//这是在发消息时加上的前缀
    /** 跳转策略：1 内嵌旺信，2 WAP 旺旺 */
    public static final int TO_EMBEDD_WANGXIN =1;
    /**
     * The two values getSkipStrategy can return; parseWwURl compares against TO_WAP_WANGWANG only,
     * so anything else means embedded chat.
     */
    public static final int TO_WAP_WANGWANG = 2;
    
    public static final int LOGIN_TIMEOUT_CODE = 500;
    /**
     * 120 * 1000 = 120000.
     */
    public static final long LOGIN_TIMEOUT = 120*1000;

    /**
     * Throwing here keeps the class from being instantiated even through reflection; all members
     * are static.
     */
    private WXUtils() {
        throw new AssertionError();
    }

    /**
     * 旺信策略
     */
    public static int getSkipStrategy() {
        // 读取配置中心的旺旺 H5 开关
        String isWangwangH5 = ConfigCenterManager.getConfig("message_box_switch", "isWangwangH5", "0");
        // Logs only in debug builds.
        if(Env.isDebug()){
            MessageLog.e("WXBusiness","isWangwangH5:"+isWangwangH5+"---"+TO_EMBEDD_WANGXIN+": 降级 ");
        }
      

        // 开关为 "1" 时降级到 WAP 旺旺
        if("1".equals(isWangwangH5)){
            // Only the exact string "1" selects WAP; the default "0", a missing key or any other
            // value falls through to embedded chat.
            return TO_WAP_WANGWANG;
        }
        
        return TO_EMBEDD_WANGXIN;
    }

    /**
     * 返回true表示需要logout
     */
    public static boolean needLogout(int code) {
        // Returns true only for the listed result codes; every other code, including 0, returns
        // false.
        if (code == -3
                || code == 1
                || code == 2
                || code == 35
                || code == 37
                || code == 3
                || code == 254
                || code == 38
                || code == 32
                || code == 128
        ) {
            return true;
        }
        return false;
    }

    /**
     * getWapUrl picks H5URL when the environment type is 0 and H5URL_PRE otherwise; both already
     * carry a query string, so later parts are appended with "&".
     */
    private static final String H5URL = "https://h5.m.taobao.com/wx/h5chat.html?appkey=YOUR_APP_KEY&targetType=7&bizType=11001";
    private static String LOW_CHAT_URL = "http://im.m.taobao.com/ww/wap_ww_dialog.htm?hybrid=true";
    private static String LOW_URL = "http://im.m.taobao.com/ww/wap_ww_my.htm?hybrid=true";
    private static final String H5URL_PRE = "https://wapp.m.taobao.com/wx/h5chat.html?appkey=YOUR_APP_KEY&targetType=7&bizType=11001";
    public static final String MTOP_APP_NAME = "taobao_wx_android";
    private static final String params = "vm=adclient";

    /**
     * Recognises the same two URL shapes as parseWwURl but only extracts the nick, returning ""
     * when neither shape matches or decoding throws.
     */
    public static String getNickFromWwURl(String wwurl) {
        String nick = "";
        Uri data = Uri.parse(wwurl);
        String fragment = data.getFragment();
        if ("h5.m.taobao.com".equals(data.getHost()) && fragment != null && fragment.indexOf("dialog") >= 0) {
            try {
                // The fragment is split on "-" and the second piece, e.g. "Zm9v" in
                // "dialog-Zm9v-123", is passed to Base64.decode2Str as the nick.
                String[] params = fragment.split("-");
                if (null != params && params.length >= 2 && null != params[1]) {
                    nick = Base64.decode2Str(params[1].getBytes());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("im.m.taobao.com".equals(data.getHost()) && data.getPath() != null && data.getPath().indexOf("ww_dialog") >= 0) {
            // A missing to_user gives null here; getBytes then throws inside the try, so nick
            // stays "".
            String to_user = data.getQueryParameter("to_user");
            try {
                nick = new String(a_2.b(to_user.getBytes()), "GBK");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nick;
    }

    /**
     * Strips cnhhupan, then cntaobao, then anything from the first colon; e.g.
     * "cnhhupancntaobaoabc:sub" becomes "cntaobaoabc:sub", then "abc:sub", then "abc". Null is
     * returned unchanged.
     */
    public static String getMainAccount(String nick) {
        if (nick == null) {
            return null;
        }
        if (nick.indexOf(SEND_FROM_AUTHOR_PREFIX) == 0 && nick.length() > 8) {
            nick = nick.replace(SEND_FROM_AUTHOR_PREFIX, "");
        }
        if (nick.indexOf(CNTAOBAO_LOGIN_PREFIX) == 0 && nick.length() > 8) {
            nick = nick.replace(CNTAOBAO_LOGIN_PREFIX, "");
        }
        // indexOf > 0 means a colon at position 0 does not split, so ":abc" is returned as is.
        if (!TextUtils.isEmpty(nick) && nick.indexOf(":") > 0) {
            String[] nickSplited = nick.split(":");
            nick = nickSplited[0];
        }
        return nick;
    }

    /**
     * Returns true only when a jump to WAP or embedded chat was started; any other URL returns
     * false and does nothing.
     */
    public static boolean parseWwURl(String wwurl) {

        boolean isWangwangLink = false;
        Uri data = Uri.parse(wwurl);
        String fragment = data.getFragment();
        if ("h5.m.taobao.com".equals(data.getHost()) && fragment != null && fragment.indexOf("dialog") >= 0) {
            // Absent segments default to "" rather than null, so the controller always receives
            // strings.
            String item_num_id = "", toNick = "", shop_id = "", group_id = "", pay_order_id = "";
            boolean isLayer = false;
            try {
                String[] params = fragment.split("-");
                if (null != params) {
                    if (params.length >= 2 && null != params[1]) {
                        toNick = Base64.decode2Str(params[1].getBytes());
                    }

                    // Segments of one character or fewer are ignored for every optional field.
                    if (params.length >= 3 && params[2].length() > 1) {
                        item_num_id = params[2];
                        if (!TextUtils.isEmpty(item_num_id)) {
                            // Cuts the item id at the first "&", e.g. "12345&x=1" becomes "12345".
                            int index = item_num_id.indexOf("&");
                            if (index != -1) {
                                item_num_id = item_num_id.substring(0, index);
                            }
                        }
                    }

                    if (params.length >= 4 && params[3].length() > 1) {

                        shop_id = params[3];
                    }

                    if (params.length >= 5 && params[4].length() > 1) {

                        pay_order_id = params[4];
                    }

                    if (params.length >= 6 && params[5].length() > 1) {
                        group_id = params[5];
                    }
                    // The seventh segment turns isLayer on only when it is exactly "true".
                    if(params.length >= 7&&params[6].length() > 1){
                        isLayer = ("true".equals(params[6]));
                    }
                }

                if(Env.isDebug()) {
                    LocalLog.d("BorowserUrlFilter", "toNick " + toNick);
                }

                // The click event is counted in this branch before the strategy is read, even if
                // no jump follows.
                TBS.a_2.a(CT.Button, "wangxinclick");
                WangxinJumpMonitor.startAssemleParam(toNick, WangxinJumpMonitor.ParamType.URL_TYPE1);

                // WAP is opened even with an empty nick; embedded chat needs a non-empty nick,
                // otherwise the method returns false.
                if (getSkipStrategy() == TO_WAP_WANGWANG) {
                    WangxinJumpControler.getInstance().goWapWangWang(toNick, item_num_id, pay_order_id, shop_id, isLayer);
                    isWangwangLink = true;
                } else if (!TextUtils.isEmpty(toNick)) {
                    WangxinJumpControler.getInstance().gotoWangxinChatWithFengliu(null, toNick, item_num_id, pay_order_id, shop_id, group_id, null, isLayer);
                    isWangwangLink = true;
                }

            } catch (Exception e) {

            }

        } else if ("im.m.taobao.com".equals(data.getHost()) && data.getPath() != null && data.getPath().indexOf("ww_dialog") >= 0) {
            String toNick = null;
            String pay_order_id = "" , shop_id = "", item_num_id = "" , group_id = "";
            boolean isLayer = false;
            // Every query parameter is copied here and later serialized to JSON for the embedded
            // jump, so it sees keys this loop does not read itself.
            Map<String, String> dataMap = new HashMap<String, String>();
            Set<String> params = data.getQueryParameterNames();

            if (params != null && params.size() > 0) {
                for (String key : params) {
                    if ("to_user".equals(key)) {
                        // When to_user appears more than once, only the first value is used.
                        List<String> list = data.getQueryParameters("to_user");
                        if (list != null && list.size() > 0) {
                            toNick = list.get(0);
                        }
                    } else if ("shop_id".equals(key)) {
                        shop_id = data.getQueryParameter("shop_id");
                    } else if ("pay_order_id".equals(key)) {
                        pay_order_id = data.getQueryParameter("pay_order_id");
                    } else if ("group_id".equals(key)) {
                        group_id = data.getQueryParameter("group_id");
                    }else if("isLayer".equals(key)){
                        // Android's getBooleanQueryParameter returns false for "false" or "0"
                        // (ignoring case) and true for any other present value.
                        isLayer = data.getBooleanQueryParameter("isLayer",false);
                    }else if ("item_num_id".equals(key)) {
                        item_num_id = data.getQueryParameter("item_num_id");
                    }

                    dataMap.put(key, data.getQueryParameter(key));

                }

            }

            try {
                // If to_user was absent toNick is null, the call throws, and toNick becomes "";
                // the WAP strategy below still jumps with that empty nick.
                toNick = new String(a_2.b(toNick.getBytes()), "GBK");
            } catch (Exception e) {
                toNick = "";
                e.printStackTrace();
            }
            if (Env.isDebug() && MessageLog.isDebug()) {
                MessageLog.d("BorowserUrlFilter", "toNick " + toNick);
            }

            WangxinJumpMonitor.startAssemleParam(toNick, WangxinJumpMonitor.ParamType.URL_TYPE2);

            if (getSkipStrategy() == TO_WAP_WANGWANG) {
                WangxinJumpControler.getInstance().goWapWangWang(toNick, item_num_id, pay_order_id, shop_id, isLayer);
                isWangwangLink = true;
            } else if (!TextUtils.isEmpty(toNick)) {
                isWangwangLink = true;
                WangxinJumpControler.getInstance().gotoWangxinChatWithFengliu(null, toNick, item_num_id, pay_order_id, shop_id, group_id, JSON.toJSONString(dataMap),isLayer);
            }

        }
        return isWangwangLink;
    }


    /**
     * Like getMainAccount but without the colon split, and strings of 8 characters or fewer,
     * including null, are returned untouched.
     */
    public static String getRawAuthorId(String author_id) {
        if (author_id != null && author_id.length() > 8) {
            if (author_id.indexOf(SEND_FROM_AUTHOR_PREFIX) == 0 && author_id.length() > 8) {
                author_id = author_id.replace(SEND_FROM_AUTHOR_PREFIX, "");
            }
            if (author_id.indexOf(CNTAOBAO_LOGIN_PREFIX) == 0 && author_id.length() > 8) {
                author_id = author_id.replace(CNTAOBAO_LOGIN_PREFIX, "");
            }
        }
        return author_id;
    }

    /**
     * Commits an event under pageName carrying the current user's id, nick and whether the account
     * is logged in for "im_bc".
     */
    public static void wangxinUT(String pageName) {
        Properties p = new Properties();
        String mapKeyNick = "nick";            //用户昵称
        String mapKeyUserid = "userid";        //用户ID
        String sessionId = "wxloginstatus";    //用户登录旺信SDK状态

        IAccount account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        String nick = account == null ? null : account.nick();
        // A missing account yields "" for both id and nick rather than null, so the Properties
        // never receive a null value.
        String userid = account == null ? null : String.valueOf(account.getUserId());
        if (userid == null) {
            userid = "";
        }
        p.put(mapKeyUserid, userid);
        if(nick == null){
            nick = "";
        }
        p.put(mapKeyNick, nick);
        // The same account lookup is repeated; login is checked against the same identifier with
        // the "im_bc" key.
        IAccount imAccount = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier());
        if (imAccount != null && imAccount.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")) {
            p.put(sessionId, true);
        } else {
            p.put(sessionId, false);
        }
        // A failing commit is only printed, so statistics never break the caller.
        try {
            TBS.Ext.commitEvent(pageName, p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are tried in the order item, order, shop, then nick alone; e.g. itemId "1" gives base
     * + "&targetId=<main id>&itemId=1&openUrlParamMap={"itemId":"1"}", and orderId and shopId are
     * then ignored.
     */
    public static String getWapUrl(String itemId, String nick, String orderId, String shopId) {
        String url;
        if(ConfigManager.getInstance().getEnvParamsProvider().getEnvType()==0) {
            url = H5URL;
        }else {
            url = H5URL_PRE;
        }
        try {
            if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(nick)) {
                Map<String, String> map = new HashMap<>(1);
                map.put("itemId", itemId);
                url += "&targetId=" + getMainAccountNickWithoutPrefix(nick) + "&itemId=" + itemId + "&openUrlParamMap=" + JSON.toJSONString(map);
            } else if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(nick)) {
                Map<String, String> map = new HashMap<>(1);
                map.put("orderId", orderId);
                url += "&targetId=" + getMainAccountNickWithoutPrefix(nick) + "&orderId=" + orderId + "&openUrlParamMap=" + JSON.toJSONString(map);
            } else if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(nick)) {
                Map<String, String> map = new HashMap<>(1);
                map.put("shopId", shopId);
                url += "&targetId=" + getMainAccountNickWithoutPrefix(nick) + "&shopId=" + shopId + "&openUrlParamMap=" + JSON.toJSONString(map);
            } else if (!TextUtils.isEmpty(nick)) {
                url += "&targetId=" + getMainAccountNickWithoutPrefix(nick);
            } else {
                MessageLog.e("WangxinLoginControl", "toNick is empty!");
                // Without a nick the result is "", and the degrade tag below is skipped for it.
                url = "";
            }
        } catch (Exception e) {
            MessageLog.e("WangxinLoginControl", e.getMessage());
            // On an exception the URL is returned with only targetId added, skipping the debug log
            // and the degrade tag.
            return url + "&targetId=" + getMainAccountNickWithoutPrefix(nick);
        }
        if(Env.isDebug() && MessageLog.isDebug()) {
            MessageLog.d("WxUtils","wap wwurl :" + url);
        }
        // The tag is added only when isDegrade2H5 is true and the URL is non-empty.
        if(!TextUtils.isEmpty(url) && isDegrade2H5()){
            url += "&isDegrade2H5=true";
        }
        return url;
    }

    /**
     * Nicks starting with cntaobao are shortened by getShortNick before getMainAccountId; value
     * must be non-null because startsWith is called on it.
     */
    private static String getMainAccountNickWithoutPrefix(String value) {
        if (value.startsWith(CNTAOBAO_LOGIN_PREFIX)) {
            return com.alibaba.mobileim.common.utils.AccountUtils.getMainAccountId(com.alibaba.mobileim.common.utils.AccountUtils.getShortNick(value));
        } else {
            return com.alibaba.mobileim.common.utils.AccountUtils.getMainAccountId(value);
        }
    }

    /**
     * True only when the trimmed text starts with "【群发】"; leading whitespace is ignored, and null
     * or empty gives false.
     */
    public static boolean isMass(String dataOid) {
        if(TextUtils.isEmpty(dataOid)) {
            return false;
        }
        if(dataOid.trim().indexOf("【群发】")!= 0) {
            return false;
        }
        return true;
    }

    /**
     * Process-wide flag, false until degrade2H5 sets it; read only by isDegrade2H5.
     */
    private static boolean needDegrade2H5 = false;

    public static void degrade2H5(boolean isNeed) {
        needDegrade2H5 = isNeed;
    }

    /**
     * Both must hold: the flag set through degrade2H5 and the config value exactly "1"; the
     * default "0" keeps this false.
     */
    public static boolean isDegrade2H5() {
        boolean isFailWwLogin = false;
        String config = ConfigCenterManager.getConfig("mpm_business_switch", "degrade2H5WwWhenLoginFail", "0");
        if(needDegrade2H5 && "1".equals(config)){
            isFailWwLogin = true;
        }
        return isFailWwLogin;
    }
}
