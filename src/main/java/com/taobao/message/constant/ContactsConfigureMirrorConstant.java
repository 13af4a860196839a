/*
 * Keys, page addresses and integer codes used by the contacts screens, covering friend fields,
 * edit results, message detail keys, forward kinds and a business id.
 */
package com.taobao.message.constant;

public class ContactsConfigureMirrorConstant {

    public static final String CONTROLLER_TYPE = "controllerType";

    public static final String RETURN_CONTACTMEMBER = "returnContactMember";
    public static final String GROUP_MEMBER_LIST = "groupMemberList";

    /**
     * 添加陌生人url
     */
    public static final String ADD_TAO_FRIEND_URL = "http://m.shop.example/go/addtaofriend.htm";

    /**
     * 我的好友列表的 url
     */
    public static final String IM_CONTACTS_LIST_URL = "http://m.shop.example/go/imcontacts.htm";

    /**
     * 消息列表的 url
     */
    public static final String IM_NEW_FRIEND_URL = "http://m.shop.example/go/immessagelist.htm";
    /**
     * 编辑好友名的 url
     */
    public static final String EDIT_FRIEND_NAME_URL = "http://m.shop.example/go/editfriendname.htm";

    public static final String NAVForwardingSendActivity = "http://m.shop.example/go/forwardingSend.htm";

    public static final String IS_NEED_UPDATE_IN_RESUME = "is_need_update_in_resume";
    public static final String UPDATE_IN_ONRESUME = "update_list_in_Resume";

    public static String FRIEND_PHONE = "phone";
    public static String FRIEND_NAME = "name";
    public static String FRIEND_USERID = "userid";
    public static String FRIEND_PHOTO = "photo";
    public static String TYPE = "type";
    public static String REMARK_NAME = "remark_name";
    public static String ACCEPT_TYPE = "accept_type";
    /**
     * An int, unlike the string keys around it.
     */
    public static int EDIT_TAO_NAME_REQUEST = 101;
    public static String EDIT_TAO_NAME_RESULT = "edit_tao_name_result";
    public static String UPDATE_NAME_RESULT = "update_name_result";
    /**
     * Both keys share the same dotted prefix and differ only in the last segment.
     */
    public static final String KEY_MSGID= "com.taobao.tao.msgcenter.detail.msgTypeId";
    public static final String KEY_MSGTYPENAME= "com.taobao.tao.msgcenter.detail.msgTypeName";

    /**
     * The forward kinds are the distinct ints 0, 1 and 2, with MESSAGE_FORWARD as 0.
     */
    public static final int GROUP_MEMBER_FORWARD = 1;
    public static final int BUSINESS_CARD_FORWARD = 2;
    public static final int MESSAGE_FORWARD = 0;

    public static final int CONTACTS_BIZ_ID = 37;// 联系人 biz id

}
