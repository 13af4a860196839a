/*
 * Maps incoming messages to display scenes and builds per-conversation summary decorations (icon,
 * prefix text and colour) for them. init seeds built-in scene styles in config and
 * message-type/template-id to scene mappings in msgTypes. It replaces each map from the
 * "mpm_business_switch" remote namespace when that value is non-empty, and registers listeners
 * that reload them on later updates. convert reads a cached message, resolves its scene, copies
 * that scene's style, fills in message data and optionally stores the result in infos, keyed by
 * conversation code. All maps are static and shared, and until init runs msgTypes is empty, so
 * convert returns null for every message.
 */
package com.taobao.message.feature.helper.dai;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.datasdk.facade.inter.impl.all.ConversationCacheManager;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages custom conversation summaries
 */

public class DAISummaryManager {
    private final static String TAG = "DAISummaryManager";
    /**
     * Key in the "mpm_business_switch" namespace whose JSON value maps scene names to
     * CustomSummaryInfo objects; read by init, its listener and getSummaryInfo.
     */
    private final static String ORANGE_KEY = "summaryConfig";
    /**
     * Key whose JSON value maps a message type or template id, written as a decimal string key, to
     * a scene name.
     */
    private final static String ORANGE_KEY_MESSAGE_BY_SCENE = "msgSceneMapping";
    /**
     * Scene: hot messages
     */
    public static final String SCENE_HOT = "hot";
    /**
     * Scene: shipped
     */
    public static final String SCENE_LO_SEND = "lo_send";
    /**
     * Scene: delivering
     */
    public static final String SCENE_LO_DELIVER = "lo_deliver";
    /**
     * Scene: signed for
     */
    public static final String SCENE_LO_RECEIVE = "lo_receive";
    /**
     * Scene: family invition
     */
    public static final String SCENE_FAMILY_INVITE = "family_invite";
    /**
     * Scene: promotion
     */
    public static final String SCENE_DISCOUNT = "discount";
    /**
     * Scene: live streaming
     */
    public static final String SCENE_LIVE = "live";

    /**
     * TemplateId: shipped
     */
    public static final long TPLID_LO_SEND = 1556505724843L;
    /**
     * TemplateId: delivering
     */
    public static final long TPLID_LO_DELIVER = 1556505803774L;
    /**
     * TemplateId: signed for
     */
    public static final long TPLID_LO_RECEIVE = 1556505909599L;

    /**
     * TemplateId: family invition
     */
    public static final long TPLID_FAMILY_INVITE = 1559809248834L;

