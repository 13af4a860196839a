/*
 * Builds the navigation addresses of the message pages as static strings made of scheme, "://",
 * host, "/" and a page name, with SCHEME "message" and HOST "com.taobao.taobao" by default. The
 * static block calls rebuild() once BASE is composed, and setBase() swaps scheme and host,
 * recomposes BASE and calls rebuild() again, so every PAGE_* field that rebuild assigns follows
 * the latest base. These public mutable statics are shared by all callers, and a caller that reads
 * them sees the old values until setBase() returns. The two https constants and
 * NAV_URL_MSG_CENTER_CHAT are final and do not move with setBase().
 */
package com.taobao.message.constant;

/**
 * desc: navigate url of message page
 */
public class NavigateUrl {


    //协议 http://(https://)
    private static String SCHEME = "message";

    /**
     * Read only through BASE, which is composed from SCHEME and HOST when the class is initialized
     * and again in setBase().
     */
    private static String HOST = "com.taobao.taobao";

    //协议加主机头
    private static String BASE = SCHEME + "://" + HOST + "/";

    /**
     * Fixed full addresses: rebuild() never touches them, so setBase() has no effect on them.
     */
    public static final String PAGE_URL_LIVE_AREA_HOME = "https://m.taobao.com/mb/my_folderlist.html?type=txh";
    public static final String PAGE_URL_AGENT_PAY = "https://tb.cn/n/im/biz/order";


    static {
        // Runs after SCHEME, HOST and BASE get their values, because static initializers run in
        // textual order. The PAGE_NAME_* fields declared further down are compile-time constants,
        // so their values are already usable here.
        rebuild();
    }

    /**
     * 初始化 host 和 base
     * @param scheme
     * @param host
     */
    public static void setBase(String scheme, String host) {
        // No null check: a null scheme or host is joined as the text "null" by string
        // concatenation.
        SCHEME = scheme;
        HOST = host;
        // BASE must be recomposed before rebuild(), because rebuild() reads only BASE.
        BASE = SCHEME + "://" + HOST + "/";
        rebuild();
    }

    private static final String PAGE_NAME_MESSAGE_LIST = "message_list";
    /**
     * These fields have no initializer, so the values the static block assigns survive class
     * initialization. An initializer such as "= null" below the static block would overwrite them.
     */
    public static String PAGE_CHAT;
    public static String PAGE_CHAT_GOODS_LIST;
    public static String PAGE_CHAT_TEXT_DETAIL;
    public static String PAGE_CHAT_IMAGE_DETAIL;

    private static final String PAGE_NAME_FORWARD_SELECT = "forward_select";
    public static String PAGE_FORWARD;
    /**
     * Fixed http address, unaffected by setBase().
     */
    public static final String NAV_URL_MSG_CENTER_CHAT = "http://tb.cn/n/ww/chat";

    private static final String PAGE_NAME_CHAT_ACCOUNT = "chat_account";
    public static String PAGE_CHAT_ACCOUNT;

    private static final String PAGE_NAME_PICTURE_CONFIRM = "picture_confirm";
    public static String PAGE_PICTURE_CONFIRM;
    
    private static final String PAGE_NAME_GROUP_CHAT_CONFIG = "group_chat_config";
    public static String PAGE_GROUP_CHAT_CONFIG;

    private static final String PAGE_NAME_PRIVATE_CHAT_CONFIG = "private_chat_config";
    public static String PAGE_PRIVATE_CHAT_CONFIG;

    private static final String PAGE_NAME_GROUP_QRCODE = "group_qrcode";
    public static String PAGE_GROUP_QRCODE;

    private static final String PAGE_NAME_EXPRESSION_LIST = "expression_list";
    public static String PAGE_EXPRESSION_LIST;

    /**
     * Feeds PAGE_CHAT_GOODS_LIST, which is declared higher up.
     */
    private static final String PAGE_NAME_CHAT_GOODS_LIST = "chat_goods_list";

    private static final String PAGE_NAME_GROUP_NOTICE_EDIT = "group_notice_edit";
    public static String PAGE_GROUP_NOTICE_EDIT;

