/*
 * Reads boolean feature switches from the PhaEnvironment config, one key per method. Every key is
 * read with true as its fallback, so any switch the config does not set counts as on. For the
 * switch named as a "disabled" flag, this means the query is disabled by default.
 */
package app.media;

import com.taobao.pha.core.PhaEnvironment;

public class FeatureSwitches {

    public static boolean isCrossOriginEnabled() {
        return PhaEnvironment.getConfig().getBoolean("__enable_cross_origin_added__", true);
    }

    public static boolean isScreenCaptureEnabled() {
        return PhaEnvironment.getConfig().getBoolean("__enable_screen_capture_related__", true);
    }

    public static boolean isManifestRequestHeadersEnabled() {
        return PhaEnvironment.getConfig().getBoolean("__enable_manifest_request_headers__", true);
    }

    public static boolean isPerformanceReportEnabled() {
        return PhaEnvironment.getConfig().getBoolean("__enable_report_performance_data__", true);
    }

    public static boolean isMethodChannelEnabled() {
        return PhaEnvironment.getConfig().getBoolean("__tiny_app_method_channel__", true);
    }

    public static boolean isElegantThreadPolicyEnabled() {
        return PhaEnvironment.getConfig().getBoolean("__enable_more_elegant_thread_policy__", true);
    }

    public static boolean isManifestCacheQueryDisabled() {
        // Unlike the others, true here turns the feature off.
        return PhaEnvironment.getConfig().getBoolean("__disable_manifest_cache_query__", true);
    }

    public static boolean isShareSameModelEnabled() {
        boolean result = PhaEnvironment.getConfig().getBoolean("__enable_share_same_model__", true);
        // The value is written at error level under the "TempSwitches" tag on every call.
        PhaLogger.logError("TempSwitches", "enableShareSameModel: " + result);
        return result;
    }
}
