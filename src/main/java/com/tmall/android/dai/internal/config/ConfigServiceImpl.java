/*
 * Fetches the edge-computing configuration from a remote endpoint, writes its settings into
 * GlobalContext and registers the models it lists. syncConfig schedules an immediate request and
 * registers an OrangeConfig listener whose updates schedule further requests after a random delay.
 * Each successful response goes to onConfigValueChange, which runs applyConfig through
 * MainThreadPoster. applyConfig caches the JSON for each model and records extras, then stops
 * early if the version was already applied or the device is sampled out or blocked. Models
 * registered through registerModel are kept in runtimeModels and folded back into later configs by
 * mergeModels.
 */
package com.tmall.android.dai.internal.config;

import android.os.Build;
import android.text.TextUtils;

import com.ali.edgecomputing.DataCollector;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.tmall.android.dai.DBFSInterface;
import com.tmall.android.dai.internal.datachannel.DataChannel;
import com.tmall.android.dai.internal.util.ComputeResourceController;
import com.tmall.android.dai.internal.util.DeviceNameUtil;
import com.tmall.android.dai.internal.util.JsonUtil;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.MainThreadPoster;
import com.tmall.android.dai.internal.util.ModelFileLocator;
import com.tmall.android.dai.internal.util.ModelValidator;
import com.tmall.android.dai.internal.util.TimeUtil2;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelTriggerType;
import com.tmall.android.dai.model.EventTrigger;
import com.tmall.android.dai.model.ModelDependency;
import com.tmall.android.dai.model.ModelResource;
import com.tmall.android.dai.model.UtMatchTrigger;
import com.tmall.android.dai.model.UtTriggerData;
import com.tmall.android.dai.stream.StreamEngine;

