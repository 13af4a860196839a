/*
 * Sends collection tracking events and writes tagged error logs. trackEventWithError forwards to
 * UsageTracker, while logEvent always writes to TLog and can also commit the same text as a
 * statistics event.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;

import java.util.HashMap;

/**
 * 收藏埋点、日志记录
 */
public class CollectionTracker {
    private static String LOG_TAG = "Collection";

    public static String PAGE_INIT = "Page_init";
    public static String FRAGMENT_POST = "Fragment_post";
    public static String FRAGMENT_VOTE = "Fragment_vote";

    public static String MTOP_GET_ERROR = "MtopGetError";
    public static String MTOP_UPDATE_ERROR = "MtopUpdateError";
    public static String VOTE_CANCEL = "CollectionVoteCancel";


    /**
     * Attaches an "error" parameter only when the text is non-empty; a null or empty error sends
     * the event with null parameters.
     */
    public static void trackEventWithError(String page, String event, String error) {
        if (!TextUtils.isEmpty(error)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("error", error);
            UsageTracker.track(page, event, params);
        } else {
            UsageTracker.track(page, event, null);
        }
    }

    /**
     * 日志记录
     */
    public static void logEvent(String fromTag, String msg, boolean commit, String page) {
        fromTag = fromTag + "::";
        // For tag "A" and message "m" on thread 12 the text becomes "A::m, threadID:12", both in
        // the log and in the committed event.
        msg = msg + ", threadID:" + Thread.currentThread().getId();
        TLog.loge(LOG_TAG, fromTag + msg);
        if (commit) {
            TBS.Ext.commitEvent(page, 19999, LOG_TAG, fromTag + msg, null);
        }
    }


}
