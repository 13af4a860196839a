/*
 * Caches, fetches and expires plugin metadata for a mini-app runtime. getCachedPlugin returns a
 * stored PluginModel only while it is younger than a sync window read from the
 * "triver_common_config" group, and removes stale or empty records. cachePlugin writes a fresh
 * record and binds it to an id. requestPluginModel queries the
 * "mtop.taobao.miniapp.dynamic.plugin.get" API through the nested client and param classes and
 * turns the matching result into a PluginModel. clearUnusedCache limits how often purges run by
 * keeping a timestamp in preferences, and the @WorkerThread methods do storage or network work off
 * the main thread.
 */
package com.alibaba.triver.center;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.PluginInfoDao;
import com.alibaba.triver.center.storage.PluginInfoStorage;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

import com.taobao.wopccore.network.MtopResult;
import tb.RequestClient;
import com.alibaba.triver.kit.api.utils.PreferenceUtils;

public class PluginInfoCenter {

  public transient static volatile IpChange $ipChange;

  @WorkerThread
  public static PluginModel getCachedPlugin(String pluginId, String version, String requireVersion) {
    if (PluginInfoStorage.getInstance().isPluginBoundToApp(version, pluginId)) {
      PluginInfoDao infoDao = PluginInfoStorage.getInstance().getPluginInfo(version, requireVersion);
      if (infoDao != null) {
        long timeInternal = System.currentTimeMillis() - infoDao.lastRequestTimeStamp;
        long mst = getPluginMinSyncTime(version);
        // The window is in seconds: a "plugin_mst_<key>" config wins, otherwise maxSyncSeconds or
        // 86400 applies; e.g. the default gives 86,400,000 ms, so a record written 25 hours ago is
        // removed and null is returned.
        if (timeInternal < (mst > -1 ? mst : getDefaultMaxSyncTime()) * 1000) {
          if (infoDao.pluginInfo != null) {
            return infoDao.pluginInfo;
          } else {
            // A record without a model cannot be used, so it is deleted and the next call can
            // refetch.
            PluginInfoStorage.getInstance().removePluginInfo(version, requireVersion);
            return null;
          }
        } else {
          PluginInfoStorage.getInstance().removePluginInfo(version, requireVersion);
          return null;
        }
      }
    }
    return null;
  }

  @WorkerThread
  public static void cachePlugin(String pluginId, PluginModel pluginInfo) {
    // Both appId and version must be non-empty, otherwise nothing is stored or bound.
    if (pluginInfo != null && !TextUtils.isEmpty(pluginInfo.getAppId()) && !TextUtils.isEmpty(pluginInfo.getVersion())) {
      PluginInfoDao infoDao = new PluginInfoDao();
      infoDao.pluginInfo = pluginInfo;
      // Setting lastRequestTimeStamp to now starts the sync window that getCachedPlugin measures
      // against.
      infoDao.lastRequestTimeStamp = System.currentTimeMillis();
      infoDao.pluginId = pluginInfo.getAppId();
      infoDao.lastUsedTimeStamp = System.currentTimeMillis();
      // The stored version is the developer version, even though the check above tests getVersion.
      infoDao.version = pluginInfo.getDeveloperVersion();
      PluginInfoStorage.getInstance().savePluginInfo(infoDao);
      // getCachedPlugin looks up a record only after its binding check passes, so the bind follows
      // the save.
      PluginInfoStorage.getInstance().bindPluginToApp(pluginInfo.getAppId(), pluginId);
    }
  }

