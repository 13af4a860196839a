/*
 * Message-module telemetry: event-name constants, an error tracker that forwards to UsageTracker,
 * and log helpers. Each log helper writes one error-level TLog line under "ihome_message" and,
 * when asked, commits the same text as a TBS custom event on the message page. The log text is the
 * tags joined by "::", followed by the message and the current thread id. mapPushType turns a push
 * type id into one of the event-name constants. Every method forwards to $ipChange's ipc$dispatch
 * when that field is set.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;

import java.util.HashMap;

public class MessageTracker {

    public static transient volatile IpChange $ipChange;
    /**
     * Event names kept as plain mutable statics; mapPushType returns whatever values they hold at
     * call time.
     */
    public static String msgConsume = "MsgConsume";
    public static String msgImba = "MsgImba";
    public static String msgCc = "MsgCC";
    public static String msgBc = "MsgBC";
    public static String msgUnreadNum = "MsgUnreadNum";
    public static String msgOfficial = "MsgOfficial";
    public static String msgComment = "MsgComment";
    public static String msgLike = "MsgLike";
    public static String msgSystemNotify = "MsgSystemNotify";
    public static String msgFans = "MsgFans";
    public static String mtopGetError = "MtopGetError";
    public static String mtopUpdateError = "MtopUpdateError";
    public static String msgBcWhiteList = "MsgBCWhiteList";
    public static String msgBcWhiteShopName = "MsgBCWhiteShopName";
    /** The message sync's log category (the sync downgrade's resync). */
    public static final String CATEGORY_SYNC = "MsgSync";
    /** The conversation list's log category (the shop-chat list adapter's refreshes), MessageLog2's conversation tag. */
    public static final String CATEGORY_CONVERSATION_LIST = "IHomeMsg_Conversation";

    public static void trackError(String pageName, String eventName, String error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{pageName, eventName, error});
        } else if (!TextUtils.isEmpty(error)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("error", error);
            UsageTracker.track(pageName, eventName, hashMap);
        } else {
            UsageTracker.track(pageName, eventName, null);
        }
    }

    public static void trackLog(String tag, String message, boolean commit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{tag, message, new Boolean(commit)});
            return;
        }
        // Example: tag "Sync" with message "start" on thread 12 gives "Sync::start, threadID:12"
        // for both the log line and the committed event.
        String prefix = tag + "::";
        String detail = message + ", threadID:" + Thread.currentThread().getId();
        TLog.loge("ihome_message", prefix + detail);
        if (commit) {
            TBS.Ext.commitEvent("Page_iHomeAPP_Message", 19999, "ihome_message", prefix + detail, null);
        }
    }

    public static String mapPushType(String typeId) {
        int type;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{typeId});
        }
        // The id is first mapped to a small index and the index then to a name; a null id throws
        // NullPointerException from the string switch.
        switch (typeId) {
            case "1543977007729":
                type = 1;
                break;
            case "1543990458509":
                type = 2;
                break;
            case "1543990488032":
                type = 0;
                break;
            case "1556448925792":
                type = 3;
                break;
            case "1563947997137":
                type = 4;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                return msgLike;
            case 1:
                return msgComment;
            case 2:
                return msgSystemNotify;
            case 3:
                return msgFans;
            case 4:
                return msgOfficial;
            // Any unrecognized id yields the combined name "MsgCC::MsgBC".
            default:
                return msgCc + "::" + msgBc;
        }
    }

    public static void trackLogWithDetail(String module, String tag, String message, boolean commit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{module, tag, message, new Boolean(commit)});
            return;
        }
        // Same as trackLog with a module segment in front, for example "Im::Sync::start,
        // threadID:12".
        String prefix = module + "::" + tag + "::";
        String detail = message + ", threadID:" + Thread.currentThread().getId();
        TLog.loge("ihome_message", prefix + detail);
        if (commit) {
            TBS.Ext.commitEvent("Page_iHomeAPP_Message", 19999, "ihome_message", prefix + detail, null);
        }
    }

    public static void trackLogs(String[] tags, String message, boolean commit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.([Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{tags, message, new Boolean(commit)});
            return;
        }
        String prefix = "";
        // Every tag is followed by "::", so tags {"A","B"} give the prefix "A::B::"; an empty
        // array gives "" and a null array throws.
        for (int i = 0; i < tags.length; i++) {
            prefix = prefix + tags[i] + "::";
        }
        String detail = message + ", threadID:" + Thread.currentThread().getId();
        // The log line inserts another "::" after the prefix, so the example logs "A::B::::start,
        // threadID:12". The committed event text has no extra separator and goes through the
        // four-argument commitEvent.
        TLog.loge("ihome_message", prefix + "::" + detail);
        if (commit) {
            TBS.Ext.commitEvent("Page_iHomeAPP_Message", 19999, prefix + detail, null);
        }
    }
}
