/*
 * Builds and opens a Weex profile page by collecting URL-encoded query parameters and navigating
 * to a configured URL. The static taoAccount factory creates a TaoAccountPageLauncher, whose
 * constructor resolves the base URL from remote config. Each chained setter stores one or more
 * parameters in that instance's map, and launch, called last, merges the URL with the map and
 * hands the result to Nav. Every public method first checks the class's static IpChange field and,
 * when it holds an instance, forwards the call to ipc$dispatch with a signature string and its
 * arguments instead of running the local body.
 */
package com.taobao.message.weex;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.util.JSONUtil;
import com.taobao.orange.OrangeConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class WeexPageLauncher {
    /**
     * When this holds an IpChange, taoAccount returns whatever ipc$dispatch yields instead of
     * constructing a launcher itself.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 跳转淘宝用户profile页面的weex页面
     */
    public static TaoAccountPageLauncher taoAccount(Context context) {
        // Without a dispatched result, each call builds a fresh launcher, so parameters never
        // carry over from an earlier launch.
        IpChange $ipChange = WeexPageLauncher.$ipChange;
        return ($ipChange instanceof IpChange)
                ? (TaoAccountPageLauncher)
                $ipChange
                .ipc$dispatch("taoAccount.(Landroid/content/Context;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                        new Object[]{context}) :
                new TaoAccountPageLauncher(context);
    }

    /**
     * A per-instance builder: setters only write into mParams and return this, and nothing is sent
     * anywhere until launch reads mUrl and mParams together.
     */
    public static class TaoAccountPageLauncher {
        public static transient volatile IpChange $ipChange;
        private Context mContext;
        /**
         * Values are stored already URL-encoded by putKV. A key written twice keeps only the last
         * value, so calling a setter again replaces its earlier parameter.
         */
        private HashMap<String, String> mParams = new HashMap<>();
        private String mUrl;

        public TaoAccountPageLauncher(Context context) {
            mContext = context;
            // The URL is read from the message_box_switch namespace with an empty default, and
            // "?wh_weex=true" is appended in either case. If that key is absent, mUrl becomes just
            // "?wh_weex=true".
            mUrl = OrangeConfig.getInstance().getConfig("message_box_switch", "profile_weex_url", "") + "?wh_weex=true";
            String profileNewPage = ConfigCenterManager.getBusinessConfig("profileNewPage", "");
            // A non-empty profileNewPage business config replaces the Orange-based URL entirely,
            // including the appended wh_weex flag.
            if (!TextUtils.isEmpty(profileNewPage)) {
                mUrl = profileNewPage;
            }
        }

        /**
         * Turns any value into an encoded string parameter. Booleans and numbers go through
         * String.valueOf, so true becomes "true" and 42L becomes "42".
         */
        private void putKV(String key, Object value) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("putKV.(Ljava/lang/String;Ljava/lang/Object;)V",
                        new Object[]{this, key, value});
                return;
            }
            // A null value adds nothing to mParams, so the page receives no such key at all rather
            // than an empty or "null" value.
            if (value == null) {
                return;
            }
            String str = String.valueOf(value);
            String encodevalue = "";
            try {
                // If UTF-8 is reported unsupported, the catch leaves encodevalue as "" and the key
                // is still stored with an empty value.
                encodevalue = URLEncoder.encode(str, "utf-8");
                // URLEncoder turns spaces into "+", and this swaps them for "%20". For example, "a
                // b+c" encodes to "a+b%2Bc" and then becomes "a%20b%2Bc". A literal plus is
                // already "%2B", so it is unaffected.
                encodevalue = encodevalue.replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mParams.put(key, encodevalue);
        }

        // 写入参数并返回自身，便于链式调用
        private TaoAccountPageLauncher putKVAndReturn(String key, Object value) {
            // This helper does no IpChange check of its own; the public setters that call it have
            // already done theirs.
            putKV(key, value);
            return this;
        }

        /**
         * 群 ccode
         */
        public TaoAccountPageLauncher setGroupCcode(String groupCcode) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setGroupCcode.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, groupCcode})
                    : putKVAndReturn("group_ccode", groupCcode);
        }

        /**
         * 群身份
         *
         * @param identity 身份标识
         */
        public TaoAccountPageLauncher setGroupIdentity(String identity) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setGroupIdentity.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, identity})
                    : putKVAndReturn("group_identity", identity);
        }

        /**
         * 是否是公开群
         */
        public TaoAccountPageLauncher setIsPublicGroup(boolean isPublicGroup) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setIsPublicGroup.(Z)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, new Boolean(isPublicGroup)})
                    : putKVAndReturn("isPublicGroup", isPublicGroup);
        }

        /**
         * 身份标识
         */
        public TaoAccountPageLauncher setIdentity(String identity) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setIdentity.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, identity})
                    : putKVAndReturn("identity", identity);
        }

        /**
         * 登录用户id
         */
        public TaoAccountPageLauncher setLoginUserId(String loginUserId) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setLoginUserId.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, loginUserId})
                    : putKVAndReturn("loginUserId", loginUserId);
        }

        /**
         * 群状态
         */
        public TaoAccountPageLauncher setState(int state) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setState.(I)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, new Integer(state)})
                    : putKVAndReturn("state", state);
        }

        /**
         * feed id
         */
        public TaoAccountPageLauncher setFeedId(String feedId) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setFeedId.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, feedId})
                    : putKVAndReturn("feedId", feedId);
        }

        /**
         * channel
         */
        public TaoAccountPageLauncher setChannel(long channel) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setChannel.(J)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, new Long(channel)})
                    : putKVAndReturn("channel", channel);
        }

        /**
         * 对方用户id
         */
        public TaoAccountPageLauncher setUserId(String userId) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            if ($ipChange instanceof IpChange) {
                return (TaoAccountPageLauncher)
                        $ipChange
                        .ipc$dispatch("setUserId.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                                new Object[]{this, userId});
            }
            // A single call writes four keys: userId and goalTargetId both receive the same id,
            // goalTargetType is fixed to "3", and identifier comes from TaoIdentifierProvider.
            putKV("userId", userId);
            // With a null userId, putKV skips this key and userId, but goalTargetType and
            // identifier are still written.
            putKV("goalTargetId",userId);
            putKV("goalTargetType","3");
            putKV("identifier", TaoIdentifierProvider.getIdentifier());
            return this;
        }

        /**
         * 群中我的昵称
         */
        public TaoAccountPageLauncher setGroupNick(String cardNickName) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setGroupNick.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, cardNickName})
                    : putKVAndReturn("selfGroupNick", cardNickName);
        }

        /**
         * 对方昵称
         */
        public TaoAccountPageLauncher setFromName(String targetName) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setFromName.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, targetName})
                    : putKVAndReturn("name", targetName);
        }

        /**
         * 来源
         */
        public TaoAccountPageLauncher setFrom(String fromSource) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setFrom.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, fromSource})
                    : putKVAndReturn("from", fromSource);
        }

        public TaoAccountPageLauncher setSource(String source) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setSource.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, source})
                    : putKVAndReturn("source", source);
        }

        /**
         * 是否直接跳转到店铺页
         */
        public TaoAccountPageLauncher setNavToShopInfo(String navToShopInfo) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setNavToShopInfo.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, navToShopInfo})
                    : putKVAndReturn("navToShopInfo", navToShopInfo);
        }

        public TaoAccountPageLauncher setTabNumber(String tabNumber) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setTabNumber.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, tabNumber})
                    : putKVAndReturn("tabNumber", tabNumber);
        }

        public TaoAccountPageLauncher setTargetId(String targetId) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setTargetId.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, targetId})
                    : putKVAndReturn("targetId", targetId);
        }

        public TaoAccountPageLauncher setTargetType(String targetType) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setTargetType.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, targetType})
                    : putKVAndReturn("targetType", !TextUtils.isEmpty(targetType)?targetType:"3");
        }

        public TaoAccountPageLauncher setBizType(String bizType) {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            return ($ipChange instanceof IpChange)
                    ? (TaoAccountPageLauncher)
                    $ipChange
                    .ipc$dispatch("setBizType.(Ljava/lang/String;)Lcom/taobao/message/weex/WeexPageLauncher$TaoAccountPageLauncher;",
                            new Object[]{this, bizType})
                    : putKVAndReturn("bizType", !TextUtils.isEmpty(bizType)?bizType:"-1");
        }

        public void launch() {
            IpChange $ipChange = TaoAccountPageLauncher.$ipChange;
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("launch.()V", new Object[]{this});
                return;
            }
            // JSONUtil.map2UrlParams combines mUrl with every collected parameter, and Nav opens
            // the resulting URI from mContext. Setters called after this point affect only a later
            // launch.
            Nav.from(mContext).toUri(JSONUtil.map2UrlParams(mUrl, mParams));
        }
    }
}
