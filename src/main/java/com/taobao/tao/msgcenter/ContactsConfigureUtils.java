/*
 * Holds shared constants for the contacts screens: navigation page URLs, intent extra keys, a
 * request code and the integer codes that tell a forwarding screen which case it is serving. All
 * members are static and read directly; the class has no behavior of its own.
 */
package com.taobao.tao.msgcenter;

//联系人的一些配置信息
public class ContactsConfigureUtils {
       //扫描扫出来的二维码用这个接口，加淘友地址
    public static final String ADD_TAO_FRIEND_URL = "http://m.mall.example/go/addtaofriend.htm";
    //设置监督人页面修改备注名称的地址
    public static final String EDIT_FRIEND_NAME_URL = "http://m.mall.example/go/editfriendname.htm";
    //转发好友地址
    public static final String NAVForwardingSendActivity = "http://m.mall.example/go/forwardingSend.htm";
    //好友验证下一步地址
    public static final String IM_NEW_FRIEND_URL = "http://m.mall.example/go/immessagelist.htm";
    //好友列表地址
    public static final String IM_CONTACTS_LIST_URL = "http://m.mall.example/go/imcontacts.htm";
    /**
     * Extra key that carries one of the three forward codes below, so the receiving screen can
     * pick which sub-control to set up.
     */
    public static final String CONTROLLER_TYPE = "controllerType";//这是区分子控件的区分符
    /**
     * The codes 0, 1 and 2 name the three forward cases, so each must stay distinct for the cases
     * to be told apart.
     */
    public static final int MESSAGE_FORWARD = 0;//消息转发
    public static final int GROUP_MEMBER_FORWARD = 1; //群聊成员转发给好友
    public static final int BUSINESS_CARD_FORWARD = 2; //名片转发给好友

    public static final String KEY_MSGID="com.taobao.tao.msgcenter.detail.msgTypeId";
    public static final String KEY_MSGTYPENAME="com.taobao.tao.msgcenter.detail.msgTypeName";
    public static final int CONTACTS_BIZ_ID=37;  //通讯录的bizId

    public static String FRIEND_PHONE = "phone";
    public static String FRIEND_NAME = "name";
    public static String FRIEND_USERID = "userid";
    public static String FRIEND_PHOTO = "photo";
    public static String TYPE = "type"; //好友列表的类型(新的朋友和群聊)
    public static String REMARK_NAME = "remark_name"; //好友的备注名字
    public static String ACCEPT_TYPE="accept_type";//接受好友的类型
    /**
     * Request code 101 is passed when opening the name-edit step, so it must not clash with other
     * request codes used by the same caller.
     */
    public static int EDIT_TAO_NAME_REQUEST=101;
    public static String EDIT_TAO_NAME_RESULT="edit_tao_name_result";
    public static String UPDATE_NAME_RESULT="update_name_result";
    public static final String RETURN_CONTACTMEMBER="returnContactMember";
    public static final String GROUP_MEMBER_LIST="groupMemberList";
    /**
     * These two keys are used together to mark that a list should be refreshed when the screen
     * resumes.
     */
    public static final String UPDATE_IN_ONRESUME = "update_list_in_Resume";//退出acitivity更新list
    public static final String IS_NEED_UPDATE_IN_RESUME = "is_need_update_in_resume";//退出acitivity更新
}
