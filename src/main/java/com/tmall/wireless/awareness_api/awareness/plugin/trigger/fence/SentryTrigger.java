/*
 * Connects rule triggers to a fence client that watches beacon, Wi‑Fi and sonic scenes. init
 * obtains the client from a service provider. Each added trigger's params are then turned into
 * permission-checked scenes, grouped into one region and registered with the shared listener
 * mObserver. Two maps link trigger ids to regions and regions back to their TriggerInfo, so
 * listener callbacks can fill the trigger's extra JSON and fire onTrigger, and removal can
 * unregister regions. Until init succeeds, fenceClientStatus holds the ERROR value, so triggers
 * added earlier are dropped.
 */
package com.tmall.wireless.awareness_api.awareness.plugin.trigger.fence;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tmall.awareness_sdk.rule.AbsTrigger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;

import tb.AwarenessLog;
import tb.AwarenessScene;
import tb.AwarenessTracker;
import tb.BeaconFence;
import tb.FenceClient;
import tb.FenceListener;
import tb.FenceRegion;
import tb.FenceServiceProvider;
import tb.NearFieldFenceOneApi;
import tb.NearFieldFenceTwoApi;
import tb.TriggerInfo;

@Keep
public class SentryTrigger extends AbsTrigger {

    private static final String TAG = "SentryTrigger";

    /**
     * createScene sets the first two flags once a location or audio permission check fails; each
     * is set at most once.
     */
    private boolean locationPermissionRequested = false;
    private boolean recordPermissionRequested = false;
    private boolean permissionRequested = false;

    /**
     * Stays null until init finds a provider; every scene and region is built through it.
     */
    private FenceClient mClient;
    /**
     * Maps triggerId to its region, so onTriggerInfoRemoved can find what to unregister.
     */
    private ArrayMap<String, FenceRegion> mRegionMap = new ArrayMap<>();
    /**
     * Reverse of mRegionMap: listener callbacks receive only the region and use this to find the
     * owning TriggerInfo, so both maps must be changed together.
     */
    private ArrayMap<FenceRegion, TriggerInfo> mFenceTriggerMap = new ArrayMap<>();
    /**
     * Starts at -1, which equals ERROR, so onTriggerInfoAdded rejects triggers until init has run.
     */
    private int fenceClientStatus = -1;

    private final int SUCCESS = 1;
    private final int ERROR = -1;

    public SentryTrigger() {
        super();
    }

    @Override
    public void init() {
        // If no provider is registered, status becomes ERROR and mClient stays null, so every
        // later add returns early.
        FenceServiceProvider provider = AliAdaptServiceManager.getInstance()
                .findAliAdaptService(FenceServiceProvider.class);
        if (provider != null) {
            provider.initService();
            // All regions of this trigger share the client obtained under the "awareness" key.
            mClient = provider.getFenceService(mContext).getClient("awareness");
            fenceClientStatus = SUCCESS;
        } else {
            fenceClientStatus = ERROR;
        }
    }

    @Override
    public void onTriggerInfoAdded(TriggerInfo triggerInfo) {
        if (fenceClientStatus == ERROR || mClient == null || triggerInfo.params == null) {
            return;
        }
        // optInt yields 0 when "priority" is absent.
        int priority = triggerInfo.params.optInt("priority");
        HashSet<AwarenessScene> set = new HashSet<>();
        // Scenes that are not objects, have an unknown type or lack permission come back null and
        // are skipped. For example, one type 1 and one type 2 scene with location granted but
        // audio denied leaves one beacon scene in the set; the region is still created even if the
        // set ends up empty.
        JSONArray scenes = triggerInfo.params.optJSONArray("scenes");
        if (scenes == null) {
            return;
        }
        for (int i = 0, size = scenes.length(); i < size; i++) {
            SentryScene sentryScene = createScene(scenes.optJSONObject(i));
            if (sentryScene != null && sentryScene.scene != null) {
                set.add(sentryScene.scene);
            }
        }
        // The region name falls back to "awareness_sentry" when params have no "name".
        FenceRegion region = mClient.createRegion(triggerInfo.params.optString("name", "awareness_sentry"),
                set, priority, 1);
        AwarenessLog.log(TAG, new String[] { "addFence" });
        // Every region shares the same listener, which tells regions apart through
        // mFenceTriggerMap.
        mClient.registerListener(region, mObserver, -1L);
        // Adding the same triggerId again replaces this entry, while the earlier region stays
        // registered and keeps its own mFenceTriggerMap entry.
        mRegionMap.put(triggerInfo.triggerId, region);
        mFenceTriggerMap.put(region, triggerInfo);
    }

