/*
 * Builds the list of chat input bar buttons (ChatInputItemVO) for a conversation from JSON arrays
 * read from the mpm_configcenter_switch config namespace, falling back to built-in JSON strings
 * held as constants. get derives a config key from bizType and identifier and tries that
 * per-conversation key first; if it yields nothing, it picks a list by bizType range, either
 * cached or freshly parsed. parseChatInputItemVOList turns each JSON object into an item and
 * resolves icon names to Android drawable or string resources through a shared LRU cache. preload
 * fills the static cache for four keys and registers an OrangeConfig listener that re-parses those
 * entries when a new config version arrives. Each parse also records that list's "plus" item in
 * openChatInputItemVO, which getSendButtonRecoverItem returns, so that value follows whichever
 * list was parsed last.
 */
package com.taobao.message.chat.component.composeinput.dynamic;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.model.GroupBizType;
import com.taobao.message.ui.chatinput.ChatInputConfig;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.IChatInputView;
import com.taobao.message.chat.component.composeinput.config.ChatInputConfigService;
import com.taobao.message.kit.ConfigurableInfoManager;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 输入 按钮 配置 管理器
 */
public class InputConfigManager implements ChatInputConfigService {

    /**
     * Static hook checked at the start of each method except the config listener callback; when
     * non-null, the method hands its arguments to ipc$dispatch and returns instead of running its
     * body. It is copied into a local first so the null check and the dispatch see the same value.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Log tag passed to MessageLog.e when a JSON config fails to parse.
     */
    private static final String TAG = "InputConfigManager";
    /**
     * config key, 动态输入按钮 单人
     */
    private static final String KEY_CONFIG_SINGLE = "mpm_chat_input_ccsingle_default";
    /**
     * config key, 动态输入按钮 群聊
     */
    private static final String KEY_CONFIG_GROUP = "mpm_chat_input_ccgroup_default";
    /**
     * config key, 动态输入按钮 公众号
     */
    private static final String KEY_CONFIG_OFFICIAL = "mpm_chat_input_official_default";
    /**
     * config key, 动态输入按钮 一般订阅号
     */
    private static final String KEY_CONFIG_SUBSCRIBE_OFFICIAL = "mpm_chat_input_official_subscribe";

    /**
     * config key, 动态输入按钮 钉钉
     */
    private static final String KEY_CONFIG_DT = "mpm_chat_input_dingtalk_default";

    /**
     * Config key read for bizType values from 11000 to 11999 and cached by preload; its fallback
     * list is DEFAULT_WX.
     */
    private static final String KEY_CONFIG_WX = "mpm_chat_input_bc_default";

    /**
     * Config key read only for bizType 10007. preload does not put it into the cache, and the
     * listener refreshes only keys already there, so get parses this config on every call.
     */
    private static final String KEY_CONFIG_LIGHT_SHOP = "mpm_chat_input_light_shop_default";

