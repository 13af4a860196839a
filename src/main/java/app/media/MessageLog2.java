package app.media;

import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * The message module's log tags, its event log and its success and failure alarms.
 */
public class MessageLog2 {
    public static final String bcTag = "IHomeMsg_BC";
    public static final String ccTag = "IHomeMsg_CC";
    public static final String imbaTag = "IHomeMsg_IMBA";
    public static final String officialTag = "IHomeMsg_Official";
    public static final String adapterTag = "IHomeMsg_Adapter";
    public static final String conversationTag = "IHomeMsg_Conversation";
    public static final String consumeTag = "IHomeMsg_Consume";

    /**
     * A tag of its own for the given target, so its events can be followed apart from the rest.
     */
    public static String getTagForTarget(String target) {
        return "IHomeMsg_" + target;
    }

    /**
     * Important events are logged as errors, so they show in release logs; the rest as debug.
     */
    public static void logEvent(String tag, String event, boolean important) {
        if (important) {
            Log.e(tag, event);
        } else {
            Log.d(tag, event);
        }
    }

    /** Logs the event under the general tag and under the channel's own tag. */
    public static void logEventWithDetail(String tag, String detailTag, String event, boolean important) {
        logEventList(new String[]{tag, detailTag}, event, important);
    }

    public static void logEventList(String[] tags, String event, boolean important) {
        for (String tag : tags) {
            logEvent(tag, event, important);
        }
    }

    public static void commitSuccessAlarm(String module, String point) {
        AppMonitor.Alarm.commitSuccess(module, point);
    }

    public static void commitFailAlarm(String module, String point, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, point, errorCode, errorMsg);
    }

    /**
     * The extra argument (e.g. the target id) goes in front of the error message.
     */
    public static void commitFailAlarmWithModule(String module, String point, String arg, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, point, errorCode, arg + " " + errorMsg);
    }
}