    /**
     * Fence enter (list form) and leave may call onTrigger, depending on the trigger's "type"
     * param. Scene callbacks only overwrite the trigger's extra with device details and track
     * them.
     */
    private FenceListener mObserver = new FenceListener() {

        @Override
        public void onFenceEnter(LinkedList<FenceRegion> regions) {
            // Only the first region of the list is handled.
            if(regions != null && regions.get(0) != null) {
                FenceRegion fenceRegion = regions.get(0);
                AwarenessLog.log(TAG, new String[] { "onFenceEnter LIST" });
                TriggerInfo triggerInfo = SentryTrigger.this.mFenceTriggerMap.get(fenceRegion);
                if(triggerInfo != null) {
                    // optString returns "" when "type" is missing, which matches no case, so
                    // onTrigger is skipped; tracking still happens.
                    String type = triggerInfo.params.optString("type");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("enterType", "enter");
                    jsonObject.put("regionName", fenceRegion.getName());
                    // extra is set before onTrigger so the consumer sees it, e.g.
                    // {"enterType":"enter","regionName":"<region name>"}.
                    triggerInfo.extra = jsonObject.toJSONString();
                    if(type.equals("enter")|| type.equals("enterAndExit")) {
                        SentryTrigger.this.onTrigger(triggerInfo);
                    }
                    try {
                        String json = jsonObject.toJSONString();
                        // The tracker takes a string map, so the JSON is parsed back into one; any
                        // failure is swallowed so tracking cannot break the callback.
                        Map<String, String> param = JSONObject.parseObject(json, new TypeReference<Map<String,String>>() {});
                        AwarenessTracker.track("Awareness", "onRegionDetected", param);
                    } catch (Throwable e) {
                    }
                }
            }
        }

        @Override
        public void onFenceEnter(FenceRegion fenceRegion, HashMap<String, Object> stringObjectHashMap) {
            // Only logs; the list overload does the trigger work for enter events.
            AwarenessLog.log(TAG, new String[] { "onFenceEnter SINGLE" });
        }

        @Override
        public void onFenceLeave(FenceRegion fenceRegion, HashMap<String, Object> map) {
            AwarenessLog.log(TAG, new String[] { "onFenceLeave" });
            TriggerInfo triggerInfo = SentryTrigger.this.mFenceTriggerMap.get(fenceRegion);
            if(triggerInfo != null) {
                String type = triggerInfo.params.optString("type");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("enterType", "exit");
                jsonObject.put("regionName", fenceRegion.getName());
                triggerInfo.extra = jsonObject.toJSONString();
                // Fires for "exit" or "enterAndExit"; an "enter"-only trigger just gets its extra
                // updated and tracked.
                if(type.equals("exit") || type.equals("enterAndExit")) {
                    SentryTrigger.this.onTrigger(triggerInfo);
                }
                try {
                    Map<String, String> param = JSONObject.parseObject(jsonObject.toJSONString(), new TypeReference<Map<String,String>>() {});
                    AwarenessTracker.track("Awareness", "onRegionDetected", param);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onSceneDetected(FenceRegion fenceRegion
                , AwarenessScene awarenessScene, HashMap<String, Object> map) {
            AwarenessLog.log(TAG, new String[] { "onNFSceneDetected" });
            if (awarenessScene != null && fenceRegion != null) {
                TriggerInfo triggerInfo = mFenceTriggerMap.get(fenceRegion);
                if (triggerInfo !=null) {
                    // Type codes match createScene: 1 beacon, 4 Wi‑Fi, 2 sonic. Each cast assumes
                    // a scene of that code is of that class. Any other code leaves extra
                    // unchanged.
                    int type = awarenessScene.getType();
                    if (type == 1) {
                        // onTrigger is not called here; the new extra stays until a later fence or
                        // scene callback overwrites it.
                        triggerInfo.extra = transformBeaconInfo((BeaconFence) awarenessScene
                                , awarenessScene.getName(), "enter");
                    } else if (type == 4) {
                        triggerInfo.extra = transformWIFIInfo((NearFieldFenceTwoApi) awarenessScene
                                , awarenessScene.getName(), "enter");
                    } else if (type == 2) {
                        triggerInfo.extra = transformSonicInfo((NearFieldFenceOneApi) awarenessScene
                                , awarenessScene.getName(), "enter");
                    }
                }
            }
        }

        @Override
        public void onSceneLost(FenceRegion fenceRegion, AwarenessScene awarenessScene) {
            AwarenessLog.log(TAG, new String[] { "onNFSceneLost" });
            if (awarenessScene != null && fenceRegion != null) {
                TriggerInfo triggerInfo = mFenceTriggerMap.get(fenceRegion);
                if (triggerInfo !=null) {
                    int type = awarenessScene.getType();
                    if (type == 1) {
                        triggerInfo.extra = transformBeaconInfo((BeaconFence) awarenessScene
                                , awarenessScene.getName(), "exit");
                    } else if (type == 4) {
                        triggerInfo.extra = transformWIFIInfo((NearFieldFenceTwoApi) awarenessScene
                                , awarenessScene.getName(), "exit");
                    } else if (type == 2) {
                        triggerInfo.extra = transformSonicInfo((NearFieldFenceOneApi) awarenessScene
                                , awarenessScene.getName(), "exit");
                    }
                }
            }
        }
    };

    /**
     * The returned string becomes the trigger's extra; traceInfo reports the same fields first.
     */
    private String transformBeaconInfo(BeaconFence fence, String deviceName, String type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token2", fence.getToken2());

        jsonObject.put("token1", fence.getToken1());

        jsonObject.put("minor", fence.getMinor());
        jsonObject.put("rssi", fence.getMinor());
        jsonObject.put("enterType", type);
        jsonObject.put("deviceType", "beacon");
        jsonObject.put("deviceName", deviceName);
        traceInfo(jsonObject, type);
        return jsonObject.toJSONString();
    }

    private String transformWIFIInfo(NearFieldFenceTwoApi fence, String deviceName, String type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ssid", fence.getSsid());
        jsonObject.put("enterType", type);
        jsonObject.put("deviceType", "wifi");
        jsonObject.put("deviceName", deviceName);
        traceInfo(jsonObject, type);
        return jsonObject.toJSONString();
    }

    private String transformSonicInfo(NearFieldFenceOneApi fence, String deviceName, String type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", fence.getToken());
        jsonObject.put("enterType", type);
        jsonObject.put("deviceType", "sonic");
        jsonObject.put("deviceName", deviceName);
        traceInfo(jsonObject, type);
        return jsonObject.toJSONString();
    }

    /**
     * The JSON is converted to a String map for the tracker. An enterType other than "enter" or
     * "exit" is not tracked.
     */
    private void traceInfo(JSONObject jsonObject, String type) {
        Map<String, String> param = JSONObject.parseObject(jsonObject.toJSONString(), new TypeReference<Map<String, String>>() {});
        if ("enter".equals(type)) {
            AwarenessTracker.track("Awareness", "onSceneDetected", param);
        } else if ("exit".equals(type)) {
            AwarenessTracker.track("Awareness", "onSceneLost", param);
        }
    }

    @Override
    public void onTriggerInfoRemoved(TriggerInfo triggerInfo) {
        try {
            // The lookup first means unknown ids do nothing. If mClient is null, the resulting
            // exception is swallowed and both maps keep their entries.
            if (mRegionMap.get(triggerInfo.triggerId) != null) {
                FenceRegion region = mRegionMap.remove(triggerInfo.triggerId);
                mClient.removeRegion(region);
                mFenceTriggerMap.remove(region);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Unregisters every stored region from the client, then empties mRegionMap and mFenceTriggerMap.
     */
    @Override
    public void onAllTriggerRemoved() {
        // Regions are unregistered by index before the maps are cleared; null values are skipped.
        for (int i = 0; i < mRegionMap.size(); i ++) {
            if (mRegionMap.valueAt(i) != null) {
                mClient.removeRegion(mRegionMap.valueAt(i));
            }
        }
        mRegionMap.clear();
        mFenceTriggerMap.clear();
    }

    /**
     * Returns null for a null object, an unknown type or a missing permission, tracking a denial
     * event in the last case. Types 1 (beacon) and 4 (Wi‑Fi) need fine location; type 2 (sonic)
     * needs audio recording.
     */
    private SentryScene createScene(org.json.JSONObject jBuilder) {
        SentryScene scene = null;
        if (jBuilder != null) {
            SceneConfig config = new SceneConfig(jBuilder);
            if (config.type == 1) {
                // beacon scene
                if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    scene = new SentryScene(config);
                } else {
                    AwarenessTracker.track("Awareness", "gps_permission_denied", null);
                    if (!locationPermissionRequested) {
                        locationPermissionRequested = true;
                    }
                }
            } else if (config.type == 4) {
                // wifi scene
                if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    scene = new SentryScene(config);
                } else {
                    AwarenessTracker.track("Awareness", "gps_permission_denied", null);
                    if (!locationPermissionRequested) {
                        locationPermissionRequested = true;
                    }
                }
            } else if (config.type == 2) {
                // sonic scene
                if (checkPermission(Manifest.permission.RECORD_AUDIO)) {
                    scene = new SentryScene(config);
                } else {
                    AwarenessTracker.track("Awareness", "record_permission_denied", null);
                    if (!recordPermissionRequested) {
                        recordPermissionRequested = true;
                    }
                }
            }
        }
        return scene;
    }

    /**
     * Pairs a config with the scene built from the client's scene factory; a type other than 1, 2
     * or 4 leaves scene null, which onTriggerInfoAdded skips.
     */
    private class SentryScene {
        public SceneConfig config;
        public AwarenessScene scene;

        public SentryScene(SceneConfig config) {
            this.config = config;
            if (config.type == 1) {
                scene = createBeaconScene(config);
            } else if (config.type == 2) {
                scene = createSonicScene(config);
            } else if (config.type == 4) {
                scene = createWifiScene(config);
            }
        }
    }

    /**
     * Uses mClient, so it is only reached after init has set a client.
     */
    private AwarenessScene createBeaconScene(@NonNull SceneConfig config) {
        return mClient.getSceneFactory().createBeaconScene(config.id, config.token, config.major, config.minor);
    }

    private AwarenessScene createWifiScene(@NonNull SceneConfig config) {
        return mClient.getSceneFactory().createWifiScene(config.id, config.token);
    }

    private AwarenessScene createSonicScene(@NonNull SceneConfig config) {
        return mClient.getSceneFactory().createSonicScene(config.id, config.token);
    }

    /**
     * True below API 23 or when mContext is null; otherwise it asks the context. For example, on
     * API 30 with the permission not granted it returns false.
     */
    private boolean checkPermission(String permission) {
        return !(Build.VERSION.SDK_INT >= 23 && mContext != null && mContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission(String permission) {
        if (!permissionRequested) {
            if (Build.VERSION.SDK_INT >= 23) {
            }
        }
    }

}
