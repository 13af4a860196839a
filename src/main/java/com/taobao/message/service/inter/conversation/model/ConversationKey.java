/*
 * Holds string key constants whose values equal field names used by ConversationIdentifier and
 * ConversationViewMap, such as cvsType, bizType, entityType, convCode, targetId and targetType.
 * The class has no methods and no instance state.
 */
package com.taobao.message.service.inter.conversation.model;

import com.android.alibaba.ip.runtime.IpChange;

public class ConversationKey {
    public static transient volatile IpChange $ipChange;
    /**
     * Each value is spelled exactly like its field name, so renaming a field without updating the
     * matching constant breaks that name match.
     */
    public static final String CVSTYPE = "cvsType";
    public static final String BIZTYPE = "bizType";
    public static final String CONV_CODE = "convCode";
    public static final String COLUMN_TYPE = "columnType";
    public static final String ENTITY_TYPE = "entityType";
    public static final String ID = "id";
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_TYPE = "targetType";
    public static final String POSITION = "position";
    public static final String REMIND_TYPE = "remindType";
    public static final String STATUS = "status";
    public static final String EXT_INFO = "extInfo";
    public static final String LOCAL_DATA = "localData";
    public static final String MODIFY_TIME = "modifyTime";

}
