/*
 * Holds string constants: three query keys and two notify-event keys for group updates.
 */
package com.taobao.message.message_open_api.constant;

/**
 * @Package com.taobao.message.message_open_api.constant
 * @Title: EventConstas
 */
public class EventConstas {

    /**
     * Lookups must use the string values, not the field names; for example, QUR_KEY_PAGE_TITLE
     * matches the text pageTile.
     */
    public static final String QUR_KEY_CVS_ID="cvsTargetId";
    public static final String QUR_KEY_CVS_TYPE="cvsTargetType";
    public static final String QUR_KEY_PAGE_TITLE="pageTile";


    //notify event key
    public static final String KEY_GROUP_UPDATE_NAME = "notify.event.group.update.displayName";
    /**
     * Both group keys share the notify.event.group.update prefix and differ only in the last
     * segment.
     */
    public static final String KEY_GROUP_UPDATE_NICK = "notify.event.group.update.myPetName";
}