    private static final String PAGE_NAME_VIDEO_MESSAGE_DETAIL = "video_message_detail";
    public static String PAGE_PLAY_VIDEO;

    private static final String PAGE_NAME_MEMBER_LIST = "member_list";
    public static String PAGE_MEMBER_LIST;


    private static final String PAGE_NAME_MEMBER_EDIT = "member_edit";
    public static String PAGE_MEMBER_EDIT;

    private static final String PAGE_NAME_VIRTUAL_GROUP_CONFIG = "virtual_group_config";
    public static String PAGE_VIRTUAL_GROUP_CONFIG;

    /**
     * Declared before its name constant. This order is harmless, because the name is a
     * compile-time constant.
     */
    public static String PAGE_RECENT_CONVERSATION;
    private static final String PAGE_NAME_RECENT_CONVERSATION = "recent_conversation";


    /**
     * These two names feed PAGE_CHAT_IMAGE_DETAIL and PAGE_CHAT_TEXT_DETAIL.
     */
    private static final String PAGE_NAME_IMAGE_MESSAGE_DETAIL = "image_message_detail";

    private static final String PAGE_NAME_TEXT_MESSAGE_DETAIL = "text_message_detail";


    public static String PAGE_IMAGE_VIEW;
    private static final String PAGE_NAME_IMAGE_VIEW = "image_view";

    public static String PAGE_USER_NAME_EDIT;
    private static final String PAGE_NAME_USER_NAME_EDIT = "user_name_edit";



    /**
     * Reassigns each PAGE_* field as BASE plus its page name. A new page needs both a name
     * constant and a line here, or its field stays null.
     */
    private static void rebuild() {
        PAGE_RECENT_CONVERSATION = BASE + PAGE_NAME_RECENT_CONVERSATION;

        PAGE_IMAGE_VIEW = BASE + PAGE_NAME_IMAGE_VIEW;

        // PAGE_CHAT is built from the message_list name, not from a name containing "chat".
        PAGE_CHAT = BASE + PAGE_NAME_MESSAGE_LIST;
        
        PAGE_CHAT_GOODS_LIST = BASE + PAGE_NAME_CHAT_GOODS_LIST;

        PAGE_GROUP_CHAT_CONFIG = BASE + PAGE_NAME_GROUP_CHAT_CONFIG;

        PAGE_PRIVATE_CHAT_CONFIG = BASE + PAGE_NAME_PRIVATE_CHAT_CONFIG;

        PAGE_EXPRESSION_LIST = BASE + PAGE_NAME_EXPRESSION_LIST;

        PAGE_PICTURE_CONFIRM = BASE + PAGE_NAME_PICTURE_CONFIRM;

        PAGE_CHAT_ACCOUNT = BASE + PAGE_NAME_CHAT_ACCOUNT;

        PAGE_CHAT_IMAGE_DETAIL = BASE + PAGE_NAME_IMAGE_MESSAGE_DETAIL;

        PAGE_CHAT_TEXT_DETAIL = BASE + PAGE_NAME_TEXT_MESSAGE_DETAIL;

        PAGE_FORWARD = BASE + PAGE_NAME_FORWARD_SELECT;

        PAGE_GROUP_NOTICE_EDIT = BASE + PAGE_NAME_GROUP_NOTICE_EDIT;

        // PAGE_PLAY_VIDEO is built from the video_message_detail name.
        PAGE_PLAY_VIDEO = BASE + PAGE_NAME_VIDEO_MESSAGE_DETAIL;

        PAGE_MEMBER_LIST = BASE + PAGE_NAME_MEMBER_LIST;

        PAGE_MEMBER_EDIT = BASE + PAGE_NAME_MEMBER_EDIT;

        PAGE_VIRTUAL_GROUP_CONFIG = BASE + PAGE_NAME_VIRTUAL_GROUP_CONFIG;

        PAGE_GROUP_QRCODE = BASE + PAGE_NAME_GROUP_QRCODE;

        PAGE_USER_NAME_EDIT = BASE + PAGE_NAME_USER_NAME_EDIT;
    }
}