    /**
     * Holder for the singleton instance
     */
    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM creates this instance on the first getInstance call under
         * class-initialisation locking.
         */
        private static DAISummaryManager instance = new DAISummaryManager();
    }

    private DAISummaryManager() {

    }

    public static DAISummaryManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Last configVersion each listener applied; qLastVersion guards the msgTypes listener,
     * sLastVersion the config listener, so the first remote push with any other version is
     * applied.
     */
    private static String qLastVersion = "0";
    private static String sLastVersion = "0";

    /**
     * Scene name to style template; convert hands out copies only, so per-message fields never
     * land in these shared templates.
     */
    private static Map<String, CustomSummaryInfo> config = new HashMap<>();
    /**
     * Message types and template ids share this one key space, which is why getScene tries msgType
     * before templateId.
     */
    private static Map<Long, String> msgTypes = new HashMap<>();

    /**
     * Initialization
     */
    public static void init() {
        // Built-in defaults, discarded wholesale below when the remote value is non-empty, so a
        // remote config listing only some scenes drops the others.
        CustomSummaryInfo hotInfo = new CustomSummaryInfo();
        hotInfo.icon = "I#uik_icon_hot_fill";
        hotInfo.prefix = "热聊";
        hotInfo.prefixColor = "#FF0000";

        config.put(SCENE_HOT, hotInfo);

        CustomSummaryInfo send = new CustomSummaryInfo();
        send.icon = "";
        send.prefix = "已发货";
        send.prefixColor = "#FF0000";
        config.put(SCENE_LO_SEND, send);

        CustomSummaryInfo love = new CustomSummaryInfo();
        love.icon = "";
        love.prefix = "派送中";
        love.prefixColor = "#FF0000";
        config.put(SCENE_LO_DELIVER, love);

        CustomSummaryInfo receive = new CustomSummaryInfo();
        receive.icon = "";
        receive.prefix = "已签收";
        receive.prefixColor = "#FF0000";

        config.put(SCENE_LO_RECEIVE, receive);

        CustomSummaryInfo family = new CustomSummaryInfo();
        family.icon = "";
        family.prefix = "亲情邀请";
        family.prefixColor = "#FF0000";

        config.put(SCENE_FAMILY_INVITE, family);

        CustomSummaryInfo discount = new CustomSummaryInfo();
        discount.icon = "";
        discount.prefix = "优惠";
        discount.prefixColor = "#FF0000";

        config.put(SCENE_DISCOUNT, discount);

        CustomSummaryInfo live = new CustomSummaryInfo();
        live.icon = "";
        live.prefix = "直播";
        live.prefixColor = "#FF0000";

        config.put(SCENE_LIVE, live);

        // Default "" means an absent key keeps the built-in styles.
        String cache = OrangeConfig.getInstance().getConfig("mpm_business_switch", ORANGE_KEY, "");
        if (!TextUtils.isEmpty(cache)) {
            // Cleared before refilling, so remote data replaces the defaults instead of merging
            // with them.
            config.clear();
            JSONObject object = JSON.parseObject(cache);
            for (String key : object.keySet()) {
                // fastjson binds each value to CustomSummaryInfo; fields missing from the JSON
                // stay null or 0.
                CustomSummaryInfo info = object.getObject(key, CustomSummaryInfo.class);
                config.put(key, info);
            }
        }
        OrangeConfig.getInstance().registerListener(new String[]{"mpm_business_switch"}, new d() {
            @Override
            public void onConfigUpdate(String s, Map map) {
                String version = (String) map.get("configVersion");
                // Applies only fresh pushes with a new version: after "0", a push with version
                // "12" and fromCache "false" reloads, while a repeated "12" or a fromCache "true"
                // push is ignored.
                if (!version.equals(sLastVersion) && "false".equals(map.get("fromCache"))) {
                    sLastVersion = version;
                    String cache = OrangeConfig.getInstance().getConfig(s, ORANGE_KEY, "");
                    if (!TextUtils.isEmpty(cache)) {
                        config.clear();
                        JSONObject object = JSON.parseObject(cache);
                        for (String key : object.keySet()) {
                            CustomSummaryInfo info = object.getObject(key, CustomSummaryInfo.class);
                            config.put(key, info);
                        }
                    }
                }

            }
        }, false);

        // These three message types all map to the hot scene in the built-in mapping.
        msgTypes.put(111L, SCENE_HOT);
        msgTypes.put(102L, SCENE_HOT);
        msgTypes.put(105L, SCENE_HOT);


        // Template-id entries; getScene consults them only when the message type has no mapping.
        msgTypes.put(TPLID_LO_SEND, SCENE_LO_SEND);

        msgTypes.put(TPLID_LO_DELIVER, SCENE_LO_DELIVER);

        msgTypes.put(TPLID_LO_RECEIVE, SCENE_LO_RECEIVE);

        msgTypes.put(TPLID_FAMILY_INVITE, SCENE_FAMILY_INVITE);

        // Same default-then-override rule as for config above.
        String mCache = OrangeConfig.getInstance().getConfig("mpm_business_switch", ORANGE_KEY_MESSAGE_BY_SCENE, "");
        if (!TextUtils.isEmpty(mCache)) {
            msgTypes.clear();
            JSONObject object = JSON.parseObject(mCache);
            for (String k : object.keySet()) {
                String scene = object.getObject(k, String.class);
                // Each JSON key must be a decimal string that Long.valueOf accepts.
                msgTypes.put(Long.valueOf(k), scene);
            }
        }
        // A second listener on the same namespace with its own version tracker, so the two maps
        // reload independently.
        OrangeConfig.getInstance().registerListener(new String[]{"mpm_business_switch"}, new d() {
            @Override
            public void onConfigUpdate(String s, Map map) {
                String version = (String) map.get("configVersion");
                if (!version.equals(qLastVersion) && "false".equals(map.get("fromCache"))) {
                    qLastVersion = version;
                    String cache = OrangeConfig.getInstance().getConfig(s, ORANGE_KEY_MESSAGE_BY_SCENE, "");
                    if (!TextUtils.isEmpty(cache)) {
                        msgTypes.clear();
                        JSONObject object = JSON.parseObject(cache);
                        for (String k : object.keySet()) {
                            String scene = object.getObject(k, String.class);
                            msgTypes.put(Long.valueOf(k), scene);
                        }
                    }
                }

            }
        }, false);
    }

    /**
     * Entity class for summary information
     */
    public static class CustomSummaryInfo {
        /**
         * Set only from remote JSON or by copyOf.
         */
        public String id;
        /**
         * Icon
         */
        public String icon;
        /**
         * Prefix text
         */
        public String prefix;

        /**
         * Prefixing text colors
         */
        public String prefixColor;

        /**
         * Summary content
         */
        public String content;
        public long duration;

        /**
         * Summary MessageID
         */
        public MsgCode messageId;

        /**
         * Send time of the conversation's last message
         */
        public long lastMsgTime;
    }

    /**
     * Per-conversation summaries keyed by conversation code, filled by convert with save true and
     * by add.
     */
    private static Map<String, CustomSummaryInfo> infos = new HashMap<>();

    /**
     * Builds a CustomSummaryInfo object from a message
     *
     * @param save      true Save to the current global summary list
     */

    public CustomSummaryInfo convert(MsgCode messageId, boolean save) {
        // A null messageId, or a message absent from the cache, yields null.
        if (null != messageId) {
            DAIMessageCache.DAISimpleMessage simpleMessage =
                DAIMessageCache.DAISimpleMessage.convert(DAIMessageCache.getInstance().get(messageId));
            if (null != simpleMessage) {
                // Scene is null when neither msgType nor templateId is mapped; config then yields
                // no template and info stays null.
                String key = getScene(simpleMessage);
                // Copied so the content, messageId and lastMsgTime written below stay out of the
                // shared template in config.
                CustomSummaryInfo info = copyOf(getSummaryInfo(key));
                if (null != info) {
                    String convCode = simpleMessage.convCode;
                    info.content = simpleMessage.summary;
                    info.messageId = messageId;
                    // lastMsgTime is filled only when the message has a conversation code and the
                    // conversation is cached; otherwise it keeps the template's value, 0 for the
                    // built-in styles.
                    if (!TextUtils.isEmpty(convCode)) {
                        Conversation conversation =
                            ConversationCacheManager.getInstance(TaoIdentifierProvider.getIdentifier())
                                .getConversation(convCode);
                        if (null != conversation) {
                            // Any exception thrown while walking content, last summary and send
                            // time is logged, and lastMsgTime keeps its prior value.
                            try {
                                info.lastMsgTime =
                                    conversation.getConversationContent().getLastMessageSummary().getSendTime();
                            } catch (Exception e) {
                                MessageLog.e(TAG, e.toString());
                            }
                        }
                    }
                    // Stored under convCode even when it is empty or null.
                    if (save) {
                        add(convCode, info);
                    }

                }
                // Null here means the message was found but its scene has no style.
                return info;
            }
        }
        return null;
    }

    /**
     * Gets the CustomSummaryInfo object for the specified conversation code.
     */
    public CustomSummaryInfo get(String code) {
        // Null when nothing is stored for the code.
        return infos.get(code);
    }

    /**
     * Gets a copy of all CustomSummaryInfo objects
     */
    public Map<String, CustomSummaryInfo> getAll() {
        // A new map, but its values are the same CustomSummaryInfo objects held in infos.
        return new HashMap<>(infos);
    }

    /**
     * Removes the CustomSummaryInfo object of the specified conversation code
     */
    public void remove(String code) {
        infos.remove(code);
    }

    /**
     * Add a CustomSummaryInfo object
     */
    public void add(String code, CustomSummaryInfo info) {
        infos.put(code, info);
    }

    /**
     * Get the message Scene ID, by message type first, then by template id
     */
    private String getScene(DAIMessageCache.DAISimpleMessage entity) {
        // A msgType mapping wins: with the built-in mappings, a message whose msgType is 111 gets
        // the hot scene even if its templateId is TPLID_LO_SEND.
        String scene = msgTypes.get(Long.valueOf(entity.msgType));
        if (TextUtils.isEmpty(scene)) {
            scene = msgTypes.get(Long.valueOf(entity.templateId));
        }
        return scene;
    }

    /**
     * Gets the CustomSummaryInfo object for the specified scene Key
     */
    private CustomSummaryInfo getSummaryInfo(String key) {
        // Lazy fallback for an empty config, as when init has not run or a remote "{}" cleared it;
        // the value comes from ConfigManager's provider, not OrangeConfig.
        if (CollectionUtil.isEmpty(config)) {
            updateConfig(ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_business_switch",
                ORANGE_KEY, ""));
        }
        // A null or unknown scene key returns null.
        return config.get(key);
    }

    /**
     * Returns a new CustomSummaryInfo holding the same field values, or null for null
     */
    private static CustomSummaryInfo copyOf(CustomSummaryInfo src) {
        if (null == src) {
            return null;
        }
        CustomSummaryInfo copy = new CustomSummaryInfo();
        copy.id = src.id;
        copy.icon = src.icon;
        copy.prefix = src.prefix;
        copy.prefixColor = src.prefixColor;
        copy.content = src.content;
        copy.duration = src.duration;
        copy.messageId = src.messageId;
        copy.lastMsgTime = src.lastMsgTime;
        return copy;
    }

    /**
     * Updates the scene configuration from a JSON string
     */
    private void updateConfig(String cache) {
        // An empty string leaves config untouched, so an empty config stays empty and each
        // getSummaryInfo call retries the load.
        if (!TextUtils.isEmpty(cache)) {
            config.clear();
            JSONObject object = JSON.parseObject(cache);
            for (String key : object.keySet()) {
                CustomSummaryInfo info = object.getObject(key, CustomSummaryInfo.class);
                config.put(key, info);
            }
        }
    }
}