  /*
   * 发起网络请求，更新template中对应的插件包信息
   */
  @WorkerThread
  public static PluginModel requestPluginModel(String pluginId, String version, String requireVersion, App app,
      final ApiContext updateParam, HashMap<String, String> result) {
    // If any argument is missing, result gets an error and null is returned with no request made;
    // result may itself be null, and then no error details are passed back.
    if (pluginId == null || version == null || requireVersion == null) {
      RVLogger.d("PluginInfoCenter", pluginId + "-" + version + "-" + requireVersion);
      if (result != null) {
        result.put("errorCode", "updateParam is null");
        result.put("errorMsg", "updateParam is " + pluginId + "-" + version + "-" + requireVersion);
      }
      return null;
    }
    PluginModel pluginModel = null;
    try {
      PluginMtopSyncRequestClient mtopRequest = new PluginMtopSyncRequestClient();
      JSONArray plugins = new JSONArray();
      JSONObject plugin = new JSONObject();
      // The body becomes {pluginId: [{"pluginId": version, "requireVersion": requireVersion}]},
      // which toMap sends as a string under "params".
      plugin.put("pluginId", version);
      plugin.put("requireVersion", requireVersion);
      plugins.add(plugin);
      JSONObject op = new JSONObject();
      op.put(pluginId, plugins);
      Map<String, String> map = new HashMap<String, String>();
      // Template version, id and key are sent only when the app has a template config; otherwise
      // the map stays empty.
      AppModel appModel = app.getData(AppModel.class);
      if (appModel != null) {
        TemplateConfigModel templateInfo = appModel.getAppInfoModel().getTemplateConfig();
        if (templateInfo != null) {
          map.put("templateVersion", templateInfo.getTemplateVersion());
          map.put("templateAppId", templateInfo.getTemplateId());
          map.put("templateAppKey", templateInfo.getAppKey());
        }
      }
      PluginMtopSyncRequestClient.PluginMtopRequestParam requestParams = new PluginMtopSyncRequestClient.PluginMtopRequestParam(op.toString(), map);
      MtopResult mtopResult = mtopRequest.request(requestParams);
      //解析返回结果
      if (mtopResult.success) {
        // The response data is cast to a String because the client's decode methods turn the bytes
        // into text.
        JSONObject respObj = JSONObject.parseObject((String) mtopResult.data);
        JSONObject dataObj = respObj.getJSONObject("data");
        if (dataObj != null && !dataObj.isEmpty()) {
          JSONArray pluginArray = dataObj.getJSONArray("result");
          // The first entry whose appId equals version is used; if none matches, null is returned
          // and nothing is written to result.
          for (Object o : pluginArray) {
            if (o instanceof JSONObject) {
              JSONObject pluginObj = (JSONObject) o;
              if (version.equals(pluginObj.getString("appId"))) {
                pluginModel = new PluginModel();
                pluginModel.setAppId(pluginObj.getString("appId"));
                pluginModel.setAppKey(pluginObj.getString("appKey"));
                pluginModel.setDeveloperVersion(pluginObj.getString("developerVersion"));
                pluginModel.setVersion(pluginObj.getString("deployVersion"));
                pluginModel.setExtendInfo(pluginObj.getJSONObject("extendInfo"));
                pluginModel.setPackageSize(pluginObj.getString("packageSize"));
                pluginModel.setPackageUrl(pluginObj.getString("packageUrl"));
                pluginModel.setRequireVersion(pluginObj.getString("requireVersion"));
                pluginModel.setPermission(pluginObj.getJSONObject("permission"));
                break;
              }
            }
          }
        } else if (result != null) {
          //data is null
          result.put("errorCode", "data is null");
          result.put("errorMsg", "data is null");
        }
      } else if (result != null) {
        // A failed call copies the server's errorCode and errorMsg into result.
        result.put("errorCode", mtopResult.errorCode);
        result.put("errorMsg", mtopResult.errorMsg);
      }
    } catch (Exception e) {
      // Any exception, including JSON parse errors, is logged and recorded with its stack trace,
      // and null is returned unless a model was already built.
      RVLogger.w(android.util.Log.getStackTraceString(e));
      RVLogger.e("PluginResourceManager", "requestPluginModel error : " + e.getMessage());
      if (result != null) {
        result.put("errorCode", "Exception");
        result.put("errorMsg", Log.getStackTraceString(e));
      }
    }
    return pluginModel;
  }

