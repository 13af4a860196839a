/*
 * Holds the string constants that the chat component uses as keys for page parameters, keys for
 * local custom data, and component identifiers, plus one helper. The helper getDataSourceType is
 * the only code here that reads a key, and it looks up KEY_DATASOURCE_TYPE in an Android Bundle.
 * Several constants share a value or differ only by letter case, so compare the literals rather
 * than the names before reusing one.
 */
package com.taobao.message.chat.component.chat;

import android.os.Bundle;

public class ChatConstants {
    public static final String KEY_TARGET = "target";
    public static final String KEY_TARGET_ID = "targetId";
    public static final String KEY_SENDER_ID = "senderId";
    public static final String KEY_RECEIVER_ID = "receiverId";
    public static final String KEY_IDENTIFIER = "identifier";
    public static final String KEY_PROFILE = "profile";
    public static final String KEY_CCODE = "ccode";
    public static final String KEY_FORCE_CONFIG = "forceConfig";
    public static final String KEY_BIZ_CONFIG_CODE = "bizConfigCode";
    /**
     * KEY_SESSION_ID and KEY_USER_ID are all lower case. Bundle and Map keys are case-sensitive,
     * so "userid" here and the "userId" of KEY_SELF_USERID name two different entries.
     */
    public static final String KEY_SESSION_ID = "sessionid";
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_ENTITY_TYPE = "entityType";
    public static final String KEY_SELF_USERID = "userId";
    public static final String KEY_CONVERSATION = "conversation";
    public static final String KEY_CONVERSATION_CODE = "conversation_code";
    public static final String KEY_TARGET_TYPE = "targetType";
    public static final String KEY_LITE_CHAT_HEIGHT = "showHeight";
    public static final String KEY_LITE_CHAT_SHOW_TYPE = "showHeightType";
    public static final String KEY_BIZ_TYPE = "bizType";
    public static final String KEY_UPDATE_BIZ_TYPE = "updateBizType";
    /**
     * The value equals the constant's own name, unlike the other keys, whose values are short
     * camel-case or snake-case words.
     */
    public static final String KEY_BIZ_CONFIG_CODE_BEFORE_NAV_CHAT = "KEY_BIZ_CONFIG_CODE_BEFORE_NAV_CHAT";
    public static final String KEY_BIZ_CONFIG_CODE_BEFORE_NAV_CHAT_CATEGORY = "chatNavFrom";
    public static final String KEY_DATASOURCE_TYPE = "datasourceType";
    /**
     * KEY_SPM, KEY_PAGE_NAME and KEY_START_TIMESTAMP share the "mpm_" prefix in their values.
     */
    public static final String KEY_SPM = "mpm_page_spm";
    public static final String KEY_PAGE_NAME = "mpm_page_name";
    public static final String KEY_BUNDLE_USERID = "amp_uid";
    /**
     * This has the same literal as KEY_SCENE_PARAM, so writing through either constant overwrites
     * the value read through the other.
     */
    public static final String KEY_CREATE_CONVERSATION_SCENE = "sceneParam";
    public static final String KEY_CVS_TYPE = "cvsType";
    public static final String KEY_PAGE_WIDTH = "pageWidth";
    public static final String KEY_PAGE_HEIGHT = "pageHeight";
    //会话USER ID
    public static final String KEY_TARGET_USER_ID = "targetUid";
    public static final String KEY_TARGET_NICK = "targetNick";
    public static final String KEY_MESSAGE_NOTIFY_SHOW_COMING_TIPS = "message_notify_show_coming_tips";
    public static final String KEY_SELLER_NICK = "sellerNick";
    public static final String KEY_MSGTYPE_ID="msgTypeId";

    public static final String KEY_START_TIMESTAMP = "mpm_pageStart";
    public static final String KEY_SCENE_PARAM="sceneParam";

    /**
     * 将完整会话隐藏
     */
    public static final String KEY_HIDE_LITE_COMPLETE_CHAT = "hideCompleteChat";

    /**
     * 使用轻量的input
     */
    public static final String KEY_IS_LIGHT_CHAT = "isLightChat";
    public static final String CONVERSATION_ONLINE_STATE = "conversation_online_state";
    public static final String CONVERSATION_SHARE_ID = "conversation_share_id";
    public static final String CONVERSATION_SCENE="conversation_scene";

    /**
     * These are component identifiers, separate from the parameter keys above, and each value
     * begins with "Default".
     */
    public static final String ID_CHAT_COMPONENT = "DefaultChatComponent";
    public static final String ID_MESSAGE_FLOW_COMPONENT = "DefaultMessageFlowComponent";
    public static final String ID_CHAT_INPUT_COMPONENT = "DefaultChatInputComponent";

    public static final String ID_EXPRESSION_COMPONENT = "DefaultExpressionComponent";

    public static final String LOCAL_CUSTOM_TIME = "customModifyTime";
    public static final String LOCAL_CUSTOM_TYPE = "customType";
    public static final String LOCAL_INDIVIDUATION_KEY = "customIndividuation";
    public static final String LOCAL_CONVSATION_EXT_ENTER_TIME_IN_2DAYS = "convEnterTime2days";
    public static final String LOCAL_CONVSATION_EXT_LAST_ENTER_TIME_IN_2DAYS = "convEnterLastTime2days";
    public static final String LOCAL_GBC_SHOW_TIMESTAMP = "gbcShowTime";

    public static final String SCENE_SHARE = "scene_share";

    /**
     * Returns null when the bundle is null. Through Bundle.getString it also returns null when the
     * bundle has no KEY_DATASOURCE_TYPE entry or holds a non-String value under it.
     */
    public static String getDataSourceType(Bundle bundle) {
        if (bundle != null) {
            return bundle.getString(KEY_DATASOURCE_TYPE);
        }
        return null;
    }
}
