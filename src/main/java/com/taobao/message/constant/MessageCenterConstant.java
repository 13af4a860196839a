package com.taobao.message.constant;

public class MessageCenterConstant {

    /**
     * The message center's mtop business id: the one its own requests set in
     * IMMessageListViewActivity (setBizId(37)), also ContactsConfigureMirrorConstant.CONTACTS_BIZ_ID.
     */
    public static final int BIZ_ID = 37;

}
