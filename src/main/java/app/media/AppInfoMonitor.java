/*
 * Builds monitoring records for app-info requests, dynamic plugin fetches, plugin signature checks
 * and app-info preloading, and hands them to the ITriverAppMonitorProxy obtained through RVProxy.
 * Request and signature reports wrap a PerformanceModel, with value 1.0 for success, or 0.0 plus
 * an error code and message for failure. Those reports catch any Exception thrown while building
 * or sending and log it. Plugin and preload reports instead send alarm records whose success flag
 * and error fields come from the arguments, with a JSON content string. No state is shared between
 * calls.
 */
package app.media;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.appinfo.core.AppInfoStrategy;
import com.alibaba.triver.kit.api.appmonitor.PerformanceModel;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import java.util.HashMap;

public class AppInfoMonitor {

    /**
     * 请求成功上报
     *
     * @param appId
     * @param pluginId
     * @param channelName
     * @param startTime
     * @param endTime
     * @param extraBundle
     */
    public static void reportRequestSuccess(final String appId, final String pluginId, final String channelName, final long startTime, final long endTime, final Bundle extraBundle) {
        // Elapsed time in ms: a start of 1000 and an end of 1250 give 250. Nothing checks that end
        // follows start, so swapped arguments give a negative cost.
        long timeCost = endTime - startTime;
        try {
            PerformanceModel measureEntity = PerformanceModel.newBuilder()
                .setAppId(appId)
                .setPluginId(pluginId)
                .setType("appInfo")
                .setValue(1.0)
                .setExtras(extraBundle)
                    .addData("channelName", channelName)
                    .addData("timeCost", timeCost)
                    .build();
            // Submitted as a launch record; the debug log below runs only if building and
            // committing did not throw.
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(measureEntity);

            RVLogger.d("AppInfoCenter", appId + " channel " + channelName + " request success cost " + timeCost + "ms.");

        } catch (Exception e) {

            RVLogger.w("AppInfoCenter", e.toString());

        }
    }

    /**
     * 请求失败上报
     *
     * @param appId
     * @param pluginId
     * @param channelName
     * @param startTime
     * @param endTime
     * @param errCode
     * @param errMsg
     * @param extraBundle
     */
    public static void reportRequestError(final String appId, final String pluginId, final String channelName, final long startTime, final long endTime, final String errCode, final String errMsg, final Bundle extraBundle) {
        long timeCost = endTime - startTime;
        try {
            // Same shape as the success record, but the value 0.0 marks failure and the error code
            // and message travel with it.
            PerformanceModel errorEntity = PerformanceModel.newBuilder()
                .setAppId(appId)
                .setPluginId(pluginId)
                .setType("appInfo")
                .setErrorCode(errCode)
                .setErrorMsg(errMsg)
                .setValue(0.0d)
                .setExtras(extraBundle)
                    .addData("channelName", channelName)
                    .addData("timeCost", timeCost)
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(errorEntity);
            RVLogger.d("AppInfoCenter", appId + " channel " + channelName + " request error cost " + timeCost + "ms.");
        } catch (Exception e) {
            // Unlike the success path, failures here are logged at error level.
            RVLogger.e("AppInfoCenter", e.toString());
        }
    }

    /**
     * 动态插件包拉取上报点
     * @param node
     * @param strategy
     */
    public static void reportDynamicPluginInfo(String pluginId,
                                               String pluginVersion, App app, HashMap<String, String> reserveInfo, PluginModel node, long timeCost, AppInfoStrategy strategy) {
        JSONObject contentJSONObject = new JSONObject();
        contentJSONObject.put("pluginId",pluginId);
        contentJSONObject.put("pluginVersion",pluginVersion);
        // Merges in every entry of the map returned for app, so its keys replace pluginId or
        // pluginVersion if they coincide.
        contentJSONObject.putAll(com.alibaba.triver.kit.api.utils.b.a(app));
        // A non-positive timeCost skips the request alarm entirely; only the cache alarm below can
        // still be sent.
        if (timeCost > 0) {
            contentJSONObject.put("timeCost", timeCost);
            /**
             * 请求失败-alarm
             */
            if (node == null) {
                // A null node counts as a failed fetch. reserveInfo must then be non-null, since
                // its errorCode and errorMsg entries become the alarm's error fields.
                RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(false, "Triver", "DynamicPluginInfo", reserveInfo.get("errorCode"), reserveInfo.get("errorMsg"),
                        contentJSONObject.toString());
            }

            /**
             * 请求成功-alarm
             */
            else {
                RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(true, "Triver", "DynamicPluginInfo", null, null,
                        contentJSONObject.toString());
            }
        }

        /**
         * 无加载策略-alarm
         */
        if (strategy == AppInfoStrategy.NONE) {
            // NONE is recorded as a cache success and SYNC_LOAD as a cache failure; any other
            // strategy sends no cache alarm. This alarm is sent whatever timeCost is.
            RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(true, "Triver", "DynamicPluginInfoCache", null, null,
                    contentJSONObject.toString());
        }

        /**
         * 同步加载-alarm
         */
        else if (strategy == AppInfoStrategy.SYNC_LOAD) {
            RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(false, "Triver", "DynamicPluginInfoCache", null, null,
                    contentJSONObject.toString());
        }
    }

