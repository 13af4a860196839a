/*
 * Sends analytics events through the UT tracker: page appearance, custom events and click events.
 * Three stage helpers report publish progress as custom events on page IHEMVGenerator, using
 * params from buildStageParams. Each tracking call catches Throwable, so an analytics failure only
 * logs a warning and never reaches the caller.
 */
package app.core;

import android.app.Activity;
import android.util.ArrayMap;

import com.taobao.android.publisher.homemv.PublishStep;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HomeMvTracker {

    public static final String TAG = "HomeMVUTUtil";

    public static void pageEventTrack(Activity page, String pageName, String spmD) {
        try {
            //update page name
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, pageName);
            //put spm-cnt to page properties for spm
            Map<String, String> properties = new HashMap<>();
            // For example, spmD "b123" gives "a212qk.b123.0.0".
            properties.put("spm-cnt", "a212qk." + spmD + ".0.0");
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);

            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(page);
            HomeMvLog.logInfo(TAG, "UTUtils.pageEventTrack, page enter page name = " + pageName);
        } catch (Throwable e) {
            HomeMvLog.logWarning(TAG, "UTUtils.pageEventTrack + error happened in pageEventTrack");
        }
    }

    /**
     * The event name is page + "_" + eventId; for example, ("IHEMVGenerator", "StageDone") gives
     * "IHEMVGenerator_StageDone". Each arg becomes an event property and is echoed in the log as
     * [key:value]. Null args send the event with no properties.
     */
    public static final void customEventTrack(String page, String eventId, Map<String, String> args) {
        try {
            String eventName = page + "_" + eventId;
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventName);
            builder.setEventPage(page);

            StringBuilder logArgs = new StringBuilder();
            if (args != null) {
                Set<String> keys = args.keySet();
                for (String key : keys) {
                    builder.setProperty(key, args.get(key));
                    logArgs.append("[").append(key).append(":").append(args.get(key)).append("]");
                }
            }
            HomeMvLog.logInfo(TAG, "UTUtils.customEventTrack, eventName = " + eventName + ", args = " + logArgs);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Throwable e) {
            HomeMvLog.logWarning(TAG, "UTUtils.customEventTrack + error happened in customEventTrack");
        }
    }

    /**
     * Prefixes "Button-" unless it is already present, so "share" and "Button-share" both send
     * "Button-share". A null eventId throws at startsWith, which is caught, so nothing is sent.
     */
    public static final void clickEventTrack(String page, String eventId, Map<String, String> args) {
        try {
            if (!eventId.startsWith("Button-")) {
                eventId = "Button-" + eventId;
            }
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page, eventId);

            StringBuilder logArgs = new StringBuilder();
            if (args != null) {
                Set<String> keys = args.keySet();
                for (String key : keys) {
                    builder.setProperty(key, args.get(key));
                    logArgs.append("[").append(key).append(":").append(args.get(key)).append("]");
                }
            }
            HomeMvLog.logInfo(TAG, "UTUtils.clickEventTrack, eventName = " + page + "_" + eventId + ", args = " + logArgs);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Throwable e) {
            HomeMvLog.logWarning(TAG, "UTUtils.clickEventTrack + error happened in clickEventTrack");
        }
    }

    /**
     * A start is always reported as STEP_INIT, whatever step the caller is at.
     */
    public static void stageStart(boolean isBackgroundPublish, int mode) {
        customEventTrack("IHEMVGenerator", "StageStart", buildStageParams(PublishStep.STEP_INIT, isBackgroundPublish, mode));
    }

    public static void stageDone(PublishStep step, boolean isBackgroundPublish, int mode) {
        customEventTrack("IHEMVGenerator", "StageDone", buildStageParams(step, isBackgroundPublish, mode));
    }

    public static void stageError(PublishStep step, boolean isBackgroundPublish, int mode) {
        customEventTrack("IHEMVGenerator", "StageError", buildStageParams(step, isBackgroundPublish, mode));
    }

    /**
     * The step must be non-null. This runs before customEventTrack's catch, so a null step throws
     * to the caller. "stage" is the enum ordinal, so reordering the PublishStep constants changes
     * the reported numbers, while "stageName" is its toString.
     */
    public static Map<String, String> buildStageParams(PublishStep step, boolean isBackgroundPublish, int mode) {
        Map<String, String> params = new ArrayMap<>();
        params.put("background", String.valueOf(isBackgroundPublish));
        params.put("mode", String.valueOf(mode));
        params.put("stage", String.valueOf(step.ordinal()));
        params.put("stageName", String.valueOf(step));
        return params;
    }
}
