package com.taobao.homeai.message.sdk.init;

import com.taobao.orange.OrangeConfig;

/**
 * The IM channel's settings, read by SdkInitializer, the message filters and the chat layers.
 * ConversationManager.initGlobalConfigs fills most fields before the SDK starts. The channel keys
 * (cipherTextH/I, signatureKey, BcodeCay, BsalfrepCay) are server credentials that the files do
 * not give, so they stand here as empty strings: the IM server is outside and not rebuilt. The
 * switches default to false, and the chat page layouts are the plainest ones PageConfigManager
 * parses: one layer, the chat layer that ImLauncherExportCRegister registers for that page. The
 * interaction page's like and comment actions show unless switched off.
 */
public class MessageConfig {
    private static final MessageConfig INSTANCE = new MessageConfig();

    public static int bizCodeBc;
    public static int bizCodeOfficial;
    public static int pageCodeProfile;

    public static String cipherTextH = "";
    public static String cipherTextI = "";
    public static String signatureKey = "";
    public static String BcodeCay = "";
    public static String BsalfrepCay = "";

    public static String versionStampJ = "";
    public static String versionStampK = "";
    public static String versionStampL = "";
    public static String versionStampR = "";
    public static String versionStampS = "";

    public static String defaultSenderId = "";
    public static String defaultAvatarUrl = "";
    public static String defaultNickname = "";
    public static String defaultSceneCode = "";
    public static String mainActivityClassName = "com.taobao.homeai.homepage.MainActivity";

    public static MessageConfig getConfig() {
        return INSTANCE;
    }

    public ChatConfig getChatConfig() {
        return ChatConfig.INSTANCE;
    }

    /**
     * Env filtering of IMBA messages, switched remotely as MessageIMBAList reads it.
     */
    public static boolean isEnvFilterEnabled() {
        return "true".equals(OrangeConfig.getInstance().getConfig("mpm_data_switch", "envFilterSwitch",
                String.valueOf(SwitchDefaults.envFilterDefault)));
    }

    /**
     * Filtering of BC messages and conversations by the white list, switched remotely.
     */
    public static boolean isBcWhiteFilterEnabled() {
        return "true".equals(OrangeConfig.getInstance().getConfig("mpm_data_switch", "bcWhiteFilterSwitch",
                String.valueOf(SwitchDefaults.bcWhiteFilterDefault)));
    }

    /**
     * The interaction page's like and comment actions, switched remotely.
     */
    public static boolean isStarAndCommViewEnabled() {
        return "true".equals(OrangeConfig.getInstance().getConfig("mpm_business_switch", "starAndCommViewSwitch",
                String.valueOf(SwitchDefaults.starAndCommViewDefault)));
    }

    /**
     * The interaction page's like action beside its comments, switched remotely.
     */
    public static boolean isStarViewEnabled() {
        return "true".equals(OrangeConfig.getInstance().getConfig("mpm_business_switch", "starViewSwitch",
                String.valueOf(SwitchDefaults.starViewDefault)));
    }

    public static class ChatConfig {
        private static final ChatConfig INSTANCE = new ChatConfig();

        public static String chatMessageUrl = "";
        public static String draftText = "";
        public static String lastMessageText = "";
        public static boolean antiSpamEnabled;
        public static boolean pvLogEnabled;
        public static boolean readOnceEnabled;
        public static boolean remarkEnabled;
        public static boolean sendMsgTrackEnabled;
        public static boolean blockListEnabled;
        public static boolean readReceiptEnabled;
        public static boolean typingStatusEnabled;
        public static boolean autoPlayEnabled;
        public static boolean soundEnabled;
        public static boolean vibrateEnabled;
        public static boolean pushEnabled;

        /** Group chat page ("mpm_chat_0"). */
        public static String chatPageLayoutJson = "{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_Chat\"},\"layers\":"
                + "[{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.ihomegroupchat\",\"zIndex\":\"1\"}]}";
        /** Single chat page ("mpm_chat_-2"). */
        public static String chatPageLayoutAltJson = "{\"pageTag\":\"mpm_chat_page\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_Chat\"},\"layers\":"
                + "[{\"bizId\":\"mpm_chat_page_chat\",\"name\":\"layer.message.chat.ihomechat\",\"zIndex\":\"1\"}]}";
        /** Merged-forward message list page ("mpm_merge_forward_msg_list"): the common layer (its header) and the list layer. */
        public static String mergeForwardPageLayoutJson = "{\"pageTag\":\"mpm_merge_forward_msg_list\",\"pageVersion\":100,\"userTrack\":{\"pageName\":\"Page_MergeForward\"},\"layers\":"
                + "[{\"bizId\":\"mpm_merge_forward_msg_list_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\"},"
                + "{\"bizId\":\"mpm_merge_forward_msg_list\",\"name\":\"layer.message.list.chat\",\"zIndex\":\"1\"}]}";
        public static String chatInputConfigKey = "mpm_chat_input_ccsingle_default";
        /** The input bar: text only, no panel items. */
        public static String toolbarActionsJson = "[]";
    }

    public static class ProfileConfig {
        public static String messageProfileKey = "";
        public static String messageVersion = "";
        public static String tacExecuteApi = "";
    }

    public static class CatteryApiConfig {
        public static boolean sysConfigEnabled;
        public static String addSysConfigApi = "";
        public static String sysConfigDefault = "";
    }

    public static class SwitchDefaults {
        public static boolean bcWhiteFilterDefault;
        public static boolean envFilterDefault;
        public static boolean newFollowerRedDotDefault;
        public static boolean starAndCommViewDefault = true;
        public static boolean starViewDefault = true;
        public static String noticeWhiteListDefault = "";
    }
}