  @WorkerThread
  public static void clearAllCache() {
    PluginInfoStorage.getInstance().clearAll();
  }

  @WorkerThread
  public static void clearUnusedCache(long inTime) {
    // inTime is in seconds. The first call only records the current time and clears nothing. Later
    // calls purge only when the last purge is older than inTime, e.g. inTime 3600 needs a gap of
    // more than 3,600,000 ms, and then reset the timestamp.
    long lastClearTs = PreferenceUtils.getLong("lastClearPluginTimeStamp", -1L);
    if (lastClearTs == -1) {
      PreferenceUtils.putLong("lastClearPluginTimeStamp", System.currentTimeMillis());
    } else {
      if (lastClearTs < System.currentTimeMillis() - inTime * 1000L) {
        PluginInfoStorage.getInstance().clearUnusedPlugins(inTime * 1000L, null);
        PreferenceUtils.putLong("lastClearPluginTimeStamp", System.currentTimeMillis());
        RVLogger.d("PluginInfoCenter", "clearUnusedCache finish!");
      }
    }
  }

  private static long getDefaultMaxSyncTime() {
    try {
      // Any exception, such as a non-numeric value, falls through to the one-day default of 86400
      // seconds.
      Map<String, String> config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
      if (config != null) {
        String maxSyncSeconds = config.get("maxSyncSeconds");
        if (!TextUtils.isEmpty(maxSyncSeconds)) {
          return Long.parseLong(maxSyncSeconds);
        }
      }
    } catch (Exception e) {
      RVLogger.e("Triver", "getDefMaxSyncTime error", e);
    }
    return 24 * 60 * 60;
  }

  /**
   * Returns -1 when no per-plugin value exists or it cannot be parsed, and getCachedPlugin then
   * uses the default window.
   */
  private static long getPluginMinSyncTime(String pluginId) {
    try {
      Map<String, String> config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
      if (config != null) {
        String mst = config.get("plugin_mst_" + pluginId);
        if (!TextUtils.isEmpty(mst)) {
          return Long.parseLong(mst);
        }
      }
    } catch (Exception e) {
      RVLogger.e("Triver", "getDefMaxSyncTime error", e);
    }
    return -1L;
  }

  /**
   * Request client for the plugin API. Both decode hooks return the body as text, or "" for null
   * or empty bytes, and new String uses the platform default charset.
   */
  public static class PluginMtopSyncRequestClient extends RequestClient {
    public transient static volatile IpChange $ipChange;

    @Override
    public Object decodeBytesOrEmpty(byte[] bytes) {
      return toStringOrEmpty(bytes);
    }

    @Override
    public Object decodeBytes(byte[] bytes) {
      return bytesToString(bytes);
    }

    public String bytesToString(byte[] bytes) {
      if (bytes != null && bytes.length > 0) {
        return new String(bytes);
      }
      return "";
    }

    public String toStringOrEmpty(byte[] bytes) {
      if (bytes != null && bytes.length > 0) {
        return new String(bytes);
      }
      return "";
    }

    public static class PluginMtopRequestParam extends RequestParams {
      public transient static volatile IpChange $ipChange;

      /**
       * The request map carries the JSON string under "params" and puts each template entry in as
       * its own top-level key.
       */
      @Override public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("params", params);
        map.putAll(templateParam);
        return map;
      }

      private String params = null;
      private Map<String, String> templateParam;
      /**
       * Sets the API name and version "1.0" and turns off needLogin and needEcode for every plugin
       * request.
       */
      public PluginMtopRequestParam(String params, Map<String, String> templateParam) {
        this.params = params;
        this.api = "mtop.taobao.miniapp.dynamic.plugin.get";
        this.needEcode = false;
        this.needLogin = false;
        this.version = "1.0";
        this.templateParam = templateParam;
      }
    }
  }
}
