/*
 * Builds the URLs that the message pages open. Most builders read a template from OrangeConfig's
 * mpm_container_switch namespace, fall back to a constant default, and fill the placeholders with
 * String.format. The web-page templates take the account id as targetId and encodedUserIdentity as
 * identifier. officialUri is the exception and uses a fixed template. Every method forwards to
 * $ipChange's ipc$dispatch when that field is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.orange.OrangeConfig;

import java.net.URLEncoder;

/**
 * @Desc 消息页面使用的URL
 */
public class MessageUrls {

    public static transient volatile IpChange $ipChange;

    /**
     * 互动详情
     */
    public static final String COMMENT_URI = "https://market.m.taobao.com/app/mtb/ihome-app/pages/message-comments?wh_weex=true&wx_navbar_hidden=true&targetId=%s&identifier=%s";

    /**
     * 点赞列表
     */
    public static final String PRAISE_URI = "https://market.m.taobao.com/app/mtb/ihome-app/pages/message-zans?wh_weex=true&wx_navbar_hidden=true&targetId=%s&identifier=%s";

    /**
     * 通知
     */
    public static final String NOTICE_URI = "https://market.m.taobao.com/app/mtb/ihome-app/pages/message-notifications?wh_weex=true&wx_navbar_hidden=true&targetId=%s&identifier=%s";

    /**
     * 聊天
     */
    public static final String CHAT_URI = "http://tb.cn/n/im/dynamic/chat.html?targetType=3&targetId=%s&bizType=%d";

    /**
     * The remote config namespace shared by every configurable template below; each builder reads
     * its own key within it.
     */
    public static final String WEEX_CONFIG_NAMESPACE = "mpm_container_switch";

    public static final String USER_PAGE_URI = "https://market.m.taobao.com/app/mtb/ihome-app/pages/person-home?wh_weex=true&wx_navbar_hidden=true&targetId=%s&identifier=%s&userId=%s";

    /**
     * 聊天URL
     */
    public static String chatUri(String accountId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{accountId});
        }
        // Any remote template must keep a %s followed by a %d, because the format call fills them
        // with accountId and the integer 13000.
        String url = OrangeConfig.getInstance()
                .getConfig(WEEX_CONFIG_NAMESPACE, "WEEX_CHAT_URI", CHAT_URI);
        return String.format(url, accountId, 13000);
    }

    public static String encodedUserIdentity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        // Joins the logged-in user's id with "#3" and URL-encodes the result, so user id 42
        // becomes "42%233"; the one-argument encode uses the platform's default charset.
        return URLEncoder.encode(HomeLogin.getInstance().getUserId() + "#" + 3);
    }

    /**
     * 点赞列表
     */
    public static String praiseUri(String accountId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{accountId});
        }
        String url = OrangeConfig.getInstance()
                .getConfig(WEEX_CONFIG_NAMESPACE, "WEEX_PRAISE_URI", PRAISE_URI);
        // The template's two %s are filled in order: accountId as targetId, then the encoded
        // identity.
        return String.format(url, accountId, encodedUserIdentity());
    }

    /**
     * 互动列表
     */
    public static String commentUri(String accountId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{accountId});
        }
        String url = OrangeConfig.getInstance()
                .getConfig(WEEX_CONFIG_NAMESPACE, "WEEX_COMMENT_URI", COMMENT_URI);
        return String.format(url, accountId, encodedUserIdentity());
    }

    /**
     * 官方消息列表
     */
    public static String officialUri(String id, String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{id, bizType});
        }
        // Not remotely configurable; both values are inserted as given, without encoding.
        String uri = "http://tb.cn/n/ww/official?msgTypeId=%s&bizType=%s";
        return String.format(uri, id, bizType);
    }

    /**
     * 通知列表
     */
    public static String noticeUri(String accountId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{accountId});
        }
        String url = OrangeConfig.getInstance()
                .getConfig(WEEX_CONFIG_NAMESPACE, "WEEX_NOTICE_URI", NOTICE_URI);
        return String.format(url, accountId, encodedUserIdentity());
    }

    /**
     * 用户页面列表
     */
    public static String userPageUri(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{userId});
        }
        // The default deep link has a single %s, so only userId is passed; a remote override must
        // not need more than one argument.
        String url = OrangeConfig.getInstance()
                .getConfig(WEEX_CONFIG_NAMESPACE, "WEEX_USERPAGE_URI", "ihome://m.ihome.com/userhome?userId=%s");
        return String.format(url, userId);
    }

    /**
     * 拉黑列表
     */
    public static String reportUri(String accountId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{accountId});
        }
        String url = OrangeConfig.getInstance()
                .getConfig(WEEX_CONFIG_NAMESPACE, "WEEX_REPORT_URI", "https://market.m.taobao.com/app/mtb/ihome-app/pages/add-to-black-list?wh_weex=true&targetId=%s&identifier=%s");
        // Fills the target with accountId and the identifier with the encoded user identity, as
        // the comment and notice pages do.
        return String.format(url, accountId, encodedUserIdentity());
    }
}
