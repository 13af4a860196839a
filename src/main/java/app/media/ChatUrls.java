package app.media;

import android.net.Uri;

import com.taobao.homeai.message.sdk.init.MessageConfig;

/**
 * Page addresses the message tab opens: the chat page of each channel, a group's page, a user's
 * page and the report page. The chat page is the one ChatNavPreprocessor routes chat links to.
 * notificationsUrl and userPagePath are set by ConversationManager.
 */
public class ChatUrls {
    public static String chatPageUrl = "http://tb.cn/n/im/dynamic/chat.html";
    /** The two %s slots take targetId and then identifier. */
    public static String notificationsUrl = "";
    /** The %s slot takes the user id. */
    public static String userPagePath = "";
    /** A cc (group) chat: the %s slot takes the encoded targetId, the %d slot the biz type. */
    public static String tbChatUrl = chatPageUrl + "?bizConfigType=mpm_chat&datasourceType=im_cc&entityType=G&targetId=%s&bizType=%d";
    public static String reportUrl = "https://m.app.example/report";

    private static Uri.Builder chat(String datasourceType, String targetId, String targetType) {
        return Uri.parse(chatPageUrl).buildUpon()
                .appendQueryParameter("bizConfigType", "mpm_chat")
                .appendQueryParameter("datasourceType", datasourceType)
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("targetType", targetType);
    }

    /** An official account's chat (imba channel) under the given biz type. */
    public static String buildChatUrl(String targetId, String bizId) {
        return chat("imba", targetId, "-1").appendQueryParameter("bizType", bizId).build().toString();
    }

    /** A shop's chat (im_bc channel). */
    public static String buildBcChatUrl(String targetId) {
        return chat("im_bc", targetId, "3").appendQueryParameter("bizType", String.valueOf(MessageConfig.bizCodeBc)).build().toString();
    }

    /** A one-to-one chat between users (im_cc channel). */
    public static String buildWeexChatUrl(String targetId) {
        return chat("im_cc", targetId, "3").build().toString();
    }

    /** A group's notices (imba channel). */
    public static String buildGroupPageUrl(String targetId) {
        return chat("imba", targetId, "-1").appendQueryParameter("entityType", "G").build().toString();
    }

    public static String buildUserPageUrl(String userId) {
        return String.format(userPagePath, userId);
    }

    public static String buildReportUrl(String targetId) {
        return Uri.parse(reportUrl).buildUpon().appendQueryParameter("targetId", targetId).build().toString();
    }
}