import app.media.GlobalContext;
import app.media.Identity;
import app.media.IdentityManager;
import app.media.ModelEngine;
import app.media.TimingTrigger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public final class ConfigServiceImpl implements ConfigService {

    /**
     * Notified from applyConfig only after a config passes the version, rollout and block-list
     * checks; while null, no one is told.
     */
    private ConfigService.ConfigListener listener;

    private volatile Boolean syncFlag = null;

    /**
     * Model name to the JSON of that model as last received. cacheModelConfigs fills it before any
     * enablement check, so getModelConfig also returns entries for disabled or unregistered
     * models. Entries are added or replaced by name and never removed in this class.
     */
    private Map<String, String> modelConfigs = new HashMap<>();

    /**
     * Models that registerModel actually handed to the model manager, keyed by name. It is a
     * concurrent map because registerModel is public and not synchronized. mergeModels reads it to
     * carry these models into later configs.
     */
    private Map<String, Config.Model> runtimeModels = new ConcurrentHashMap<String, Config.Model>();

    /** 是否正在请求配置 */
    private boolean isRequesting = false;

    /** 标志为-1时表示未初始化 **/
    private static long identityBucket = -1;

    @Override
    public synchronized void syncConfig() {
        LogUtil.logInfo("ConfigServiceImpl", "同步配置信息");

        syncFlag = null;
        // A delay of 0 posts the request right away, and null is passed because there is no
        // OrangeConfig payload yet; that parameter is only logged downstream.
        scheduleConfigSync(null, 0);
        // Listening starts after the first request is scheduled, so each later OrangeConfig update
        // triggers another fetch.
        listenOrangeConfig();
    }

    @Override
    public String getModelConfig(String modelName) {
        // Returns null for a name that no config has listed; otherwise returns the JSON stored by
        // cacheModelConfigs.
        return modelConfigs.get(modelName);
    }

    @Override
    public void setListener(ConfigService.ConfigListener listener) {
        this.listener = listener;
    }

    private void listenOrangeConfig() {
        LogUtil.logInfo("ConfigServiceImpl", "使用MTOP配置信息。");
        // Detaches any listener on the other group name; only the update-info group registered
        // below drives fetches.
        OrangeConfig.getInstance().unregisterListener(new String[]{"edge_computer_orange_config"});
        OrangeConfig.getInstance().registerListener(new String[]{"edge_computer_update_info"}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String group, boolean isChanged) {
                LogUtil.logDebug("ConfigServiceImpl", "onConfigUpdate, groupName=" + group + ", fromCache=" + isChanged);

                // A group with no stored configs yields null, and then nothing is scheduled.
                Map<String, String> groups = OrangeConfig.getInstance().getConfigs(group);
                if (groups == null) {
                    return;
                }

                // The 'config' value is passed on only for logging; the config that gets applied
                // always comes from the fetched response.
                String config = groups.get("config");
                // Spreads the fetches of many devices over up to maxDelayTime seconds after the
                // same update.
                int delay = getRandomDelay();
                scheduleConfigSync(config, delay);
            }
        });
    }

    /**
     * Reads maxDelayTime, in seconds, from OrangeConfig and returns a uniform random delay in
     * milliseconds, from 0 up to that many seconds inclusive. For example, '5' gives nextInt(6),
     * so 0 to 5 seconds, returned as 0 to 5000. An unparsable value leaves the maximum at 0, so
     * nextInt(1) returns 0 and the fetch is immediate.
     */
    private int getRandomDelay() {
        String configs = OrangeConfig.getInstance().getConfig("EdgeComputingIsEnabled", "maxDelayTime", "0");

        int maxDelayTime = 0;
        try {
            maxDelayTime = Integer.parseInt(configs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Random random = new Random();

        int delay = random.nextInt(maxDelayTime + 1);

        LogUtil.logDebug("ConfigServiceImpl", "request config delay seconds: " + delay);
        return (delay * 1000);
    }

    /**
     * Posts the fetch through MainThreadPoster with the given delay in milliseconds, so the
     * request does not run on the caller's stack.
     */
    private void scheduleConfigSync(final String orangeJson, int delay) {
        MainThreadPoster.postDelayed(1001, new Runnable() {
            @Override
            public void run() {
                requestMtopConfig(orangeJson);
            }
        }, delay);
    }

    /**
     * 发起MTOP请求拉取配置。
     *
     * @param configInOrange Orange中的配置
     */
    private synchronized void requestMtopConfig(String configInOrange) {
        // The global switch in GlobalContext is checked when the post runs, not when it was
        // scheduled, and can suppress every fetch. The request is asynchronous, so the lock covers
        // only issuing it and not handling the reply. Any throwable while issuing is printed and
        // swallowed, and no retry is scheduled.
        try {
            if (GlobalContext.getInstance().isConfigSyncDisabled()) {
                return;
            }

            // Reported before the request is sent, so this event counts attempts, not successes.
            ComputeResourceController.commitEvent(
                    "DAI",
                    19999,
                    "config_sync",
                    null,
                    null,
                    null);

            LogUtil.logInfo(
                    "ConfigServiceImpl",
                    "请求mtop配置 isRequesting:" + isRequesting + " versionInOrange:" + configInOrange);
            DataChannel.getInstance().request(GlobalContext.Apis.CONFIG, null, new IRemoteBaseListener() {
                @Override
                public void onSuccess(int requestId, MtopResponse mtopResponse, BaseOutDo pojo, Object obj) {
                    LogUtil.logDebug("ConfigServiceImpl", "onSuccess, pojo=" + pojo);

                    // The response body is cast to MtopConfigResponse; a null body or an empty
                    // config string ends here without applying anything.
                    MtopConfigResponseData data = null;
                    if (pojo != null) {
                        data = ((MtopConfigResponse) pojo).getData();
                    }
                    if (data != null && !TextUtils.isEmpty(data.config)) {
                        onConfigValueChange(data.config);
                    }
                }

                @Override
                public void onSystemError(int requestId, MtopResponse mtopResponse, Object obj) {
                    // Failures are only logged and no retry is scheduled, so the next fetch waits
                    // for a new syncConfig call or OrangeConfig update.
                    LogUtil.logWarn("ConfigServiceImpl",
                        "配置拉取失败，错误:onSystemError,错误码:" + mtopResponse.getRetCode() + " 错误信息:" + mtopResponse.getRetMsg());
                }

                @Override
                public void onError(int requestId, MtopResponse mtopResponse, Object obj) {
                    LogUtil.logWarn("ConfigServiceImpl", "onError, " + mtopResponse.getRetCode() + ":"
                        + mtopResponse.getRetMsg());
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs applyConfig through MainThreadPoster and reports success or failure of 'syncConfig'
     * depending on whether applyConfig threw. Early returns inside applyConfig, such as a null
     * parse result, a repeated version or a blocked device, still count as success.
     */
    protected void onConfigValueChange(final String configInOrange) {
        LogUtil.logDebug(
            "ConfigServiceImpl",
            "onConfigValueChange, config=" + configInOrange);

        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                try {
                    applyConfig(configInOrange);

                    // 上报配置同步成功
                    ComputeResourceController.commitSuccess("Business", "syncConfig");
                } catch (Exception e) {
                    LogUtil.logInfo(
                        "ConfigServiceImpl", e.getMessage(), e);

                    // 上报配置同步失败
                    ComputeResourceController.commitFail(
                        "Business",
                        "syncConfig",
                        String.valueOf(207),
                        e.getMessage());
                }
            }
        });
    }

    private boolean isGlobalEnabled(int config) {
        // Buckets the device into 0..9999 from the hash of the device id plus the day of year
        // times 183, so the bucket moves each day. For example, hash 12345 on day 10 gives 12345 +
        // 1830 = 14175, which is bucket 4175, so the device is enabled only when config is above
        // 4175. config thus acts as parts per ten thousand.
        int rand = Math.abs(IdentityManager.getIdentity().getDeviceId().hashCode() + Calendar.getInstance().get(Calendar.DAY_OF_YEAR) * 183) % 10000;
        LogUtil.logDebug("ConfigServiceImpl", "globalEnabledCode=" + rand);
        return rand < config;
    }


    /**
     * Turns the comma-separated enabledDataCollector list into a map from each name to 'true' and
     * passes it to DataCollector; 'a,b' becomes {a=true, b=true}. Any exception is swallowed. It
     * runs for every parsed config, before the version check.
     */
    public void updateDataCollector(Config configureEntity) {
        if (configureEntity == null) {
            return;
        }

        if (!TextUtils.isEmpty(configureEntity.enabledDataCollector)) {
            try {
                HashMap<String, String> params = new HashMap<>();
                String[] switches = configureEntity.enabledDataCollector.split(",");
                for (String swt : switches) {
                    params.put(swt, "true");
                }
                DataCollector.handleConfigUpdate(params);
            } catch (Exception e) {}
        }
    }

    /**
     * Applies a JSON string supplied by the caller directly on the caller's thread, bypassing the
     * network fetch; null is ignored.
     */
    @Override
    public synchronized void updateConfig2(String config) {
        if (config != null) {
            applyConfig(config);
        }
    }

    /**
     * Feeds only the config log. It appends to config.models every runtime model whose name is
     * missing from the server list, then logs the merged JSON. It logs the raw JSON instead when
     * nothing is registered yet, the server sent no model list, serialization comes back empty, or
     * anything throws.
     */
    private void mergeModels(Config config, String configInOrange) {
        try {
            if(runtimeModels.size() == 0 || config.models == null) {
                LogUtil.logConfig(configInOrange);
                return;
            }

            for (String name : runtimeModels.keySet()) {
                boolean found = false;

                Config.Model mergedModel = runtimeModels.get(name);

                for (Config.Model serverModel : config.models) {
                    if (TextUtils.equals(name, serverModel.name)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // This mutates the same list that applyConfig iterates later, so previously
                    // registered models that the server dropped go through registerModel again.
                    config.models.add(mergedModel);
                }
            }

            String mergedConfig = JsonUtil.toJson(config);
            if (TextUtils.isEmpty(mergedConfig)) {
                LogUtil.logWarn("ConfigServiceImpl", "merge config fail");
                LogUtil.logConfig(configInOrange);
            } else {
                LogUtil.logConfig(mergedConfig);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            LogUtil.logConfig(configInOrange);
        }
    }

    /**
     * Synchronized with requestMtopConfig and updateConfig2, so two configs are never applied at
     * once. The steps that run for every parsed config come first: received flag, update time,
     * extras, model JSON cache, merge log, deploy event and data collector. After the version
     * check, settings are written only once per version and only on devices that are enabled and
     * not blocked.
     */
    public synchronized void applyConfig(String configInOrange) {
        // A null parse result ends the call with nothing changed.
        Config config = (Config) JsonUtil.fromJson(configInOrange, Config.class);

        if (config == null) {
            LogUtil.logError("ConfigServiceImpl", "Config is null, json=" + configInOrange);
            return;
        } else {
            try {
                GlobalContext.getInstance().setConfigReceived(true);

                String deployTime = TimeUtil2.format(System.currentTimeMillis());
                GlobalContext.getInstance().setConfigUpdateTime(deployTime);

                // Parsed a second time as a plain map so that every top-level key except the model
                // list is kept as extras, including keys that Config has no field for.
                Map map = com.alibaba.fastjson.JSON.parseObject(configInOrange, Map.class);

                map.remove("models");
                GlobalContext.getInstance().setConfigExtras(map);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cacheModelConfigs(config);
        mergeModels(config, configInOrange);

        try {
            Map<String, String> args = new HashMap<>();
            args.put("config_deploy_time", config.version);

            ComputeResourceController.commitEvent(
                    "DAI",
                    19999,
                    "config_update",
                    null,
                    null,
                    args);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        updateDataCollector(config);

        // 配置已经被处理
        if (TextUtils.equals(config.version, GlobalContext.getInstance().getConfigVersion())) {
            // Everything above has already run again for this repeated version; only the enabling
            // and registration below are skipped.
            LogUtil.logWarn("ConfigServiceImpl", "Config has been processed. config.version:" + config.version);
            return;
        }

        // 降级判断
        if (isGlobalEnabled(config.enabled)) {
            GlobalContext.getInstance().setEnabled(true);

            LogUtil.logTrace("ConfigServiceImpl", "Walle is enabled");
        } else {
            // A device outside the rollout is disabled without recording the version. The same
            // config is therefore evaluated again on the next fetch, and because the bucket
            // changes daily, it may pass later.
            GlobalContext.getInstance().setEnabled(false);

            LogUtil.logWarn("ConfigServiceImpl", "Walle 已被降级。");
            return;
        }

        // Recorded before the block-list checks, so a blocked device stays disabled: a later copy
        // of this version stops at the version check before enabling runs.
        GlobalContext.getInstance().setConfigVersion(config.version);

        GlobalContext.getInstance().setSdkResourceCtrlConfig(config.sdkResourceCtrlConfig);

        GlobalContext.getInstance().setEam(config.eam);

        GlobalContext.getInstance().setDll(config.dll);

        GlobalContext.getInstance().setRegistrableTables(config.registrableTables);

        DBFSInterface.updateConfig(config.dbfs);

        // 禁用设备
        if (config.notSupportedDevices != null && config.notSupportedDevices.size() > 0) {
            // Joins the brand and the normalized model with one space and compares the result to
            // each blocked entry, ignoring case.
            String currentDevice = Build.BRAND + " " + DeviceNameUtil.normalize(Build.MODEL);
            LogUtil.logDebug("ConfigServiceImpl", "当前设备型号：" + currentDevice);

            for (String device : config.notSupportedDevices) {
                if (!TextUtils.isEmpty(currentDevice) && device.equalsIgnoreCase(currentDevice)) {
                    LogUtil.logWarn("ConfigServiceImpl", "当前设备为禁止运行设备。设备型号="+currentDevice);

                    GlobalContext.getInstance().setEnabled(false);
                    return;
                }
            }
        }

        // 禁用OS版本
        if (config.notSupportOsVersions != null && config.notSupportOsVersions.size() > 0) {
            // Compares the whole OS release string, ignoring case, so an entry '10' matches
            // release '10' but not '10.0'.
            String currentDevice = Build.VERSION.RELEASE;
            LogUtil.logDebug("ConfigServiceImpl", "当前设备系统版本：" + currentDevice);

            for (String os : config.notSupportOsVersions) {
                if (!TextUtils.isEmpty(os) && os.equalsIgnoreCase(currentDevice)) {
                    LogUtil.logWarn("ConfigServiceImpl", "当前设备为禁止运行设备。系统版本="+currentDevice);

                    GlobalContext.getInstance().setEnabled(false);
                    return;
                }
            }
        }

        // A preset Python core library takes precedence; the entry from the config is then neither
        // recorded nor loaded.
        if (!GlobalContext.getInstance().isPythonCoreLibPreset()) {
            if (config.pythonCorelib != null) {
                // 记录配置文件里的配置
                GlobalContext.getInstance().setPythonCoreLib(config.pythonCorelib);

                try {
                    // 通知py动态加载
                    if (config.pythonCorelib != null) {
                        // Looked up by reflection so the loader can be absent at run time; a
                        // missing class or a failed call is logged, and the rest of the config
                        // still applies.
                        Class cls = Class.forName("com.tmall.android.dai.internal.utlink.PythonLoader");
                        Method method = cls.getMethod("downloadPythonBaseLibAndLoader", Config.PythonLib.class);
                        method.invoke(null, config.pythonCorelib);
                    }
                } catch (Throwable t) {
                    LogUtil.logTrace("ConfigServiceImpl", "Python Core初始化失败。", t);
                }
            } else {
                // Clears any library recorded from an earlier config.
                GlobalContext.getInstance().setPythonCoreLib((Config.PythonLib)null);
            }
        }

        GlobalContext.getInstance().setUtEventIds(config.utEventIds);

        GlobalContext.getInstance().setUploadStrategy(config.uploadStrategy);

        GlobalContext.getInstance().setScenesConfig(config.scenesConfig);

        GlobalContext.getInstance().setModelReloadEnabled(config.modelReloadEnable);

        if (config.models != null) {
            // Recomputed for each config that has models: reset to -1, then set to the parsed user
            // id mod 10000 only when the parse gives a positive value, so '123456789' gives 6789;
            // otherwise it stays -1.
            identityBucket = -1;

            Identity identity = IdentityManager.getIdentity();
            if (identity != null) {
                long identityCode = TimeUtil2.parseLong(identity.getUserId(), -1);
                if (identityCode > 0) {
                    identityBucket = identityCode % 10000;
                }
            }

            for (Config.Model model : config.models) {
                if (model != null) {
                    // Models without a file URL or MD5 are skipped with a warning, but they remain
                    // in modelConfigs from the earlier cache step.
                    if (TextUtils.isEmpty(model.fileUrl)) {
                        LogUtil.logWarn("ConfigServiceImpl", "模型'" + model.name + "' 文件URL地址为空");
                        continue;
                    }

                    if (TextUtils.isEmpty(model.modelFileMd5)) {
                        LogUtil.logWarn(
                            "ConfigServiceImpl", "模型'" + model.name + "' 文件MD5值为空");
                        continue;
                    }

                    // 注册模型
                    registerModel(model);
                }
            }
        }

        // Called only after the new settings and models are in place.
        if (listener != null) {
            listener.onConfigUpdated();
        }

        // The stream engine takes whatever stream config GlobalContext now holds, and the model
        // engine reloads after registration has finished.
        StreamEngine.getInstance().updateConfig(GlobalContext.getInstance().getStreamConfig());

        ModelEngine.getInstance().reload();

        try {
            LogUtil.logVerbose("ConfigServiceImpl", "ena采样开关:" + GlobalContext.getInstance().isEnaSampleEnabled());
            LogUtil.logVerbose("ConfigServiceImpl", "降级开关:" + GlobalContext.getInstance().isDegraded());
            LogUtil.logVerbose("ConfigServiceImpl", "当前设备评级:" + ModelValidator.getDeviceLevel());
        } catch (Throwable ignore) {
        }
    }

    /**
     * Stores each model under its name as fastjson text. A later model with the same name replaces
     * the earlier one, and a model that throws while being stored is skipped.
     */
    private void cacheModelConfigs(Config config) {
        List<Config.Model> models = config.models;
        if (models != null) {
            for (Config.Model model : models) {
                try {
                    modelConfigs.put(model.name, com.alibaba.fastjson.JSON.toJSONString(model));
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns -4 when ModelValidator rejects the model and -5 when targeted config is enabled in
     * ConfigManager2. It returns 0 both when the model is registered and when it is sampled out,
     * so 0 does not mean the model was registered. Only registered models go into runtimeModels.
     */
    public int registerModel(final Config.Model model) {
        if (!ModelValidator.isValid(model)) {
            return -4;
        }

        // 判断当前模型是否禁用
        if (isModelEnabled(model)) {
            LogUtil.logVerbose("ConfigServiceImpl", "Model '" + model.name + "' is enabled. ");
        } else {
            return 0;
        }

        // Checked after sampling, so a sampled-out model returns 0 even while targeted config is
        // on.
        if (ConfigManager2.getInstance().isTargetedConfigEnabled()) {
            return -5;
        }

        DAIModel daiModel = buildModelDefinition(model);

        GlobalContext.getInstance().getModelManager().registerModel(daiModel);

        // 记录注册模型
        runtimeModels.put(model.name, model);

        return 0;
    }

    /**
     * Uses the same bucketing as isGlobalEnabled but multiplies the day of year by 279, so a
     * device's model bucket differs from its global one. For example, hash 12345 on day 10 gives
     * 15135, which is bucket 5135, so the model is enabled when model.enabled is above 5135. With
     * no identity or an empty device id, the model is disabled.
     */
    public boolean isModelEnabled(Config.Model model) {
        String id = null;
        if(IdentityManager.getIdentity() != null){
            id = IdentityManager.getIdentity().getDeviceId();
        }
        if (!TextUtils.isEmpty(id)) {
            int rand = Math.abs(id.hashCode() + Calendar.getInstance().get(Calendar.DAY_OF_YEAR) * 279) % 10000;
            LogUtil.logTrace("ConfigServiceImpl", "Model '" + model.name + "' identityCode=" + rand);
            return rand < model.enabled;
        } else {
            return false;
        }
    }

    /**
     * Copies the model fields into a DAIModel without validation, and mock JSON strings become
     * maps. The file path is set only when the located model file already exists, so a model not
     * yet on disk has no path.
     */
    public static DAIModel buildModelDefinition(Config.Model model) {
        DAIModel daiModel = new DAIModel();
        daiModel.setName(model.name);
        daiModel.setFileUrl(model.fileUrl);
        daiModel.setFileMd5(model.modelFileMd5);
        daiModel.setClassName(model.classmame);
        daiModel.setUploadPriority(model.uploadPriority);
        daiModel.setExtendArg1(model.extendArg1);
        daiModel.setPriority(model.priority);
        daiModel.setAsync(model.async);
        daiModel.setOldRes(model.oldRes);
        daiModel.setTimeout(model.timeout);

        if (!TextUtils.isEmpty(model.inputMock)) {
            daiModel.setInputMock(JsonUtil.fromJson(model.inputMock, Map.class));
        }

        if (!TextUtils.isEmpty(model.outputMock)) {
            daiModel.setOutputMock(JsonUtil.fromJson(model.outputMock, Map.class));
        }

        // 判断模型文件是否存在
        File modelFile = ModelFileLocator.getModelFile(daiModel);
        if (modelFile != null && modelFile.exists()) {
            daiModel.setFilePath(modelFile.getAbsolutePath());
        }

        // 添加触发条件
        if (model.triggers != null) {
            for (Config.ModelTrigger trigger : model.triggers) {
                if (!TextUtils.isEmpty(trigger.type)) {
                    // An 'after' trigger fires on the event named by data key 'n'; without data,
                    // the trigger is ignored.
                    if (TextUtils.equals("after", trigger.type) && trigger.data != null) {
                        ModelDependency dependency = new ModelDependency();
                        dependency.setTriggerType(DAIModelTriggerType.After);
                        dependency.setTrigger(new EventTrigger((String) trigger.data.get("n")));
                        daiModel.addTriggers(dependency);
                    } else if (TextUtils.equals("ut", trigger.type)) {
                        if (trigger.dataExtend != null) {
                            ModelDependency modelDependency = buildUtMatchTrigger(trigger.dataExtend);
                            if (modelDependency != null) {
                                daiModel.addTriggers(modelDependency);
                            }
                        } else if (trigger.data != null && !trigger.data.isEmpty()) {
                            ModelDependency modelDependency = buildUtTrigger(trigger);
                            if (modelDependency != null) {
                                daiModel.addTriggers(modelDependency);
                            }
                        }
                    } else if (TextUtils.equals("timing", trigger.type)) {
                        ModelDependency modelDependency = buildTimingTrigger(trigger);
                        if (modelDependency != null) {
                            daiModel.addTriggers(modelDependency);
                        }
                    }
                }
            }
        }

        // A single resource takes precedence; the res list is read only when resource is null.
        if (model.resource != null) {
            ModelResource modelResource = new ModelResource(
                model.resource.fileUrl,
                model.resource.fileMd5,
                model.resource.files,
                model.resource.versions);
            daiModel.addResource(modelResource);
        } else if (model.res != null) {
            for (int i = 0; i < model.res.size(); i++) {
                ModelResource modelResource = new ModelResource(
                    model.res.get(i).fileUrl,
                    model.res.get(i).fileMd5,
                    model.res.get(i).files,
                    model.res.get(i).versions);
                daiModel.addResource(modelResource);
            }
        }

        return daiModel;
    }

    /**
     * Wraps the raw trigger data in a TimingTrigger without checking it here.
     */
    private static ModelDependency buildTimingTrigger(Config.ModelTrigger trigger) {
        TimingTrigger timingTrigger = new TimingTrigger(trigger.data);

        ModelDependency dependency = new ModelDependency();
        dependency.setTriggerType(DAIModelTriggerType.Timing);

        dependency.setTrigger(timingTrigger);

        return dependency;
    }

    /**
     * Rejects an event id that is zero or negative, except -19999, by returning null so that the
     * caller skips the trigger.
     */
    private static ModelDependency buildUtTrigger(Config.ModelTrigger trigger) {
        UtTriggerData utData = new UtTriggerData(trigger.data);
        int eventId = utData.getEventId();
        if (eventId <= 0 && eventId != -19999) {
            LogUtil.logError("ConfigServiceImpl", "Event Id is null or invalid.");
            return null;
        }

        ModelDependency dependency = new ModelDependency();
        dependency.setTriggerType(DAIModelTriggerType.Ut);
        dependency.setTrigger(utData);
        return dependency;
    }

    private static ModelDependency buildUtMatchTrigger(Config.ModelTriggerMatchRuleForUT trigger) {
        int eventId = trigger.eventId;
        if (eventId <= 0 && eventId != -19999) {
            LogUtil.logError("ConfigServiceImpl", "Event Id is null or invalid.");
            return null;
        }

        ModelDependency dependency = new ModelDependency();
        dependency.setTriggerType(DAIModelTriggerType.Ut);

        // Batch and owner id are copied onto the trigger after construction.
        UtMatchTrigger utMatchTrigger = new UtMatchTrigger(trigger);
        utMatchTrigger.setBatch(trigger.batch);
        utMatchTrigger.setOwnerId(trigger.ownerId);

        dependency.setTrigger(utMatchTrigger);
        return dependency;
    }

}