    /**
     * Fallback JSON for KEY_CONFIG_SINGLE. Each object gives iconType, iconURL and selectIconURL
     * (resource names for types 0 and 2), actionName and position; the position-3 entries also
     * carry a title, and list order is kept in the parsed result.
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
     * Fallback for KEY_CONFIG_GROUP; its ten entries match DEFAULT_SINGLE in content and order, so
     * the two keys differ only when the config center supplies a value.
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
     * One-line list returned by get only when bizType is 11001 and the goodsMenuTest sampling
     * switch is on. Its goods entry uses actionName "url", position 5 and an actionURL whose
     * ${...} placeholders are stored unchanged through setActionUrl.
     */
    private static final String DEFAULT_GOODS_TEST = "[" +
            "{\"iconType\":2,\"iconURL\":\"sound_light\",\"selectIconURL\":\"keyboard_light\",\"actionName\":\"voice\",\"position\":0},{\"iconType\":2,\"iconURL\":\"emoji_light\",\"selectIconURL\":\"keyboard_light\",\"actionName\":\"emotion\",\"position\":1},{\"iconType\":0,\"iconURL\":\"plus_normal\",\"selectIconURL\":\"plus_selected\",\"actionName\":\"plus\",\"position\":2},{\"iconType\":2,\"iconURL\":\"goods_light\",\"selectIconURL\":\"goods_light\",\"title\":\"宝贝\",\"actionName\":\"url\",\"position\":5,\"actionURL\":\"https://market.shop.example/app/mpds/Container/pages/msg_im_goods_select?wh_weex=true&identifier=${identifier}&targetType=${targetType}&targetId=${targetId}&bizType=${bizType}&ccode=${conversation_code}\"},{\"iconType\":2,\"iconURL\":\"camera_fill\",\"title\":\"拍照\",\"actionName\":\"takephoto\",\"position\":3},{\"iconType\":2,\"iconURL\":\"pic_fill\",\"title\":\"相册\",\"actionName\":\"album\",\"position\":3},{\"iconType\":2,\"iconURL\":\"video_fill\",\"title\":\"短视频\",\"actionName\":\"shortvideo\",\"position\":3},{\"iconType\":2,\"iconURL\":\"redpacket_fill\",\"title\":\"红包\",\"actionName\":\"redpacket\",\"position\":3},{\"iconType\":2,\"iconURL\":\"video_fill\",\"title\":\"视频聊天\",\"actionName\":\"videochat\",\"position\":3},{\"iconType\":2,\"iconURL\":\"video_fill\",\"title\":\"语音聊天\",\"actionName\":\"voicechat\",\"position\":3},{\"iconType\":2,\"iconURL\":\"creative_fill\",\"title\":\"智能联想\",\"actionName\":\"associationInput\",\"position\":3},{\"iconType\":2,\"iconURL\":\"location_fill\",\"title\":\"位置\",\"actionName\":\"position\",\"position\":3}" +
            "]";

    /**
     * Fallback for KEY_CONFIG_OFFICIAL, used for bizType 20000 to 29999 except 20203; it is the
     * only default with two entries at position 0, voice and close, and it has no goods or
     * redpacket entries.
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
     * Fallback for bizType 20203: a single emotion entry, so the parsed list has no plus item and
     * the parse leaves openChatInputItemVO null.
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
     * Fallback for KEY_CONFIG_DT (bizType 12000 to 12999): voice, emotion and plus, followed by
     * four position-3 entries ending with the position action.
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
     * Fallback for KEY_CONFIG_WX; it has the same entries as DEFAULT_SINGLE but drops shopItem and
     * feedCards and adds associationInput and position.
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
     * Fallback for bizType 10007; it has no voice entry, only emotion, plus, takephoto and album.
     */
    private static final String DEFAULT_LIGHT_SHOP = "[\n" +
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
     * Per-key fallback JSON passed as the default to the config lookups in get and in the
     * listener; seeded in the static block and overwritable through configDefault.
     */
    private static final Map<String, String> defaultValueMap = new HashMap<>(8);
    /**
     * bizType to pass to parseChatInputItemVOList when the listener re-parses a cached key; it
     * holds exactly the four keys preload caches, so every cache entry has a bizType here.
     */
    private static final Map<String, Integer> defaultBizTypeMap = new HashMap<>(8);
    /**
     * Parsed lists keyed by config key and shared by all instances. preload fills it and the
     * listener replaces entries; get returns these list objects directly, so every caller for a
     * key receives the same instance.
     */
    private static final ConcurrentHashMap<String, List<ChatInputItemVO>> cache = new ConcurrentHashMap<>(8);

    /**
     * iconType values from the JSON. 0 and 1 are folded to ICON_LOCAL, and 2 and 3 to ICON_FONT_2,
     * before an item is built; the raw value still decides whether a local icon name is resolved
     * to a drawable.
     */
    private static final int ICON_LOCAL = 0;
    private static final int ICON_REMOTE = 1;
    private static final int ICON_FONT_2 = 2;
    private static final int ICON_FONT_3 = 3;

    /**
     * Resource ids by lookup key, at most 20 entries, shared by getDrawableIdByName and
     * getStringIdByName. Their keys differ by prefix, so a drawable and a string with the same
     * name never collide; a missing resource is cached as 0 too.
     */
    private static LruCache<String, Integer> identifierByNameCache = new LruCache<String, Integer>(20);
    /**
     * Plus item of the most recently parsed list, with its titles replaced by the open and close
     * tips. volatile so a write from the config callback is visible to getSendButtonRecoverItem on
     * other threads.
     */
    private volatile ChatInputItemVO openChatInputItemVO = null;