    /**
     * 动态插件包签名成功上报点
     * @param pluginId
     * @param startTime
     */
    public static void reportPluginSignCheckSuccess(final String appId, final String pluginId, final long startTime){
        try {
            // The end time is taken here, so the call must come right after the check finishes for
            // timeCost to measure it; a start 40 ms earlier gives 40.
            long endTime = System.currentTimeMillis();
            long timeCost = endTime - startTime;
            PerformanceModel measureEntity = PerformanceModel.newBuilder()
                    .setAppId(appId)
                    .setType("pluginSignCheck")
                    .setValue(1.0)
                    .addData("timeCost", timeCost)
                    .addData("pluginId", pluginId)
                    .build();

            // Recorded as a stat under "DynamicPlugin" rather than as a launch record, with
            // pluginId carried in the data instead of the plugin field.
            RVProxy.get(ITriverAppMonitorProxy.class).trackStat("DynamicPlugin", measureEntity);
            RVLogger.d("AppInfoCenter", appId + " require plugin " + pluginId + " sign check success. cost " + timeCost + "ms.");
        } catch (Exception e) {
            RVLogger.e("AppInfoCenter", e);
        }
    }

    /**
     * 动态插件包签名失败上报点
     * @param appId
     * @param pluginId
     * @param startTime
     * @param errCode
     * @param errMessage
     */
    public static void reportPluginSignCheckError(final String appId, final String pluginId, final long startTime, final String errCode, final String errMessage){
        try {
            long endTime = System.currentTimeMillis();
            long timeCost = endTime - startTime;
            PerformanceModel measureEntity = PerformanceModel.newBuilder()
                    .setAppId(appId)
                    .setType("pluginSignCheck")
                    .setErrorCode(errCode)
                    .setErrorMsg(errMessage)
                    .setValue(0.0)
                    .addData("timeCost", timeCost)
                    .addData("pluginId", pluginId)
                    .build();

            // Differs from the success record only by the value 0.0 and the attached error code
            // and message.
            RVProxy.get(ITriverAppMonitorProxy.class).trackStat("DynamicPlugin", measureEntity);
            RVLogger.d("AppInfoCenter", appId + " require plugin " + pluginId + " sign check error. cost " + timeCost + "ms.");
        } catch (Exception e) {
            RVLogger.e("AppInfoCenter", e);
        }
    }

    /**
     * 预加载appInfo上报
     * @param errorInfo
     * @param appCount
     * @param timeCost
     */
    public static void reportPreloadAppInfo(HashMap<String, String> errorInfo, int appCount, long timeCost){
        JSONObject contentJSONObject = new JSONObject();
        // A non-positive timeCost sends nothing at all, even when errorInfo carries an error.
        if (timeCost > 0) {
            contentJSONObject.put("appCount", appCount);
            contentJSONObject.put("timeCost", timeCost);
            if(errorInfo != null){
                // A non-null errorInfo marks the preload as failed whatever appCount is, and its
                // errorCode and errorMsg entries fill the alarm's error fields. A null map means
                // success.
                RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(false, "Triver", "PreloadAppInfo", errorInfo.get("errorCode"), errorInfo.get("errorMsg"),
                        contentJSONObject.toString());
            }else {
                RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(true, "Triver", "PreloadAppInfo", null, null,
                        contentJSONObject.toString());
            }
        }
    }
}
