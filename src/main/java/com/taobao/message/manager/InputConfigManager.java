/*
 * Builds the list of chat input bar items for a conversation, with action names such as voice,
 * emotion, plus, takephoto and album, from JSON arrays in the mpm_configcenter_switch config
 * namespace, falling back to built-in JSON strings. get chooses a config key from the bizType
 * range and returns a list that preload cached where one exists; otherwise it parses the config,
 * using an inline default when needed. parseChatInputItemVOList turns each JSON object into a
 * ChatInputItemVO and resolves icon names to string or drawable resource ids through a small
 * shared LRU cache. preload registers an OrangeConfig listener that re-parses the cached keys
 * whenever the namespace reports a new configVersion, using the values and bizTypes the static
 * block stores at class load. All state is static and shared, including openChatInputItemVO, the
 * most recently parsed plus item.
 */
package com.taobao.message.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.model.GroupBizType;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.IChatInputView;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.orange.OrangeConfig;
import com.taobao.phenix.request.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static fields and static methods, and nothing here creates an instance. Every static
 * method first checks $ipChange before running its own body.
 */
@SuppressWarnings("unused")
public class InputConfigManager {

    /**
     * When non-null, each static method hands its call to ipc$dispatch with a signature string
     * such as "get.(ILjava/lang/String;)Ljava/util/List;" and its boxed arguments, and returns
     * that result instead of running its own body. The field is volatile, so a value set on one
     * thread is seen by the others.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * iconType values read from the JSON. The parser folds 0 and 1 into item type 0 (drawable or
     * URL icons) and 2 and 3 into type 2 (string-resource icons). Any other number passes through
     * unchanged and takes the type 0 path, but without the fixed-size step.
     */
    private static final int ICON_LOCAL = 0;
    private static final int ICON_REMOTE = 1;
    private static final int ICON_FONT_2 = 2;
    private static final int ICON_FONT_3 = 3;

    /**
     * Config-center keys in the mpm_configcenter_switch namespace, each holding a JSON array of
     * items. The single, group, dingtalk and wx keys are the four that preload caches and that the
     * static block registers in both default maps.
     */
    private static final String KEY_CONFIG_WX = "mpm_chat_input_bc_default";
    private static final String KEY_CONFIG_SINGLE = "mpm_chat_input_ccsingle_default";
    private static final String KEY_CONFIG_GROUP = "mpm_chat_input_ccgroup_default";
    private static final String KEY_CONFIG_DT = "mpm_chat_input_dingtalk_default";
    private static final String KEY_CONFIG_LIGHT_SHOP = "mpm_chat_input_light_shop_default";
    private static final String KEY_CONFIG_OFFICIAL = "mpm_chat_input_official_default";
    private static final String KEY_CONFIG_SUBSCRIBE_OFFICIAL = "mpm_chat_input_official_subscribe";

