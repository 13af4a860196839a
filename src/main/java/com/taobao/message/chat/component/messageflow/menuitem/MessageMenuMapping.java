/*
 * Builds the list of long-press menu plugin names for one chat message and returns it through a
 * DataCallback. getMenuPluginNameList first reads a JSON array for the bizType from the config
 * center. If that is absent or unparsable, it falls back to a key chosen by data source and entity
 * type, with the built-in defaults below. It then asks getMenuData for merged "menuData" from
 * template and template-instance config, and trims the list in place before passing it to the
 * caller. Most "forward" removals happen only when that menu data arrived.
 */
package com.taobao.message.chat.component.messageflow.menuitem;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.datasdk.facade.message.MessageExtUtil;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.ConfigurableInfoManager;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.config.OrangeConfigCacheUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.messagesdkwrapper.messagesdk.config.ConfigMgr;
import com.taobao.messagesdkwrapper.messagesdk.config.model.BizConfigInfo;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.JsonZipper;
import app.media.ResultConsumer;

public class MessageMenuMapping {

    /**
     * Fallback key used when the entity type is neither "G" nor "U".
     */
    public static final String CODE_CHAT_COMMON = "mpm_chat_menu_-1";

    public static final String CODE_CHAT_SINGLE = "mpm_chat_menu_single";

    public static final String CODE_CHAT_GROUP_COMMON = "mpm_chat_menu_group";

    public static final String CODE_CHAT_IMBA = "mpm_chat_menu_imba";

    private static final String TAG = "MessageMenuMapping";

    /**
     * Default menu used by the three chat codes when the config center has no value for them.
     */
    private static final String DEFAULT_VALUE = "[\"component.message.menuitem.textcopy\","
            + "\"component.message.menuitem.revoke\","
            + "\"component.message.menuitem.forward\","
            + "\"component.message.menuitem.delete\","
            + "\"component.message.menuitem.audioturntext\","
            + "\"component.message.menuitem.addexpression\","
            + "\"component.message.menuitem.time\","
            + "\"component.message.menuitem.report\"]";

    private static final String DEFAULT_IMBA_VALUE = "[\"component.message.menuitem.delete\"]";

    /**
     * Plain static map read by getMenuPluginNameList. Only these four codes are ever looked up, so
     * defaults stored under other codes by configDefault are never read.
     */
    private static HashMap<String, String> mDefaultConfigs = new HashMap<>();

    static {
        mDefaultConfigs.put(CODE_CHAT_COMMON, DEFAULT_VALUE);
        mDefaultConfigs.put(CODE_CHAT_GROUP_COMMON, DEFAULT_VALUE);
        mDefaultConfigs.put(CODE_CHAT_SINGLE, DEFAULT_VALUE);
        mDefaultConfigs.put(CODE_CHAT_IMBA, DEFAULT_IMBA_VALUE);
    }

    /**
     * Replaces the default for a code. It affects every later lookup, because the map is shared by
     * all callers.
     */
    public static void configDefault(String bizCode, String value) {
        mDefaultConfigs.put(bizCode, value);
    }

    public static boolean useGlobalConfig() {
        // Gates getMenuData. When this returns false, no template data is fetched and every
        // menu-data-dependent removal is skipped.
        return ConfigurableInfoManager.getInstance().isSamplingRate("mpm_data_switch", "useGlobalConfig", 10000L);
    }

    public static MessageMenuMapping getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        private static MessageMenuMapping instance = new MessageMenuMapping();

