/*
 * Requests cloud config files for a user over SocketChannel and stores the answers. getAllConfig
 * takes either an explicit list of file names or, without one, a default list, throttled by the
 * stored request_interval. Both forms drop a request whose user-and-list key is already in flight
 * in requestCache. Each request carries the last timestamp saved per file. ConfigFetchCallback
 * saves the returned configs through ConfigManager, writes the new timestamps, and releases the
 * in-flight key.
 */
package com.alibaba.mobileim.common.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.alibaba.mobileim.channel.service.SocketChannel;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.alibaba.mobileim.wxlib.utils.AppBuildInfo;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConfigFetcher {
    /**
     * Each method that reads this field hands its call to ipc$dispatch when it is non-null and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static volatile ConfigFetcher configFetcher;
    private static final String TAG = "ConfigFetcher";
    /**
     * Preference name for the time of the last parsed response, read by the throttle in
     * getAllConfig(String).
     */
    private static final String LAST_REQUEST_TIME = "lrt";
    private SharedPreferences sharedPreferences;
    private int envType;
    /**
     * In-flight keys of the form userId + list.toString(). Every access synchronizes on the set
     * itself, since callbacks also remove keys.
     */
    private Set<String> requestCache = new HashSet<>();
    private List<String> configKeyList;

    private ConfigFetcher() {
        sharedPreferences = ImPreferencesUtil.getPreferences(SysUtil.getApplication(), "Cloud_Config");
        envType = com.taobao.message.kit.ConfigManager.getInstance().getEnvParamsProvider().getEnvType();
        // In debug builds only: if the env type stored under "let" differs from the current one,
        // all saved timestamps are cleared. SharedPreferences applies clear() before the puts of
        // the same editor, so the new "let" survives the commit.
        if (SysUtil.isDebug()) {
            int oldEnvType = sharedPreferences.getInt("let", -1);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (envType != oldEnvType) {
                editor.clear();
            }
            editor.putInt("let", envType).commit();
        }
    }

    public static ConfigFetcher getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConfigFetcher) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/common/config/ConfigFetcher;", new Object[0]);
        }
        if (configFetcher == null) {
            synchronized (ConfigFetcher.class) {
                if (configFetcher == null) {
                    configFetcher = new ConfigFetcher();
                }
            }
        }
        return configFetcher;
    }

    public void getAllConfig(String userId, List<String> configKeyList) {
        IpChange ipChange = $ipChange;
        boolean shouldRequest = true;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getAllConfig.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, userId, configKeyList});
        } else if (configKeyList != null && configKeyList.size() != 0) {
            // The key is the user id followed by the list's text; for example "u1" with
            // [im_common, qn_common] gives "u1[im_common, qn_common]". A later call with the same
            // key is dropped until a callback removes it.
            String userIdKeys = userId.concat(configKeyList.toString());
            synchronized (requestCache) {
                if (requestCache.contains(userIdKeys)) shouldRequest = false;
                else requestCache.add(userIdKeys);
            }
        if (shouldRequest) {
        JSONObject jsonObject = this.buildReqData(userId, configKeyList);
        if (jsonObject != null) {
        ConfigFetchCallback callback = new ConfigFetchCallback(userId, userIdKeys);
            SocketChannel.getInstance().reqCascSiteApp(userId, callback, jsonObject.toString(),
        "userproperty", "cntaobao");
        }
        }
    } else {
        WxLog.e(TAG, "getAllConfig configKeyList is null");
    }
    }

    public void getAllConfig(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getAllConfig.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }
        // Sends only when at least request_interval seconds have passed since the saved response
        // time. Example: interval "300" and a last time 200000 ms ago gives 200000 < 300000, so
        // nothing is sent. With no saved time the value is 0 and the check passes.
        long lastRequestTime = this.getTimeStamp(userId, LAST_REQUEST_TIME);
        String interval = ConfigManager.getConfig(userId, ConfigConstants.ConfigKeys.REQUEST_INTERVAL);
        int req_interval = 0;
        // A missing or non-numeric interval counts as 0, which lets every call through to the
        // in-flight check.
        if (!TextUtils.isEmpty(interval) && TextUtils.isDigitsOnly(interval)) {
            req_interval = Integer.parseInt(ConfigManager.getConfig(userId, ConfigConstants.ConfigKeys.REQUEST_INTERVAL));
        }
        if (System.currentTimeMillis() - lastRequestTime >= req_interval * 1000) {
            if (configKeyList == null) {
                configKeyList = new ArrayList<>();
            }
            // Fills the shared list only while it is empty, so the defaults (im_common plus the
            // app's common and Android names) are built once and reused.
            getAllConfigKeys(configKeyList);
            String userIdKeys = userId.concat(configKeyList.toString());
            synchronized (requestCache) {
                if (!requestCache.contains(userIdKeys)) {
                    requestCache.add(userIdKeys);
                } else {
                    return;
                }
            }
            JSONObject jsonObject = buildReqData(userId, configKeyList);
            if (jsonObject != null) {
                ConfigFetchCallback callback = new ConfigFetchCallback(userId, userIdKeys);
                SocketChannel.getInstance().reqCascSiteApp(userId, callback, jsonObject.toString(),
                        "userproperty", "cntaobao");
            }
        }
    }

    private JSONObject buildReqData(String userId, List<String> configKeyList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("buildReqData.(Ljava/lang/String;Ljava/util/List;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, userId, configKeyList});
        } else if (configKeyList.size() == 0) {
            WxLog.d(TAG, "buildReqData: configKeyList is empty!");
            return null;
        } else {
            JSONObject reqData = new JSONObject();
            try {
                reqData.put("appid", SysUtil.getAppId());
                reqData.put("devtype", (byte) 82);
                reqData.put("version", AppBuildInfo.getAppVersionName());
                reqData.put("method", "get");
                JSONArray jsonArray = new JSONArray();
                for (String configKey : configKeyList) {
                    // Each file is requested with the timestamp saved from its last response, or 0
                    // if none was saved for this user and env.
                    long last_ts = getTimeStamp(userId, configKey);
                    JSONObject realReqDataObject = new JSONObject();
                    realReqDataObject.put("master", false);
                    realReqDataObject.put("type", 1);
                    realReqDataObject.put("property", configKey);
                    realReqDataObject.put("timestamp", last_ts);
                    realReqDataObject.put("charset", "utf-8");
                    jsonArray.add(realReqDataObject);
                }
                reqData.put("param", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return reqData;
        }
    }


    private void getAllConfigKeys(List<String> configKeyList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getAllConfigKeys.(Ljava/util/List;)V", new Object[]{this, configKeyList});
        } else if (configKeyList.size() <= 0) {
            configKeyList.add(ConfigConstants.ConfigFileName.IM_COMMON);
            configKeyList.add(ConfigConstants.getAppCommonFileName());
            configKeyList.add(ConfigConstants.getAppFileName());
        }
    }

    private long getTimeStamp(String userId, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTimeStamp.(Ljava/lang/String;Ljava/lang/String;)J", new Object[]{this, userId, key})).longValue();
        }
        // The preference name joins user id, key and env type with no separator, e.g. "u1", "lrt"
        // and env 1 give "u1lrt1". Values are kept apart per user and env, and 0 means nothing
        // saved.
        return sharedPreferences.getLong(userId + key + envType, 0L);
    }

    private void saveTimeStamp(String userId, String key, long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveTimeStamp.(Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{this, userId, key, new Long(timestamp)});
        } else {
            sharedPreferences.edit().putLong(userId + key + envType, timestamp).apply();
        }
    }

    /**
     * Inner class so it can reach requestCache and the timestamp helpers; lid receives the user id
     * and requestKey the in-flight key to release.
     */
    public class ConfigFetchCallback implements IWxCallback {
        public transient volatile IpChange $ipChange;
        private String lid;
        private String requestKey;

        public ConfigFetchCallback(String lid, String requestKey) {
            this.lid = lid;
            this.requestKey = requestKey;
        }

        @Override
        public void onSuccess(Object... objects) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, objects});
                return;
            }
            // The key is released before parsing, so a later call can retry even if this response
            // is empty or malformed.
            synchronized (requestCache) {
                requestCache.remove(requestKey);
            }
            CascRspSiteApp rsp = (CascRspSiteApp) objects[0];
            String resultStr = rsp.getRspData();
            if (TextUtils.isEmpty(resultStr)) {
                WxLog.e(TAG, "ConfigFetchCallback onSuccess: resultStr is null");
                return;
            }
            try {
                JSONArray jsonArray = JSON.parseArray(resultStr);
                // property and timestamp live outside the loop, so an entry without a property
                // field is stored under the previous entry's name.
                String property = "";
                long timestamp = 0;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.containsKey("retcode")) {
                        int retcode = jsonObject.getIntValue("retcode");
                        // Only retcodes 0 and 110 are processed; other codes, and entries without
                        // retcode, are skipped.
                        switch (retcode) {
                            case 0:
                            case 110:
                                if (jsonObject.containsKey("property")) {
                                    property = jsonObject.getString("property");
                                }
                                if (jsonObject.containsKey("data")) {
                                    String data = jsonObject.getString("data");
                                    // An entry with empty data is skipped entirely, including its
                                    // timestamp, so that file is requested again with its old
                                    // timestamp.
                                    if (TextUtils.isEmpty(data)) {
                                        continue;
                                    }
                                    JSONObject newData = JSON.parseObject(data);
                                    // The data string is parsed as a JSON object and handed to
                                    // ConfigManager under this user and file name.
                                    ConfigManager.saveConfig(lid, property, newData);

                                }
                                if (jsonObject.containsKey("timestamp")) {
                                    timestamp = jsonObject.getLong("timestamp");
                                    // This per-file timestamp is what buildReqData sends next time
                                    // for the file.
                                    saveTimeStamp(lid, property, timestamp);
                                }
                                break;
                        }
                    }
                }
                // Recorded only when the whole array parsed without an exception; after a failure
                // the throttle still measures from the previous time.
                ConfigFetcher.this.saveTimeStamp(lid, LAST_REQUEST_TIME, System.currentTimeMillis());
            } catch (Exception e) {
                WxLog.e(TAG, "ConfigFetchCallback: ", e);
            }
        }

        @Override
        public void onError(int code, String info) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
                return;
            }
            WxLog.e(TAG, "ConfigFetchCallback: code-" + code + ", info-" + info);
            // Releases the in-flight key so the same request can be sent again.
            synchronized (requestCache) {
                requestCache.remove(requestKey);
            }
        }

        @Override
        public void onProgress(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(i)});
            }
        }
    }
}