    static {
        // Captures each key's configured value at class load, with the built-in string as
        // fallback; later lookups pass this captured value as their default argument.
        defaultValueMap.put(KEY_CONFIG_SINGLE, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_SINGLE, DEFAULT_SINGLE));
        defaultValueMap.put(KEY_CONFIG_GROUP, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_GROUP, DEFAULT_GROUP));
        defaultValueMap.put(KEY_CONFIG_WX, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_WX, DEFAULT_WX));
        defaultValueMap.put(KEY_CONFIG_DT, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_DT, DEFAULT_DTALK));
        defaultValueMap.put(KEY_CONFIG_LIGHT_SHOP, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_LIGHT_SHOP, DEFAULT_LIGHT_SHOP));
        defaultValueMap.put(KEY_CONFIG_OFFICIAL, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_OFFICIAL, DEFAULT_OFFICIAL));
        defaultValueMap.put(KEY_CONFIG_SUBSCRIBE_OFFICIAL, ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_SUBSCRIBE_OFFICIAL, SUBSCRIBE_OFFICIAL));
        // bizType per cached key, used only by the listener. GroupBizType.common.code() must parse
        // as an int, or class initialization fails with the parse exception.
        defaultBizTypeMap.put(KEY_CONFIG_SINGLE, Integer.parseInt("10001"));
        defaultBizTypeMap.put(KEY_CONFIG_GROUP, Integer.parseInt(GroupBizType.common.code()));
        defaultBizTypeMap.put(KEY_CONFIG_DT, Integer.parseInt("12001"));
        defaultBizTypeMap.put(KEY_CONFIG_WX, Integer.parseInt("11001"));
    }

    /**
     * configVersion last applied by the listener; an update whose version equals it, starting with
     * "0", is ignored.
     */
    private static String sLastVersion = "0";

    /**
     * Replaces or adds the fallback JSON for a key. It affects only later get calls and listener
     * refreshes, not lists already cached, and a key that get never looks up has no effect.
     */
    public static void configDefault(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("configDefault.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
            return;
        }
        defaultValueMap.put(key, value);
    }

    /**
     * Registers the config listener, then parses four lists into the cache. Until this runs the
     * cache is empty, so get parses JSON on each call for those ranges. KEY_CONFIG_LIGHT_SHOP,
     * KEY_CONFIG_OFFICIAL and KEY_CONFIG_SUBSCRIBE_OFFICIAL are not cached here.
     */
    @Override
    public void preload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("preload.()V", new Object[]{this});
            return;
        }
        // Registered before the cache is filled, so an update arriving in between refreshes only
        // the keys already put.
        listening();
        // Each put reads the current config rather than defaultValueMap's snapshot, and parses
        // with the same bizType stored in defaultBizTypeMap. Each parse overwrites
        // openChatInputItemVO, which ends up holding the plus item of the last list parsed here,
        // the KEY_CONFIG_WX one, or null if that list has none.
        cache.put(KEY_CONFIG_SINGLE, parseChatInputItemVOList(Integer.parseInt("10001"),
                ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_SINGLE, DEFAULT_SINGLE)));
        cache.put(KEY_CONFIG_GROUP, parseChatInputItemVOList(Integer.parseInt(GroupBizType.common.code()),
                ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_GROUP, DEFAULT_GROUP)));
        cache.put(KEY_CONFIG_DT, parseChatInputItemVOList(Integer.parseInt("12001"),
                ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_DT, DEFAULT_DTALK)));
        cache.put(KEY_CONFIG_WX, parseChatInputItemVOList(Integer.parseInt("11001"),
                ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_WX, DEFAULT_WX)));
    }

    /**
     * Subscribes to the mpm_configcenter_switch namespace so cached lists follow config changes
     * after preload.
     */
    private void listening(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("listening.()V", new Object[]{this});
            return;
        }
        OrangeConfig.getInstance().registerListener(new String[]{"mpm_configcenter_switch"}, new d() {
            @Override
            public void onConfigUpdate(String namespace, Map params) {
                // configVersion is cast to String; an update is applied at most once per new
                // version.
                String newVersion = (String) params.get("configVersion");
                if (!newVersion.equals(sLastVersion)) {
                    // Updates flagged fromCache with any value other than "false" are skipped, and
                    // sLastVersion advances only for applied updates, so a cached delivery of a
                    // version does not block the later live one.
                    if (null == params.get("fromCache") || "false".equals(params.get("fromCache"))) {
                        sLastVersion = newVersion;
                        // Puts into the ConcurrentHashMap while iterating it. Its weakly
                        // consistent iterator allows replacing an existing key's value, and no key
                        // is added, so only keys that preload put are refreshed.
                        Iterator iterator = cache.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            // Falls back to the defaultValueMap snapshot for this key.
                            String config = ConfigCenterManager.getConfig("mpm_configcenter_switch", (String) entry.getKey(), defaultValueMap.get(entry.getKey()));
                            // An empty config keeps the previous list. A string that fails to
                            // parse still replaces it with the items built before the failure,
                            // possibly none. Because each re-parse overwrites openChatInputItemVO,
                            // it ends up tied to the last entry iterated.
                            if (!TextUtils.isEmpty(config)) {
                                cache.put((String) entry.getKey(), parseChatInputItemVOList(defaultBizTypeMap.get(entry.getKey()), config));
                            }
                        }
                    }
                }
            }
        }, false);
    }

    /**
     * Resolution order: the fixed voice-and-emotion pair for identifier "-2"; the goods test list
     * for bizType 11001 when sampled; a non-empty list under the per-conversation key; otherwise a
     * list chosen by bizType range. That list comes from the cache where preload filled it, or
     * else is parsed from config with defaultValueMap as fallback.
     */
    @Override
    public List<ChatInputItemVO> get(final ChatInputConfig.IConfigUpdater updater, final int bizType,
                                     final String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<ChatInputItemVO>) ipChange.ipc$dispatch("get.(Lcom/taobao/message/chat/component/chatinput/ChatInputConfig$IConfigUpdater;ILjava/lang/String;)Ljava/util/List;",
                    new Object[]{this, updater, new Integer(bizType), identifier});
        }
        List<ChatInputItemVO> result = null;
        // Identifier "-2" skips every config lookup and returns only voice and emotion; since that
        // list has no plus item, the parse sets openChatInputItemVO to null.
        if ("-2".equals(identifier)) {
            result = parseChatInputItemVOList(bizType, "[{\"iconType\":2,\"iconURL\":\"sound_light\",\"selectIconURL\":\"keyboard_light\",\"actionName\":\"voice\",\"position\":0},{\"iconType\":2,\"iconURL\":\"emoji_light\",\"selectIconURL\":\"keyboard_light\",\"actionName\":\"emotion\",\"position\":1}]");
            return result;
        }

        // Example: bizType 10001 with identifier "abc" gives "mpm_chat_input_10001_abc"; an empty
        // identifier, as the two-argument get passes, gives "mpm_chat_input_10001".
        String key = ofInputConfigKey(bizType, identifier);

        // Both keys carry the same identifier suffix, so they are equal exactly when bizType is
        // 11001. Only then is the goodsMenuTest sampling switch in mpm_business_switch consulted,
        // with 0L passed as given.
        if (ofInputConfigKey(11001, identifier).equals(key) &&
                ConfigurableInfoManager.getInstance().isSamplingRate("mpm_business_switch",
                        "goodsMenuTest", 0L)) {

            return parseChatInputItemVOList(bizType, DEFAULT_GOODS_TEST);
        }

        //各个垂直业务侧或者业务方通过identifier动态配置输入框网格配置
        String jsonConfig = ConfigCenterManager.getConfig(
                "mpm_configcenter_switch", key, "");
        // With the empty default, a missing per-conversation config yields an empty list without
        // touching openChatInputItemVO, and control falls through to the range-based defaults; a
        // config that parses to an empty array falls through the same way.
        result = parseChatInputItemVOList(bizType, jsonConfig);
        if (result != null && result.size() != 0) {
            checkAndSetOpenChatItem(result);
            return result;
        }
        // Range 10000 to 10999: 10007 uses KEY_CONFIG_LIGHT_SHOP and every other value uses
        // KEY_CONFIG_SINGLE.
        if (bizType >= 10000 && bizType < 11000) {
            if (bizType == 10007) {
                // Nothing ever caches KEY_CONFIG_LIGHT_SHOP, so this lookup returns null and the
                // parse below runs on each call.
                result = cache.get(KEY_CONFIG_LIGHT_SHOP);
                if (null != result) {
                    checkAndSetOpenChatItem(result);
                    return result;
                }
                return parseChatInputItemVOList(bizType,
                        ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_LIGHT_SHOP, defaultValueMap.get(KEY_CONFIG_LIGHT_SHOP)));
            }
            result = cache.get(KEY_CONFIG_SINGLE);
            // A cache hit skips parsing, so openChatInputItemVO still refers to whatever list was
            // parsed last; checkAndSetOpenChatItem fills it from this list only when it is null.
            if (null != result) {
                checkAndSetOpenChatItem(result);
                return result;
            }
            // Reached only before preload has run; the parsed list is returned without being
            // stored in the cache.
            jsonConfig = ConfigCenterManager.getConfig("mpm_configcenter_switch",
                KEY_CONFIG_SINGLE, defaultValueMap.get(KEY_CONFIG_SINGLE));
            result = parseChatInputItemVOList(bizType, jsonConfig);
            return result;
        } else if (bizType >= 0 && bizType < 10000) {
            // Only the GroupBizType.common code uses the cached group list. Every other bizType
            // from 0 to 9999 re-parses the KEY_CONFIG_GROUP config on each call, as the common
            // code does before preload.
            if (bizType == defaultBizTypeMap.get(KEY_CONFIG_GROUP)) {
                result = cache.get(KEY_CONFIG_GROUP);
                if (null != result) {
                    checkAndSetOpenChatItem(result);
                    return result;
                }
            }
            jsonConfig = ConfigCenterManager.getConfig("mpm_configcenter_switch",
                KEY_CONFIG_GROUP, defaultValueMap.get(KEY_CONFIG_GROUP));
            result = parseChatInputItemVOList(bizType,jsonConfig);
            return result;
        } else if (bizType >= 11000 && bizType < 12000) {
            // Range 11000 to 11999 reads KEY_CONFIG_WX, cached after preload.
            result = cache.get(KEY_CONFIG_WX);
            if (null != result) {
                checkAndSetOpenChatItem(result);
                return result;
            }
            return parseChatInputItemVOList(bizType,
                    ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_WX, defaultValueMap.get(KEY_CONFIG_WX)));
        } else if (bizType >= 12000 && bizType < 13000) {
            // Range 12000 to 12999 reads KEY_CONFIG_DT, cached after preload.
            result = cache.get(KEY_CONFIG_DT);
            if (null != result) {
                checkAndSetOpenChatItem(result);
                return result;
            }
            return parseChatInputItemVOList(bizType,
                    ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_DT, defaultValueMap.get(KEY_CONFIG_DT)));
        } else if (bizType >= 20000 && bizType < 30000) {
            // Range 20000 to 29999 is never cached: 20203 reads KEY_CONFIG_SUBSCRIBE_OFFICIAL and
            // every other value reads KEY_CONFIG_OFFICIAL, both parsed on each call.
            if (bizType == Integer.parseInt("20203")) {
                return parseChatInputItemVOList(bizType,
                        ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_SUBSCRIBE_OFFICIAL, defaultValueMap.get(KEY_CONFIG_SUBSCRIBE_OFFICIAL)));
            }
            return parseChatInputItemVOList(bizType,
                    ConfigCenterManager.getConfig("mpm_configcenter_switch", KEY_CONFIG_OFFICIAL, defaultValueMap.get(KEY_CONFIG_OFFICIAL)));
        }
        // Any bizType outside the ranges above, such as a negative value, 13000 to 19999, or 30000
        // and up, gets this inline list. It has the same ten entries as DEFAULT_SINGLE but cannot
        // be changed through configDefault or the config center.
        return parseChatInputItemVOList(bizType,
                "[\n" +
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
                        "]"
        );
    }

    /**
     * Delegates with an empty identifier, so the per-conversation lookup uses
     * mpm_chat_input_<bizType> with no suffix and the "-2" shortcut never applies.
     */
    @Override
    public List<ChatInputItemVO> get(ChatInputConfig.IConfigUpdater updater, int bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<ChatInputItemVO>) ipChange.ipc$dispatch("get.(Lcom/taobao/message/chat/component/chatinput/ChatInputConfig$IConfigUpdater;I)Ljava/util/List;",
                    new Object[]{this, updater, new Integer(bizType)});
        }
        return get(updater, bizType, "");
    }

    /**
     * Returns a new list on each call, empty for null or empty input; null objects in the array
     * are skipped. On success it sets openChatInputItemVO to this list's plus item, or to null
     * when the list has none; that field is what getSendButtonRecoverItem later returns.
     */
    private List<ChatInputItemVO> parseChatInputItemVOList(int bizType, String jsonString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<ChatInputItemVO>) ipChange.ipc$dispatch("parseChatInputItemVOList.(ILjava/lang/String;)Ljava/util/List;",
                    new Object[]{this, new Integer(bizType), jsonString});
        }
        List<ChatInputItemVO> datas = new ArrayList<>();
        if (TextUtils.isEmpty(jsonString)) {
            return datas;
        }
        try {
            JSONArray jsonArray = JSON.parseArray(jsonString);
            if (jsonArray != null) {
                ChatInputItemVO openItem = null;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        // getIntValue yields 0 when iconType is missing, so an entry without it is
                        // treated as a local drawable.
                        int iconType = jsonObject.getIntValue("iconType");
                        // 本地与远程图标归为 ICON_LOCAL，两种字体图标归为 ICON_FONT_2
                        int type = iconType;
                        // Values outside 0 to 3 stay as they are and later take the non-font
                        // branch, where the icon names are stored as given.
                        if (type == ICON_LOCAL
                                || type == ICON_REMOTE) {
                            type = ICON_LOCAL;
                        } else if (type == ICON_FONT_2
                                || type == ICON_FONT_3) {
                            type = ICON_FONT_2;
                        }
                        // A missing position also reads as 0. The int is converted by
                        // ChatInputPosition.valueOf(int), and the checks below compare only
                        // against PANEL.
                        int pos = jsonObject.getIntValue("position");
                        IChatInputView.ChatInputPosition position = IChatInputView.ChatInputPosition.LEFT;
                        position = IChatInputView.ChatInputPosition.valueOf(pos);
                        // The item stores the folded type, not the raw iconType, so
                        // fixContentDescription sees ICON_LOCAL, ICON_FONT_2 or an unfolded value.
                        ChatInputItemVO chatInputItemVO = new ChatInputItemVO(type, jsonObject.getString("actionName"), position);
                        // The JSON title serves as both normal and selected title; font items
                        // outside PANEL and the plus item overwrite it below.
                        chatInputItemVO.setTitle(jsonObject.getString("title"), jsonObject.getString("title"));
                        // actionURL is optional; getString returns null when it is absent.
                        chatInputItemVO.setActionUrl(jsonObject.getString("actionURL"));

                        String iconUrl = jsonObject.getString("iconURL");
                        String selectIconUrl = jsonObject.getString("selectIconURL");
                        // Font icons: the names resolve to string resources whose text serves as
                        // the glyph. On PANEL the text becomes the icon pair; elsewhere it
                        // replaces the title set above.
                        if (type == ICON_FONT_2) {
                            // Example: iconURL "emoji_light" looks up the string resource
                            // "uik_icon_emoji_light"; an unknown name gives id 0 and an empty
                            // glyph.
                            int iconIdByName = getStringIdByName(Env.getApplication(), iconUrl);
                            int selectIconIdByName = getStringIdByName(Env.getApplication(), selectIconUrl);
                            String iconText = "";
                            String selectIconText = "";
                            // Id 0 means no resource matched, so getString is called only for
                            // non-zero ids.
                            if (iconIdByName != 0) {
                                iconText = Env.getApplication().getString(iconIdByName);
                            }

                            if (selectIconIdByName != 0) {
                                selectIconText = Env.getApplication().getString(selectIconIdByName);
                            }
                            if (position == IChatInputView.ChatInputPosition.PANEL) {
                                chatInputItemVO.setIconUrl(iconText, selectIconText);
                            } else {
                                chatInputItemVO.setTitle(iconText, selectIconText);
                            }
                        } else {
                            // A folded local type (raw 0 or 1) outside PANEL gets a fixed 30 by 30
                            // size; PANEL items keep whatever size ChatInputItemVO sets.
                            if (type == ICON_LOCAL
                                    && position != IChatInputView.ChatInputPosition.PANEL) {
                                chatInputItemVO.setSize(30, 30);
                            }
                            // Only raw 0 looks up drawable ids. Example: "plus_normal" becomes the
                            // drawable "alimp_chat_input_plus_normal"; an unfound name yields id
                            // 0, which is passed on as is.
                            if(iconType == ICON_LOCAL) {
                                chatInputItemVO.setIconUrl(com.taobao.phenix.request.d.a(getDrawableIdByName(Env.getApplication(), iconUrl)),
                                        com.taobao.phenix.request.d.a(getDrawableIdByName(Env.getApplication(), selectIconUrl)));
                            } else {
                                // Raw 1 and unfolded types store iconURL and selectIconURL
                                // unchanged.
                                chatInputItemVO.setIconUrl(iconUrl,
                                        selectIconUrl);
                            }
                        }

                        // The plus item gets the send open and close tip strings as titles,
                        // replacing any JSON title, and is remembered for openChatInputItemVO; if
                        // several plus entries exist, the last one wins.
                        if (TextUtils.equals("plus", chatInputItemVO.actionName)) {
                            openItem = chatInputItemVO;
                            openItem.setTitle(Env
                                    .getApplication().getString(R.string.alimp_chat_input_item_send_open_tip), Env
                                    .getApplication().getString(R.string.alimp_chat_input_item_send_close_tip));
                        }

                        // Runs after the plus title change, so the plus item, being local type,
                        // takes the tip strings as its description.
                        fixContentDescription(chatInputItemVO);
                        // getBooleanValue is false when showRedPoint is missing, which the saohuo
                        // rule below then overrides for emotion.
                        chatInputItemVO.showNewTip = jsonObject.getBooleanValue("showRedPoint");
                        //saohuo 业务下未配置 showRedPoint 时，"emotion" 按钮默认展示红点
                        if (!jsonObject.containsKey("showRedPoint") && TextUtils.equals("" + bizType, GroupBizType.saohuo.code()) && TextUtils.equals(chatInputItemVO.actionName, "emotion")) {
                            chatInputItemVO.showNewTip = true;
                        }
                        // newTipUrl is null when absent.
                        chatInputItemVO.newTipUrl = jsonObject.getString("newTipUrl");
                        datas.add(chatInputItemVO);
                    }
                }
                // Written even when openItem is null, so parsing a list without plus clears the
                // previously remembered item.
                openChatInputItemVO = openItem;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MessageLog.e(TAG, "parseChatInputItemVOList:" + Log.getStackTraceString(e));
        }
        return datas;
    }

    /**
     * Sets content descriptions. Local items reuse their title pair; font items get a fixed tip
     * only for voice and emotion; every other font item, and any unfolded type, is left unchanged.
     */
    private static void fixContentDescription(ChatInputItemVO vo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fixContentDescription.(Lcom/taobao/message/chat/component/chatinput/model/ChatInputItemVO;)V",
                    new Object[]{vo});
            return;
        }
        if (null == vo) {
            return;
        }
        if (vo.type == ICON_LOCAL) {
            vo.setContentDescription(vo.title, vo.selectTitle);
        } else if (ICON_FONT_2 == vo.type) {
            if (TextUtils.equals("voice", vo.actionName)) {
                vo.setContentDescription(Env
                        .getApplication().getString(R.string.alimp_chat_input_item_voice_tip), Env
                        .getApplication().getString(R.string.alimp_chat_input_item_voice_tip));
            } else {
                if (TextUtils.equals("emotion", vo.actionName)) {
                    vo.setContentDescription(Env
                            .getApplication().getString(R.string.alimp_chat_input_item_expression_tip), Env
                            .getApplication().getString(R.string.alimp_chat_input_item_expression_tip));
                }
            }
        }
    }

    /**
     * Return SEND recover item
     */
    @Override
    public ChatInputItemVO getSendButtonRecoverItem() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChatInputItemVO) ipChange.ipc$dispatch("getSendButtonRecoverItem.()Lcom/taobao/message/chat/component/chatinput/model/ChatInputItemVO;",
                    new Object[]{this});
        }
        // Returns the field as last set by a parse or by checkAndSetOpenChatItem, which may be the
        // plus item of a list for another bizType, or null.
        return openChatInputItemVO;
    }

    /**
     * Resolves a configured icon name to a drawable id by prefixing "alimp_chat_input_", caching
     * the result under a package-qualified key, including 0 for a missing resource.
     */
    private static int getDrawableIdByName(Context context, String resourceName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDrawableIdByName.(Landroid/content/Context;Ljava/lang/String;)I",
                    new Object[]{context, resourceName})).intValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("drawbale_");
        sb.append(context.getPackageName());
        sb.append("_");
        sb.append(resourceName);
        String key = sb.toString();
        // A cached 0 is returned like any other id, so a missing drawable is not searched again
        // until evicted from the 20-entry cache.
        Integer identifier = identifierByNameCache.get(key);
        if (identifier != null) {
            return identifier;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("alimp_chat_input_");
        sb2.append(resourceName);
        // Resources.getIdentifier searches by name and returns 0 when nothing matches; that 0 is
        // cached as well.
        identifier = resources.getIdentifier(sb2.toString(), "drawable", packageName);
        identifierByNameCache.put(key, identifier);
        return identifier;
    }

    /**
     * Same pattern as getDrawableIdByName but with the "string_" key prefix and "uik_icon_" string
     * resources; example: "keyboard_light" becomes "uik_icon_keyboard_light".
     */
    private static int getStringIdByName(Context context, String resourceName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getStringIdByName.(Landroid/content/Context;Ljava/lang/String;)I",
                    new Object[]{context, resourceName})).intValue();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("string_");
        sb.append(context.getPackageName());
        sb.append("_");
        sb.append(resourceName);
        String key = sb.toString();
        Integer identifier = identifierByNameCache.get(key);
        if (identifier != null) {
            return identifier;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("uik_icon_");
        sb2.append(resourceName);
        identifier = resources.getIdentifier(sb2.toString(), "string", packageName);
        identifierByNameCache.put(key, identifier);
        return identifier;
    }

    /**
     * Builds the per-conversation config key; a null or empty identifier adds no suffix.
     */
    private static String ofInputConfigKey(int bizType, String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("ofInputConfigKey.(ILjava/lang/String;)Ljava/lang/String;",
                    new Object[]{new Integer(bizType), identifier});
        }
        String baseKey = "mpm_chat_input_" + bizType;
        if (!TextUtils.isEmpty(identifier)) {
            baseKey += "_" + identifier;
        }
        return baseKey;
    }

    /**
     * Fills openChatInputItemVO from a cached list, applying the same plus-title and description
     * handling as the parse, and stops at the first plus item, whereas the parse keeps the last.
     */
    private void checkAndSetOpenChatItem(List<ChatInputItemVO> datas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkAndSetOpenChatItem.(Ljava/util/List;)V", new Object[]{this, datas});
            return;
        }
        // A non-null field is never replaced here, so after a cache hit it may still refer to
        // another list's plus item.
        if (datas != null && openChatInputItemVO == null) {
            for (ChatInputItemVO vo : datas) {
                if (TextUtils.equals("plus", vo.actionName)) {
                    openChatInputItemVO = vo;
                    openChatInputItemVO.setTitle(Env
                            .getApplication().getString(R.string.alimp_chat_input_item_send_open_tip), Env
                            .getApplication().getString(R.string.alimp_chat_input_item_send_close_tip));
                    fixContentDescription(vo);
                    return;
                }
            }
        }
    }

}