    /**
     * Holds the config value read for each cached key at class load, which is the config center
     * value or the matching DEFAULT_* string. The listener passes it as the fallback when
     * re-reading, so a key that later disappears falls back to what was seen at load time.
     */
    private static final Map<String, String> defaultValueMap = new HashMap(8);
    /**
     * bizType the listener passes when it re-parses each cached key. It matters because parsing
     * decides the emotion red-point default by comparing bizType with the saohuo code.
     */
    private static final Map<String, Integer> defaultBizTypeMap = new HashMap(8);
    /**
     * Parsed lists keyed by config key: preload fills them and the listener replaces them. get
     * returns these list objects themselves, so a caller that changes a returned list changes what
     * later callers receive. ConcurrentHashMap lets the listener put entries while it iterates
     * without a ConcurrentModificationException.
     */
    private static final ConcurrentHashMap<String, List<ChatInputItemVO>> cache = new ConcurrentHashMap(8);
    /**
     * configVersion of the last update the listener applied. It starts at "0", so the first
     * delivered version normally differs and gets applied.
     */
    private static String sLastVersion = "0";
    //保存最近一次解析到的 actionName 为 plus 的 ChatInputItemVO
    public static ChatInputItemVO openChatInputItemVO = null;
    /**
     * Resource id lookups keyed by type prefix, package name and icon name, holding at most 20
     * entries. A failed lookup (id 0) is stored too, so an absent resource is not searched again
     * until it is evicted.
     */
    private static LruCache<String, Integer> identifierByNameCache = new LruCache(20);
    /**
     * Fills the cache for the single, group, dingtalk and wx keys, parsing the current config or
     * the DEFAULT_* fallback, and starts listening for updates. Until it runs, get finds no cached
     * lists and parses config on each call.
     */
    public static void preload(){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("preload.()V", new Object[0]);
            return;
        }
        // The listener refreshes only keys that are already in cache, so the four entries put
        // below are the only ones it keeps in sync.
        listening();
        // Each list is parsed with the same bizType the static block stores for its key, so
        // preloaded and listener-refreshed lists are built alike. Group uses GroupBizType.common's
        // code parsed as an int.
        cache.put(KEY_CONFIG_SINGLE, parseChatInputItemVOList(Integer.parseInt("10001"), ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_SINGLE, DEFAULT_SINGLE)));
        cache.put(KEY_CONFIG_GROUP, parseChatInputItemVOList(Integer.parseInt(GroupBizType.common.code()), ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_GROUP, DEFAULT_GROUP)));
        cache.put(KEY_CONFIG_DT, parseChatInputItemVOList(Integer.parseInt("12001"), ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_DT, DEFAULT_DTALK)));
        cache.put(KEY_CONFIG_WX, parseChatInputItemVOList(Integer.parseInt("11001"), ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_WX, DEFAULT_WX)));
    }

    /**
     * Subscribes to updates of the mpm_configcenter_switch namespace through OrangeConfig, and
     * re-parses every cached key when a new version arrives that is not marked as coming from
     * cache.
     */
    private static void listening(){
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("listening.()V", new Object[0]);
            return;
        }
        OrangeConfig.getInstance().registerListener(new String[] {"mpm_configcenter_switch"}, new com.taobao.orange.d() {
            @Override
            public void onConfigUpdate(String namespace, Map configs) {
                String newConfigVersion = (String)configs.get("configVersion");
                // A callback carrying the version already applied does nothing, so repeated
                // notices for one version cost no parsing.
                if(!newConfigVersion.equals(sLastVersion)){
                    // Applies the update only when fromCache is absent or the string "false". A
                    // cached delivery leaves sLastVersion unchanged, so the same version arriving
                    // later without that flag is still applied. Example: version "5" first with
                    // fromCache "true" is skipped, then "5" with fromCache "false" is applied.
                    if(configs.get("fromCache") == null || "false".equals(configs.get("fromCache"))){
                        sLastVersion = newConfigVersion;
                        // Re-reads each key currently in cache. Putting an existing key during
                        // iteration is allowed on ConcurrentHashMap and adds no entries, so the
                        // loop visits the same keys it started with.
                        for(Map.Entry<String, List<ChatInputItemVO>> entry : cache.entrySet()){
                            String config = ConfigCenterManager.getConfig("mpm_configcenter_switch", entry.getKey(), defaultValueMap.get(entry.getKey()));
                            // An empty config value keeps the previous list instead of replacing
                            // it with an empty one.
                            if(!TextUtils.isEmpty(config)){
                                // defaultBizTypeMap.get is unboxed to int here, so every key
                                // placed in cache also needs an entry in that map. The static
                                // block registers the same four keys in both maps.
                                cache.put(entry.getKey(), parseChatInputItemVOList(defaultBizTypeMap.get(entry.getKey()), config));
                            }
                        }
                    }
                }
            }
        }, false);
    }
    /**
     * Returns the items for a conversation's bizType. A key specific to this bizType and
     * identifier wins when it parses to a non-empty list. Otherwise the bizType range picks a
     * shared key, using the preload cache where it holds one and parsing config with an inline
     * default otherwise. Example: bizType 11005 with no specific key falls into 11000–11999 and
     * gets the cached wx list, or a fresh parse of KEY_CONFIG_WX if the cache is empty.
     */
    public static List<ChatInputItemVO> get(int bizType, String identifier) {
        if (null != $ipChange) {
            return ((List<ChatInputItemVO>) $ipChange.ipc$dispatch("get.(ILjava/lang/String;)Ljava/util/List;", new Object[]{new Integer(bizType), identifier}));
        }

        // The "" default makes the parser return an empty list when the specific key is not
        // configured, which sends control on to the range checks below.
        List<ChatInputItemVO> result = parseChatInputItemVOList(bizType, ConfigCenterManager.getConfig("mpm_configcenter_switch", ofInputConfigKey(bizType, identifier), ""));
        // A configured empty array is treated like a missing key and falls through to the range
        // defaults, so this key cannot produce an empty bar.
        if (result != null && result.size() != 0) {
            return result;
        }
        // Ranges are half-open: 10000–10999, 0–9999, 11000–11999, 12000–12999 and 20000–29999.
        // Everything else, including negative values and 13000–19999, takes the final branch.
        if (bizType >= 10000 && bizType < 11000) {
            // Within 10000–10999, only 10007 uses the light-shop key.
            if (bizType == 10007) {
                // preload does not put this key, so while it is missing from cache this branch
                // parses config on every call.
                result = cache.get(KEY_CONFIG_LIGHT_SHOP);
                if(result == null){
                    // The inline default has the same four items as LIGHT_SHOP: emotion, plus,
                    // takephoto and album.
                    result = parseChatInputItemVOList(bizType, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_LIGHT_SHOP, "[\n" +
                            "    {\n" +
                            "        \"iconType\": 2,\n" +
                            "        \"iconURL\": \"emoji_light\",\n" +
                            "        \"selectIconURL\": \"keyboard_light\",\n" +
                            "        \"actionName\": \"emotion\",\n" +
                            "        \"position\": 1\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"iconType\": 0,\n" +
                            "        \"iconURL\": \"plus_normal\",\n" +
                            "        \"selectIconURL\": \"plus_selected\",\n" +
                            "        \"actionName\": \"plus\",\n" +
                            "        \"position\": 2\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"iconType\": 2,\n" +
                            "        \"iconURL\": \"camera_fill\",\n" +
                            "        \"title\": \"拍照\",\n" +
                            "        \"actionName\": \"takephoto\",\n" +
                            "        \"position\": 3\n" +
                            "    },\n" +
                            "    {\n" +
                            "        \"iconType\": 2,\n" +
                            "        \"iconURL\": \"pic_fill\",\n" +
                            "        \"title\": \"相册\",\n" +
                            "        \"actionName\": \"album\",\n" +
                            "        \"position\": 3\n" +
                            "    }\n" +
                            "]"));
                }
            }else{
                // Every other bizType in 10000–10999 shares the single-chat list. When it comes
                // from the cache it was parsed with bizType 10001, so the emotion red-point
                // default was decided for 10001, not for the caller's value.
                result = cache.get(KEY_CONFIG_SINGLE);
                if(result == null){
                    // On a cache miss the list is parsed on each call with the caller's bizType.
                    // This inline default matches DEFAULT_SINGLE.
                    result = parseChatInputItemVOList(bizType, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_SINGLE, "[\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"sound_light\",\n" +
                        "        \"selectIconURL\": \"keyboard_light\",\n" +
                        "        \"actionName\": \"voice\",\n" +
                        "        \"position\": 0\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"emoji_light\",\n" +
                        "        \"selectIconURL\": \"keyboard_light\",\n" +
                        "        \"actionName\": \"emotion\",\n" +
                        "        \"position\": 1\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 0,\n" +
                        "        \"iconURL\": \"plus_normal\",\n" +
                        "        \"selectIconURL\": \"plus_selected\",\n" +
                        "        \"actionName\": \"plus\",\n" +
                        "        \"position\": 2\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"goods_fill\",\n" +
                        "        \"title\": \"宝贝\",\n" +
                        "        \"actionName\": \"goods\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"shop_fill\",\n" +
                        "        \"title\": \"店铺\",\n" +
                        "        \"actionName\": \"shopItem\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"camera_fill\",\n" +
                        "        \"title\": \"拍照\",\n" +
                        "        \"actionName\": \"takephoto\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"pic_fill\",\n" +
                        "        \"title\": \"相册\",\n" +
                        "        \"actionName\": \"album\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"video_fill\",\n" +
                        "        \"title\": \"短视频\",\n" +
                        "        \"actionName\": \"shortvideo\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"redpacket_fill\",\n" +
                        "        \"title\": \"红包\",\n" +
                        "        \"actionName\": \"redpacket\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"profile_fill\",\n" +
                        "        \"title\": \"个人名片\",\n" +
                        "        \"actionName\": \"feedCards\",\n" +
                        "        \"position\": 3\n" +
                        "    }\n" +
                        "]"));
                }
            }
        } else if (bizType >= 0 && bizType < 10000) {
            // Only a bizType equal to the common group code can return the cached list. Other
            // values from 0 to 9999 fall through and re-parse the group key with their own
            // bizType, so the red-point default is checked against their own value.
            if(bizType == defaultBizTypeMap.get(KEY_CONFIG_GROUP)){
                result = cache.get(KEY_CONFIG_GROUP);
                if(result != null){
                    return result;
                }
            }
            // The result of this parse is not stored back in cache, so each call that reaches here
            // parses again. The inline default matches DEFAULT_GROUP.
            result = parseChatInputItemVOList(bizType, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_GROUP, "[\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"sound_light\",\n" +
                    "        \"selectIconURL\": \"keyboard_light\",\n" +
                    "        \"actionName\": \"voice\",\n" +
                    "        \"position\": 0\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"emoji_light\",\n" +
                    "        \"selectIconURL\": \"keyboard_light\",\n" +
                    "        \"actionName\": \"emotion\",\n" +
                    "        \"position\": 1\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 0,\n" +
                    "        \"iconURL\": \"plus_normal\",\n" +
                    "        \"selectIconURL\": \"plus_selected\",\n" +
                    "        \"actionName\": \"plus\",\n" +
                    "        \"position\": 2\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"goods_fill\",\n" +
                    "        \"title\": \"宝贝\",\n" +
                    "        \"actionName\": \"goods\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"shop_fill\",\n" +
                    "        \"title\": \"店铺\",\n" +
                    "        \"actionName\": \"shopItem\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"camera_fill\",\n" +
                    "        \"title\": \"拍照\",\n" +
                    "        \"actionName\": \"takephoto\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"pic_fill\",\n" +
                    "        \"title\": \"相册\",\n" +
                    "        \"actionName\": \"album\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"video_fill\",\n" +
                    "        \"title\": \"短视频\",\n" +
                    "        \"actionName\": \"shortvideo\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"redpacket_fill\",\n" +
                    "        \"title\": \"红包\",\n" +
                    "        \"actionName\": \"redpacket\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"profile_fill\",\n" +
                    "        \"title\": \"个人名片\",\n" +
                    "        \"actionName\": \"feedCards\",\n" +
                    "        \"position\": 3\n" +
                    "    }\n" +
                    "]"));
        } else if (bizType >= 11000 && bizType < 12000) {
            // All of 11000–11999 shares the wx list. The inline default matches DEFAULT_WX, the
            // only item set here with an associationInput action.
            result = cache.get(KEY_CONFIG_WX);
            if(result == null){
                result = parseChatInputItemVOList(bizType, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_WX, "[\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"sound_light\",\n" +
                        "        \"selectIconURL\": \"keyboard_light\",\n" +
                        "        \"actionName\": \"voice\",\n" +
                        "        \"position\": 0\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"emoji_light\",\n" +
                        "        \"selectIconURL\": \"keyboard_light\",\n" +
                        "        \"actionName\": \"emotion\",\n" +
                        "        \"position\": 1\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 0,\n" +
                        "        \"iconURL\": \"plus_normal\",\n" +
                        "        \"selectIconURL\": \"plus_selected\",\n" +
                        "        \"actionName\": \"plus\",\n" +
                        "        \"position\": 2\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"goods_fill\",\n" +
                        "        \"title\": \"宝贝\",\n" +
                        "        \"actionName\": \"goods\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"camera_fill\",\n" +
                        "        \"title\": \"拍照\",\n" +
                        "        \"actionName\": \"takephoto\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"pic_fill\",\n" +
                        "        \"title\": \"相册\",\n" +
                        "        \"actionName\": \"album\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"video_fill\",\n" +
                        "        \"title\": \"短视频\",\n" +
                        "        \"actionName\": \"shortvideo\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"redpacket_fill\",\n" +
                        "        \"title\": \"红包\",\n" +
                        "        \"actionName\": \"redpacket\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"creative_fill\",\n" +
                        "        \"title\": \"智能联想\",\n" +
                        "        \"actionName\": \"associationInput\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"location_fill\",\n" +
                        "        \"title\": \"位置\",\n" +
                        "        \"actionName\": \"position\",\n" +
                        "        \"position\": 3\n" +
                        "    }\n" +
                        "]"));
            }
        } else if (bizType >= 12000 && bizType < 13000) {
            // All of 12000–12999 shares the dingtalk list. Its default has voice, emotion, plus
            // and four panel actions, with no goods, shop, red packet or card items.
            result = cache.get(KEY_CONFIG_DT);
            if(result == null){
                result = parseChatInputItemVOList(bizType, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_DT, "[\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"sound_light\",\n" +
                        "        \"selectIconURL\": \"keyboard_light\",\n" +
                        "        \"actionName\": \"voice\",\n" +
                        "        \"position\": 0\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"emoji_light\",\n" +
                        "        \"selectIconURL\": \"keyboard_light\",\n" +
                        "        \"actionName\": \"emotion\",\n" +
                        "        \"position\": 1\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 0,\n" +
                        "        \"iconURL\": \"plus_normal\",\n" +
                        "        \"selectIconURL\": \"plus_selected\",\n" +
                        "        \"actionName\": \"plus\",\n" +
                        "        \"position\": 2\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"camera_fill\",\n" +
                        "        \"title\": \"拍照\",\n" +
                        "        \"actionName\": \"takephoto\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"pic_fill\",\n" +
                        "        \"title\": \"相册\",\n" +
                        "        \"actionName\": \"album\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"video_fill\",\n" +
                        "        \"title\": \"短视频\",\n" +
                        "        \"actionName\": \"shortvideo\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"location_fill\",\n" +
                        "        \"title\": \"位置\",\n" +
                        "        \"actionName\": \"position\",\n" +
                        "        \"position\": 3\n" +
                        "    }\n" +
                        "]"));
            }
        } else if (bizType >= 20000 && bizType < 30000) {
            // Within 20000–29999, only 20003 reads the subscribe key, whose default is a single
            // emotion item. Neither key in this range is cached, so each call parses.
            if (bizType == Integer.parseInt("20003")) {
                result = parseChatInputItemVOList(bizType, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_SUBSCRIBE_OFFICIAL, "[\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"emoji_light\",\n" +
                        "        \"selectIconURL\": \"keyboard_light\",\n" +
                        "        \"actionName\": \"emotion\",\n" +
                        "        \"position\": 1\n" +
                        "    }\n" +
                        "]"));
            } else {
                // Other values in 20000–29999 read the official key. Its default adds a close item
                // that shares position 0 with voice.
                result = parseChatInputItemVOList(bizType, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_OFFICIAL, "[\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"sound_light\",\n" +
                        "        \"selectIconURL\": \"keyboard_light\",\n" +
                        "        \"actionName\": \"voice\",\n" +
                        "        \"position\": 0\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"round_down\",\n" +
                        "        \"selectIconURL\": \"round_down\",\n" +
                        "        \"actionName\": \"close\",\n" +
                        "        \"position\": 0\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"emoji_light\",\n" +
                        "        \"selectIconURL\": \"keyboard_light\",\n" +
                        "        \"actionName\": \"emotion\",\n" +
                        "        \"position\": 1\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 0,\n" +
                        "        \"iconURL\": \"plus_normal\",\n" +
                        "        \"selectIconURL\": \"plus_selected\",\n" +
                        "        \"actionName\": \"plus\",\n" +
                        "        \"position\": 2\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"camera_fill\",\n" +
                        "        \"title\": \"拍照\",\n" +
                        "        \"actionName\": \"takephoto\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"pic_fill\",\n" +
                        "        \"title\": \"相册\",\n" +
                        "        \"actionName\": \"album\",\n" +
                        "        \"position\": 3\n" +
                        "    },\n" +
                        "    {\n" +
                        "        \"iconType\": 2,\n" +
                        "        \"iconURL\": \"video_fill\",\n" +
                        "        \"title\": \"短视频\",\n" +
                        "        \"actionName\": \"shortvideo\",\n" +
                        "        \"position\": 3\n" +
                        "    }\n" +
                        "]"));
            }
        } else {
            // Outside every range, the list is parsed straight from this literal with no config
            // lookup. Only the bizType-specific key at the top of the method can change these
            // items.
            result = parseChatInputItemVOList(bizType, "[\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"sound_light\",\n" +
                    "        \"selectIconURL\": \"keyboard_light\",\n" +
                    "        \"actionName\": \"voice\",\n" +
                    "        \"position\": 0\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"emoji_light\",\n" +
                    "        \"selectIconURL\": \"keyboard_light\",\n" +
                    "        \"actionName\": \"emotion\",\n" +
                    "        \"position\": 1\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 0,\n" +
                    "        \"iconURL\": \"plus_normal\",\n" +
                    "        \"selectIconURL\": \"plus_selected\",\n" +
                    "        \"actionName\": \"plus\",\n" +
                    "        \"position\": 2\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"goods_fill\",\n" +
                    "        \"title\": \"宝贝\",\n" +
                    "        \"actionName\": \"goods\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"shop_fill\",\n" +
                    "        \"title\": \"店铺\",\n" +
                    "        \"actionName\": \"shopItem\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"camera_fill\",\n" +
                    "        \"title\": \"拍照\",\n" +
                    "        \"actionName\": \"takephoto\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"pic_fill\",\n" +
                    "        \"title\": \"相册\",\n" +
                    "        \"actionName\": \"album\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"video_fill\",\n" +
                    "        \"title\": \"短视频\",\n" +
                    "        \"actionName\": \"shortvideo\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"redpacket_fill\",\n" +
                    "        \"title\": \"红包\",\n" +
                    "        \"actionName\": \"redpacket\",\n" +
                    "        \"position\": 3\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"iconType\": 2,\n" +
                    "        \"iconURL\": \"profile_fill\",\n" +
                    "        \"title\": \"个人名片\",\n" +
                    "        \"actionName\": \"feedCards\",\n" +
                    "        \"position\": 3\n" +
                    "    }\n" +
                    "]");
        }
        // The list can be empty when the chosen JSON is an empty array or cannot be parsed. The
        // caller receives the list object directly, whether it came from the cache or a fresh
        // parse.
        return result;
    }

    /**
     * Fallback JSON for KEY_CONFIG_SINGLE, used by preload and the static block. It has ten items:
     * voice at position 0, emotion at 1, plus at 2, then seven titled actions at 3 (goods,
     * shopItem, takephoto, album, shortvideo, redpacket, feedCards). plus uses iconType 0 and all
     * the others use iconType 2.
     */
    private static final String DEFAULT_SINGLE = "[\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"sound_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"voice\",\n" +
        "        \"position\": 0\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"emoji_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"emotion\",\n" +
        "        \"position\": 1\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 0,\n" +
        "        \"iconURL\": \"plus_normal\",\n" +
        "        \"selectIconURL\": \"plus_selected\",\n" +
        "        \"actionName\": \"plus\",\n" +
        "        \"position\": 2\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"goods_fill\",\n" +
        "        \"title\": \"宝贝\",\n" +
        "        \"actionName\": \"goods\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"shop_fill\",\n" +
        "        \"title\": \"店铺\",\n" +
        "        \"actionName\": \"shopItem\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"camera_fill\",\n" +
        "        \"title\": \"拍照\",\n" +
        "        \"actionName\": \"takephoto\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"pic_fill\",\n" +
        "        \"title\": \"相册\",\n" +
        "        \"actionName\": \"album\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"video_fill\",\n" +
        "        \"title\": \"短视频\",\n" +
        "        \"actionName\": \"shortvideo\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"redpacket_fill\",\n" +
        "        \"title\": \"红包\",\n" +
        "        \"actionName\": \"redpacket\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"profile_fill\",\n" +
        "        \"title\": \"个人名片\",\n" +
        "        \"actionName\": \"feedCards\",\n" +
        "        \"position\": 3\n" +
        "    }\n" +
        "]";
    /**
     * Fallback for KEY_CONFIG_GROUP, with the same ten items in the same order as DEFAULT_SINGLE.
     */
    private static final String DEFAULT_GROUP = "[\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"sound_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"voice\",\n" +
        "        \"position\": 0\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"emoji_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"emotion\",\n" +
        "        \"position\": 1\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 0,\n" +
        "        \"iconURL\": \"plus_normal\",\n" +
        "        \"selectIconURL\": \"plus_selected\",\n" +
        "        \"actionName\": \"plus\",\n" +
        "        \"position\": 2\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"goods_fill\",\n" +
        "        \"title\": \"宝贝\",\n" +
        "        \"actionName\": \"goods\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"shop_fill\",\n" +
        "        \"title\": \"店铺\",\n" +
        "        \"actionName\": \"shopItem\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"camera_fill\",\n" +
        "        \"title\": \"拍照\",\n" +
        "        \"actionName\": \"takephoto\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"pic_fill\",\n" +
        "        \"title\": \"相册\",\n" +
        "        \"actionName\": \"album\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"video_fill\",\n" +
        "        \"title\": \"短视频\",\n" +
        "        \"actionName\": \"shortvideo\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"redpacket_fill\",\n" +
        "        \"title\": \"红包\",\n" +
        "        \"actionName\": \"redpacket\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"profile_fill\",\n" +
        "        \"title\": \"个人名片\",\n" +
        "        \"actionName\": \"feedCards\",\n" +
        "        \"position\": 3\n" +
        "    }\n" +
        "]";
    /**
     * Seven items: voice and close both at position 0, emotion, plus, then takephoto, album and
     * shortvideo at 3. This is the same content as the inline default get uses for the official
     * key.
     */
    private static final String DEFAULT_OFFICIAL = "[\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"sound_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"voice\",\n" +
        "        \"position\": 0\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"round_down\",\n" +
        "        \"selectIconURL\": \"round_down\",\n" +
        "        \"actionName\": \"close\",\n" +
        "        \"position\": 0\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"emoji_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"emotion\",\n" +
        "        \"position\": 1\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 0,\n" +
        "        \"iconURL\": \"plus_normal\",\n" +
        "        \"selectIconURL\": \"plus_selected\",\n" +
        "        \"actionName\": \"plus\",\n" +
        "        \"position\": 2\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"camera_fill\",\n" +
        "        \"title\": \"拍照\",\n" +
        "        \"actionName\": \"takephoto\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"pic_fill\",\n" +
        "        \"title\": \"相册\",\n" +
        "        \"actionName\": \"album\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"video_fill\",\n" +
        "        \"title\": \"短视频\",\n" +
        "        \"actionName\": \"shortvideo\",\n" +
        "        \"position\": 3\n" +
        "    }\n" +
        "]";
    /**
     * Fallback for KEY_CONFIG_DT, with seven items: voice, emotion and plus, then takephoto,
     * album, shortvideo and position at 3. It matches the inline default get uses for 12000–12999.
     */
    private static final String DEFAULT_DTALK = "[\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"sound_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"voice\",\n" +
        "        \"position\": 0\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"emoji_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"emotion\",\n" +
        "        \"position\": 1\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 0,\n" +
        "        \"iconURL\": \"plus_normal\",\n" +
        "        \"selectIconURL\": \"plus_selected\",\n" +
        "        \"actionName\": \"plus\",\n" +
        "        \"position\": 2\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"camera_fill\",\n" +
        "        \"title\": \"拍照\",\n" +
        "        \"actionName\": \"takephoto\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"pic_fill\",\n" +
        "        \"title\": \"相册\",\n" +
        "        \"actionName\": \"album\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"video_fill\",\n" +
        "        \"title\": \"短视频\",\n" +
        "        \"actionName\": \"shortvideo\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"location_fill\",\n" +
        "        \"title\": \"位置\",\n" +
        "        \"actionName\": \"position\",\n" +
        "        \"position\": 3\n" +
        "    }\n" +
        "]";
    /**
     * Fallback for KEY_CONFIG_WX, with ten items: voice, emotion and plus, then goods, takephoto,
     * album, shortvideo, redpacket, associationInput and position at 3.
     */
    private static final String DEFAULT_WX = "[\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"sound_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"voice\",\n" +
        "        \"position\": 0\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"emoji_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"emotion\",\n" +
        "        \"position\": 1\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 0,\n" +
        "        \"iconURL\": \"plus_normal\",\n" +
        "        \"selectIconURL\": \"plus_selected\",\n" +
        "        \"actionName\": \"plus\",\n" +
        "        \"position\": 2\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"goods_fill\",\n" +
        "        \"title\": \"宝贝\",\n" +
        "        \"actionName\": \"goods\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"camera_fill\",\n" +
        "        \"title\": \"拍照\",\n" +
        "        \"actionName\": \"takephoto\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"pic_fill\",\n" +
        "        \"title\": \"相册\",\n" +
        "        \"actionName\": \"album\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"video_fill\",\n" +
        "        \"title\": \"短视频\",\n" +
        "        \"actionName\": \"shortvideo\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"redpacket_fill\",\n" +
        "        \"title\": \"红包\",\n" +
        "        \"actionName\": \"redpacket\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"creative_fill\",\n" +
        "        \"title\": \"智能联想\",\n" +
        "        \"actionName\": \"associationInput\",\n" +
        "        \"position\": 3\n" +
        "    },\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"location_fill\",\n" +
        "        \"title\": \"位置\",\n" +
        "        \"actionName\": \"position\",\n" +
        "        \"position\": 3\n" +
        "    }\n" +
        "]";
    /**
     * Four items (emotion, plus, takephoto, album), the same as the inline default get uses for
     * bizType 10007.
     */
    private static final String LIGHT_SHOP = "[\n" +
            "    {\n" +
            "        \"iconType\": 2,\n" +
            "        \"iconURL\": \"emoji_light\",\n" +
            "        \"selectIconURL\": \"keyboard_light\",\n" +
            "        \"actionName\": \"emotion\",\n" +
            "        \"position\": 1\n" +
            "    },\n" +
            "    {\n" +
            "        \"iconType\": 0,\n" +
            "        \"iconURL\": \"plus_normal\",\n" +
            "        \"selectIconURL\": \"plus_selected\",\n" +
            "        \"actionName\": \"plus\",\n" +
            "        \"position\": 2\n" +
            "    },\n" +
            "    {\n" +
            "        \"iconType\": 2,\n" +
            "        \"iconURL\": \"camera_fill\",\n" +
            "        \"title\": \"拍照\",\n" +
            "        \"actionName\": \"takephoto\",\n" +
            "        \"position\": 3\n" +
            "    },\n" +
            "    {\n" +
            "        \"iconType\": 2,\n" +
            "        \"iconURL\": \"pic_fill\",\n" +
            "        \"title\": \"相册\",\n" +
            "        \"actionName\": \"album\",\n" +
            "        \"position\": 3\n" +
            "    }\n" +
            "]";
    /**
     * A single emotion item at position 1, the same as the inline default get uses for bizType
     * 20003.
     */
    private static final String SUBSCRIBE_OFFICIAL = "[\n" +
        "    {\n" +
        "        \"iconType\": 2,\n" +
        "        \"iconURL\": \"emoji_light\",\n" +
        "        \"selectIconURL\": \"keyboard_light\",\n" +
        "        \"actionName\": \"emotion\",\n" +
        "        \"position\": 1\n" +
        "    }\n" +
        "]";

    /**
     * Turns a JSON array of item objects into ChatInputItemVOs in array order, skipping null
     * entries. iconType decides how icon names are resolved, position goes through
     * ChatInputPosition.valueOf, and bizType affects only the showRedPoint default. As a side
     * effect, any plus item becomes openChatInputItemVO.
     */
    private static List<ChatInputItemVO> parseChatInputItemVOList(int bizType, String configStr) {
        if (null != $ipChange) {
            return ((List<ChatInputItemVO>) $ipChange.ipc$dispatch("parseChatInputItemVOList.(ILjava/lang/String;)Ljava/util/List;", new Object[]{new Integer(bizType), configStr}));
        }
        // Each call builds a fresh list, and a null or empty config returns it empty.
        List<ChatInputItemVO> result = new ArrayList<>();
        if (TextUtils.isEmpty(configStr)) {
            return result;
        }
        JSONArray array = null;
        try {
            // Malformed JSON throws JSONException here, and the catch returns the empty list. A
            // JSONException later in the loop keeps the items added before it.
            array = JSON.parseArray(configStr);
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        // getIntValue gives 0 for a missing iconType, so an entry without one is
                        // treated as a local drawable.
                        int type = item.getIntValue("iconType");
                        if (type == ICON_LOCAL || type == ICON_REMOTE) {
                            type = 0;
                        } else if (type == ICON_FONT_2 || type == ICON_FONT_3) {
                            type = 2;
                        }
                        // The LEFT value is replaced two lines later. position is read with
                        // getIntValue, so a missing position becomes 0, and the enum's valueOf
                        // decides what 0 means.
                        IChatInputView.ChatInputPosition chatInputPosition = IChatInputView.ChatInputPosition.LEFT;
                        int intValue = item.getIntValue("position");
                        chatInputPosition = IChatInputView.ChatInputPosition.valueOf(intValue);
                        // type here is the folded value (0, 2 or an unknown number), not the raw
                        // iconType. The raw value is read again below to tell local icons from
                        // remote ones.
                        ChatInputItemVO vo = new ChatInputItemVO(type, item.getString("actionName"), chatInputPosition);
                        // Title and selected title both start as the JSON title, which is null
                        // when absent. Font icons outside the panel and the plus item overwrite
                        // them below.
                        vo.setTitle(item.getString("title"), item.getString("title"));
                        vo.setActionUrl(item.getString("actionURL"));

                        String iconURL = item.getString("iconURL");
                        String selectIconURL = item.getString("selectIconURL");
                        int id, selectId;
                        // Font icons: each name resolves to a string resource named "uik_icon_"
                        // plus the name. For example, iconURL "emoji_light" looks up
                        // uik_icon_emoji_light, and if that resource exists its string value is
                        // used.
                        if (type == 2) {
                            id = getStringIdByName(Env.getApplication(), iconURL);
                            selectId = getStringIdByName(Env.getApplication(), selectIconURL);

                            String iconUrl = "";
                            String iconSelectUrl = "";
                            // An id of 0 means the resource was not found and leaves the text
                            // empty. This avoids getString(0), which would throw
                            // Resources.NotFoundException.
                            if (0 != id) {
                                iconUrl = Env.getApplication().getString(id);
                            }
                            if (0 != selectId) {
                                iconSelectUrl = Env.getApplication().getString(selectId);
                            }
                            // Panel items use the resolved strings as their icon pair; bar items
                            // use them as their title pair, replacing the JSON title.
                            if (chatInputPosition == IChatInputView.ChatInputPosition.PANEL) {
                                vo.setIconUrl(iconUrl, iconSelectUrl);
                            } else {
                                vo.setTitle(iconUrl, iconSelectUrl);
                            }
                        } else {
                            // Folded type 0 outside the panel gets a fixed width and height from
                            // mp_chat_input_expand_size. This includes raw iconType 1, because 1
                            // was folded to 0.
                            if(type == ICON_LOCAL && chatInputPosition != IChatInputView.ChatInputPosition.PANEL){
                                vo.setSize(Env.getApplication().getResources().getDimensionPixelSize(R.dimen.mp_chat_input_expand_size), Env.getApplication().getResources().getDimensionPixelSize(R.dimen.mp_chat_input_expand_size));
                            }
                            // Checks the raw iconType. With 0, the names are drawable resources
                            // named "alimp_chat_input_" plus the name (for example, plus_normal
                            // looks up alimp_chat_input_plus_normal), and each id is passed
                            // through d.a. With 1 or an unknown type, iconURL and selectIconURL
                            // are used unchanged.
                            if (item.getIntValue("iconType") == ICON_LOCAL) {
                                vo.setIconUrl(d.a(getDrawableIdByName(Env.getApplication(), iconURL)),
                                        d.a(getDrawableIdByName(Env.getApplication(), selectIconURL)));
                            } else {
                                vo.setIconUrl(iconURL, selectIconURL);
                            }
                        }
                        // The last plus item parsed by any call wins, even from a list parsed only
                        // as a fallback or during a listener refresh. Its title pair becomes the
                        // open and close tip strings.
                        if(TextUtils.equals("plus", vo.actionName)){
                            openChatInputItemVO = vo;
                            vo.setTitle(Env.getApplication().getString(R.string.alimp_chat_input_item_send_open_tip), Env.getApplication().getString(R.string.alimp_chat_input_item_send_close_tip));
                        }

                        // Runs after the title steps above, so a local plus item's content
                        // description is taken from the tip strings set there.
                        fixContentDescription(vo);

                        // getBooleanValue gives false when showRedPoint is missing.
                        vo.showNewTip = item.getBooleanValue("showRedPoint");
                        // When showRedPoint is missing, the bizType text equals
                        // GroupBizType.saohuo's code and the action is emotion, the red point is
                        // turned on. An explicit false in the JSON keeps it off.
                        if(!item.containsKey("showRedPoint") && TextUtils.equals(bizType + "", GroupBizType.saohuo.code()) && TextUtils.equals(vo.actionName, "emotion")){
                            vo.showNewTip = true;
                        }

                        // Stays null when the JSON has no newTipUrl.
                        vo.newTipUrl = item.getString("newTipUrl");
                        result.add(vo);
                    }
                }
            }
        } catch (JSONException e) {
            // The stack trace is printed and the exception is not rethrown, so callers only ever
            // see a shorter or empty list.
            e.printStackTrace();
        }

        // Only JSONException is caught above. Any other exception from the loop reaches the
        // caller, and the partial list is lost.
        return result;
    }

    /**
     * Sets accessibility content descriptions. Type 0 items reuse their current title pair. Type 2
     * items get fixed tip strings, but only for the voice and emotion actions. Every other item,
     * and a null vo, is left as it is.
     */
    private static void fixContentDescription(ChatInputItemVO vo){
        if(null != $ipChange){
            $ipChange.ipc$dispatch("fixContentDescription.(Lcom/taobao/message/ui/chatinput/model/ChatInputItemVO;)V", new Object[]{vo});
            return;
        }
        if(null != vo){
            // Compares the folded type, so raw iconType 1 items also take this title branch.
            if(vo.type == ICON_LOCAL){
                vo.setContentDescription(vo.title, vo.selectTitle);
            }else if(ICON_FONT_2 == vo.type){
                if(TextUtils.equals("voice", vo.actionName)){
                    vo.setContentDescription(Env.getApplication().getString(R.string.alimp_chat_input_item_voice_tip), Env.getApplication().getString(R.string.alimp_chat_input_item_voice_tip));
                }else if(TextUtils.equals("emotion", vo.actionName)){
                    vo.setContentDescription(Env.getApplication().getString(R.string.alimp_chat_input_item_expression_tip), Env.getApplication().getString(R.string.alimp_chat_input_item_expression_tip));
                }
            }
        }
    }
    //获取最近一次解析到的 actionName 为 plus 的 ChatInputItemVO
    public static ChatInputItemVO getOpenChatInputItemVO(){
        if(null != $ipChange){
            return (ChatInputItemVO) $ipChange.ipc$dispatch("getOpenChatInputItemVO.()Lcom/taobao/message/ui/chatinput/model/ChatInputItemVO;", new Object[]{});
        }
        // Stays null until some parse meets a plus item. It reflects whichever list was parsed
        // most recently, which may not be the list currently shown.
        return openChatInputItemVO;
    }

    /**
     * Returns the drawable id for "alimp_chat_input_" plus the name in the context's package,
     * caching the lookup so repeated names skip getIdentifier.
     */
    private static int getDrawableIdByName(Context context, String iconName){
        if(null != $ipChange){
            return ((Number) $ipChange.ipc$dispatch("getDrawableIdByName.(Landroid/content/Context;Ljava/lang/String;)I", new Object[]{context, iconName})).intValue();
        }
        // The prefix keeps drawable and string ids for the same name apart in the shared cache.
        // For example, plus_normal gets one key starting with "drawbale_" and another starting
        // with "string_".
        String key = "drawbale_" + context.getPackageName() + "_" + iconName;
        Integer result = identifierByNameCache.get(key);
        if(null != result){
            return result;
        }else{
            // getIdentifier returns 0 when no such drawable exists, and that 0 is cached and
            // returned like a real id.
            int i = context.getResources().getIdentifier("alimp_chat_input_" + iconName, "drawable", context.getPackageName());
            identifierByNameCache.put(key, i);
            return i;
        }
    }

    /**
     * Returns the string resource id for "uik_icon_" plus the name, or 0 when it is absent, using
     * the same cache as the drawable lookup.
     */
    private static int getStringIdByName(Context context, String iconName){
        if(null != $ipChange){
            return ((Number) $ipChange.ipc$dispatch("getStringIdByName.(Landroid/content/Context;Ljava/lang/String;)I", new Object[]{context, iconName})).intValue();
        }
        String key = "string_" + context.getPackageName() + "_" + iconName;
        Integer result = identifierByNameCache.get(key);
        if(null != result){
            return result;
        }else{
            // A 0 result is cached as well, and callers treat 0 as "leave the text empty".
            int i = context.getResources().getIdentifier("uik_icon_" + iconName, "string", context.getPackageName());
            identifierByNameCache.put(key, i);
            return i;
        }
    }

    /**
     * Builds the key get tries first. For example, (10001, null or "") gives
     * "mpm_chat_input_10001", and (10001, "abc") gives "mpm_chat_input_10001_abc".
     */
    public static String ofInputConfigKey(int bizType, String identifier){
        if (null != $ipChange) {
            return ((String) $ipChange.ipc$dispatch("ofInputConfigKey.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{new Integer(bizType), identifier}));
        }
        String key = "mpm_chat_input_" + String.valueOf(bizType);
        // A null or empty identifier adds no suffix, so every identifier-less conversation of a
        // bizType shares one key.
        if(!TextUtils.isEmpty(identifier)){
            key += "_" + identifier;
        }
        return key;
    }


    static {
        // Runs once when the class loads, before any method here executes, so both maps are ready
        // for preload and the listener. Loading the class therefore already calls
        // ConfigCenterManager.
        defaultValueMap.put(KEY_CONFIG_SINGLE, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_SINGLE, DEFAULT_SINGLE));
        defaultValueMap.put(KEY_CONFIG_GROUP, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_GROUP, DEFAULT_GROUP));
        defaultValueMap.put(KEY_CONFIG_WX, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_WX, DEFAULT_WX));
        defaultValueMap.put(KEY_CONFIG_DT, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_DT, DEFAULT_DTALK));

        // These are the same bizTypes preload parses with. The listener unboxes them, so each
        // cached key needs an entry here.
        defaultBizTypeMap.put(KEY_CONFIG_SINGLE, Integer.parseInt("10001"));
        defaultBizTypeMap.put(KEY_CONFIG_GROUP, Integer.parseInt(GroupBizType.common.code()));
        defaultBizTypeMap.put(KEY_CONFIG_DT, Integer.parseInt("12001"));
        defaultBizTypeMap.put(KEY_CONFIG_WX, Integer.parseInt("11001"));
    }
}