        private SingletonHolder() {
        }
    }

    /**
     * The callback receives the same list object that the steps below mutate. It may be null if
     * every config value failed to parse.
     */
    public void getMenuPluginNameList(String bizType, String templateId, Message message, DataCallback<List<String>> callback) {
        final List<String> finalList;
        String config = null;
        List<String> tmpList = null;
        final CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizTypeAllowDegrade(bizType);
        // The entity type is passed as null, so the key has no suffix. For example, bizType
        // "11001" gives "mpm_chat_menu_11001".
        config = ConfigCenterManager.getConfig("mpm_configcenter_switch", ofInputConfigKey(bizType, null), "");
        if (!TextUtils.isEmpty(config)) {
            try {
                tmpList = JSON.parseArray(config, String.class);
            } catch (Exception e) {
                MessageLog.e(TAG, e.toString());
            }
        }

        // Only a null list triggers the fallback: either nothing was configured or parsing threw.
        if (tmpList == null) {
            //dingding只展示复制
            if ("im_dingtalk".equals(types.dataSourceType)) {
                List<String> menu = new ArrayList<>();
                menu.add("component.message.menuitem.textcopy");
                config = JSON.toJSONString(menu);
            } else if ("imba".equals(types.dataSourceType)){
                config = ConfigCenterManager.getConfig("mpm_configcenter_switch", CODE_CHAT_IMBA, mDefaultConfigs.get(CODE_CHAT_IMBA));
            } else {
                if ("G".equals(types.entityType)) {
                    config = ConfigCenterManager.getConfig("mpm_configcenter_switch", CODE_CHAT_GROUP_COMMON, mDefaultConfigs.get(CODE_CHAT_GROUP_COMMON));
                } else if ("U".equals(types.entityType)) {
                    config = ConfigCenterManager.getConfig("mpm_configcenter_switch", CODE_CHAT_SINGLE, mDefaultConfigs.get(CODE_CHAT_SINGLE));
                } else {
                    config = ConfigCenterManager.getConfig("mpm_configcenter_switch", CODE_CHAT_COMMON, mDefaultConfigs.get(CODE_CHAT_COMMON));
                }
            }
            // If the fallback also fails to parse, tmpList stays null and the callback later
            // receives null.
            try {
                tmpList = JSON.parseArray(config, String.class);
            } catch (Exception e) {
                MessageLog.e(TAG, e.toString());
                tmpList = null;
            }
        }

        finalList = tmpList;

        final String oriTemplateId;
        String tempTmpTemplateId = null;
        // The ext "oriTemplateId" becomes the template-instance key and the templateId argument
        // becomes the template key. templateId is also checked against "114001" below.
        if (message.getExt() != null) {
            tempTmpTemplateId = (String) message.getExt().get("oriTemplateId");
        }
        oriTemplateId = tempTmpTemplateId;
        getMenuData(oriTemplateId, templateId, new DataCallback<Map<String, MenuItemConfig>>() {

            // Filled by onData and read in onComplete. It stays null when getMenuData completes
            // without data, as it does when useGlobalConfig is false.
            private Map<String, MenuItemConfig> menuData = null;

            @Override
            public void onData(Map<String, MenuItemConfig> data) {
                this.menuData = data;
            }

            @Override
            public void onComplete() {
                if (this.menuData != null) {
                    compatOldProcess(finalList, true);
                    process(finalList, menuData);
                } else {
                    compatOldProcess(finalList, false);
                }
                if (callback != null) {
                    callback.onData(finalList);
                    callback.onComplete();
                }
            }

            // Errors are handled as if no menu data arrived. The caller still gets the trimmed
            // list, followed by onError instead of onComplete.
            @Override
            public void onError(String errorCode, String errorMsg, Object extraInfo) {
                compatOldProcess(finalList, false);
                if (callback != null) {
                    callback.onData(finalList);
                    callback.onError(errorCode, errorMsg, extraInfo);
                }
            }


            // Only the "forward" entry is consulted. For example, {"forward":{"enable":false}}
            // removes "component.message.menuitem.forward", while a null value leaves the list
            // unchanged.
            private void process(List<String> finalList, Map<String, MenuItemConfig> data) {
                if (data != null && finalList != null) {
                    for (Map.Entry<String, MenuItemConfig> entry : data.entrySet()) {
                        if ("forward".equals(entry.getKey())) {
                            String menuString = "component.message.menuitem." + entry.getKey();
                            if (entry.getValue() != null && !entry.getValue().enable) {
                                finalList.remove(menuString);
                            }
                        }

                    }
                }
            }

            private void compatOldProcess(List<String> finalList, boolean hasMenuData) {
                if (finalList == null) {
                    return;
                }
                // For im_bc sources, forward is removed for every message type except 101, 102,
                // 103 and 105, but only when menu data exists.
                if ("im_bc".equals(types.dataSourceType)) {
                    if (message.getMsgType() != 101
                            && message.getMsgType() != 103
                            && message.getMsgType() != 102
                            && message.getMsgType() != 105) {
                        if (hasMenuData) {
                            finalList.remove("component.message.menuitem.forward");
                        }
                    }
                } else {
                    // For all other sources, forward is removed for the listed types and for group
                    // broadcast messages, again only with menu data.
                    if (message.getMsgType() == 137
                            || message.getMsgType() == 104
                            || message.getMsgType() == 110
                            || message.getMsgType() == 56001
                            || message.getMsgType() == 55001
                            || MessageExtUtil.isGroupBroadCastMsg(message)) {
                        if (hasMenuData) {
                            finalList.remove("component.message.menuitem.forward");
                        }
                    }
                }

                // For template 114001, copy, revoke and time are removed regardless of menu data.
                // Forward is removed only when menu data exists.
                if (TextUtils.equals("114001", templateId)) {
                    finalList.remove("component.message.menuitem.textcopy");
                    finalList.remove("component.message.menuitem.revoke");
                    if (hasMenuData) {
                        finalList.remove("component.message.menuitem.forward");
                    }
                    finalList.remove("component.message.menuitem.time");
                }

                // This is a per-message-type switch from cached config, see forwardConfigEnable.
                // It too removes forward only when menu data exists.
                if (!forwardConfigEnable(message.getMsgType())) {
                    if (hasMenuData) {
                        finalList.remove("component.message.menuitem.forward");
                    }
                }
            }
        });
    }

    private void getMenuData(final String templateId, final String pageCode, final DataCallback<Map<String, MenuItemConfig>> callback){
        // The caller gets onComplete with no preceding onData. That leaves its menuData null.
        if (!useGlobalConfig()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // Each getData source emits exactly one object, its first value or an empty object, so zip
        // emits one merged result. The instance key is read from local data only. The template key
        // may be refreshed from remote when local data is invalid.
        Observable.zip(getData("templateInstance", templateId, FetchStrategy.FORCE_LOCAL),
                getData("template", pageCode, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL),
                new JsonZipper<JSONObject, JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject templateInstance, JSONObject template) throws Exception {
                        JSONObject result = new JSONObject();
                        // The template is merged first and the instance second, so instance keys
                        // override. For example, template forward enable:true plus instance
                        // forward enable:false gives false.
                        if (template.containsKey("menuData")) {
                            JSONObject menuData1 = template.getJSONObject("menuData");
                            if (menuData1 != null) result.putAll(menuData1);
                        }

                        if (templateInstance.containsKey("menuData")) {
                            JSONObject menuData2 = templateInstance.getJSONObject("menuData");
                            if (menuData2 != null) result.putAll(menuData2);
                        }
                        return result;
                    }
                }).subscribe(new ResultConsumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                Map<String, MenuItemConfig> menuData = new HashMap<>();
                // A key whose value cannot be converted is logged and skipped, so one bad entry
                // does not drop the others.
                for (String key : jsonObject.keySet()) {
                    try {
                        menuData.put(key, jsonObject.getObject(key, MenuItemConfig.class));
                    } catch (Throwable throwable) {
                        MessageLog.e(TAG, throwable.toString());
                    }
                }
                if (callback != null) {
                    callback.onData(menuData);
                    callback.onComplete();
                }
            }
        }, new ResultConsumer<Throwable>() {
            // Reached if the zip or the consumer throws. The caller's onError then runs with code
            // "-1".
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    callback.onError("-1", throwable.toString(), throwable);
                }
            }
        });
    }

    private Observable<JSONObject> getData(String bizCode, String configKey, FetchStrategy strategy) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) throws Exception {
                // Unparsable or empty config data emits nothing and leaves the default from
                // first() to supply a value.
                ConfigMgr.getGlobalConfigMgr()
                        .getConfigBiz()
                        .getConfig(bizCode, configKey, strategy, null, new com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback<BizConfigInfo>() {
                            @Override
                            public void onData(BizConfigInfo data) {
                                JSONObject jsonObject = null;
                                if (data != null && data.getData() != null) {
                                    try {
                                        jsonObject = JSON.parseObject(data.getData());
                                    } catch (Throwable ignored) {
                                    }
                                }
                                if (jsonObject != null) {
                                    emitter.onNext(jsonObject);
                                }
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Object extraInfo) {
                                MessageLog.e(TAG, errorCode + "|" + errorMsg);
                                // Errors complete the source without a value instead of failing
                                // it. A failed lookup therefore becomes an empty object rather
                                // than an error in zip.
                                emitter.onComplete();
                            }
                        });
            }
        }).first(new JSONObject()).toObservable();
    }

    /**
     * Config key for the per-message-type forward switch. In the default JSON below, each listed
     * type maps to 0.
     */
    private static final String MAPPING_KEY = "forward_config";
    //messageType->gray     0:close 1:open
    private static final String MAPPING_DEFAULT = "{\n"
            + "    \"106001\": 0,\n"
            + "    \"106002\": 0,\n"
            + "    \"110001\": 0,\n"
            + "    \"109002\": 0,\n"
            + "    \"107001\": 0,\n"
            + "    \"106003\": 0,\n"
            + "    \"99001\": 0,\n"
            + "    \"98001\": 0\n"
            + "}";

    /**
     * A missing type enables forward, 0 disables it, and any other number enables it. For example,
     * 106001 maps to 0 in the default and gives false, while 101 is absent and gives true.
     */
    private boolean forwardConfigEnable(int msgType) {
        JSONObject openConfig = OrangeConfigCacheUtil.INSTANCE.getCachedJSONConfig(MAPPING_KEY, MAPPING_DEFAULT);
        Integer value = openConfig.getInteger(String.valueOf(msgType));
        return value == null || value != 0;
    }

    /**
     * The entity type is appended with an underscore only when it is non-empty. For example,
     * ("11001","G") gives "mpm_chat_menu_11001_G".
     */
    private static String ofInputConfigKey(String bizType, String entityType) {
        String result = "mpm_chat_menu_" + bizType;
        if (!TextUtils.isEmpty(entityType)) {
            result += "_" + entityType;
        }
        return result;
    }

    /**
     * This is converted from JSON by fastjson's getObject. A menu entry without an "enable" field
     * leaves the boolean false, so process treats it as disabled.
     */
    @Keep
    public static class MenuItemConfig {
        public boolean enable;
    }
}
