/*
 * Holds only compile-time string constants for the message module: two switch keys, then SPM codes
 * grouped by screen, as the file's own comments label them. Each code has four dot-separated
 * segments. Within a prefix group such as PAGE_TAOYOU_BUTTON_* the first three segments repeat and
 * only the last, the action name, changes. There is no logic, state or call order. Because each
 * field is static final and set from a literal, javac inlines its value into every class that
 * reads it, so changing a value takes effect only after those classes are recompiled too.
 */
package com.taobao.message.util;

public class DataBoardConstant {
    /**
     * Declared the same way as in the other classes of this package, where a non-null value
     * reroutes method calls; this class has no methods, so the field cannot affect any of the
     * constants below.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    /**
     * 控制开关
     */
    public static final String KEY_SPM_BOARD = "data_board_spm_enable";
    /**
     * Kept distinct from KEY_SPM_BOARD. Any lookup by these keys compares the exact text, so a new
     * switch key must not reuse either string.
     */
    public static final String KEY_BOARD_ENABLE = "data_board_enable";

    /*tba页面与按钮******开始*/

    //taoyou tab tba页面spm a1
    public final static String PAGE_TAOYOU_BUTTON_CLICKNEWFRIEND = "a2141.7677515.1.button-clicknewfriend";
    /**
     * Every PAGE_TAOYOU_BUTTON_* value starts with a2141.7677515.1. The last segment is not always
     * the lowercased field suffix: BUTTON_CLICKNEWFRIEND maps to button-clicknewfriend, with a
     * hyphenated button- prefix, while BUTTON_BACK maps to plain back.
     */
    public final static String PAGE_TAOYOU_BUTTON_CLICKMYGROUPCHAT = "a2141.7677515.1.button-clickmygroupchat";
    public final static String PAGE_TAOYOU_BUTTON_CLICKSERVICEWINDOW = "a2141.7677515.1.button-clickservicewindow";
    public final static String PAGE_TAOYOU_BUTTON_BACK = "a2141.7677515.1.back";
    public final static String PAGE_TAOYOU_BUTTON_CLICKFRIENDITEM = "a2141.7677515.1.clickfrienditem";
    public final static String PAGE_TAOYOU_BUTTON_CLICKMSGCENTER = "a2141.7677515.1.clickmsgcenter";
    public final static String PAGE_TAOYOU_BUTTON_CLICKELEVEN = "a2141.7677515.1.clickeleven";

    //新朋友
    public final static String PAGE_NEWFRIEND_BUTTON_CLICKADDTAOYOU = "a2141.7677668.1.clickaddtaoyou";
    /**
     * The new-friend group shares a2141.7677668.1. The two ACCEPTREQUEST values keep an underscore
     * in their action segment, acceptrequest_fromrequest and acceptrequest_fromshare, where other
     * groups use hyphens. Since codes are compared as whole strings, the separator has to stay
     * exactly as written.
     */
    public final static String PAGE_NEWFRIEND_BUTTON_CLICKADDCONTACTS = "a2141.7677668.1.clickaddcontacts";
    public final static String PAGE_NEWFRIEND_BUTTON_CLICKREQUESTITEM = "a2141.7677668.1.clickrequestitem";
    public final static String PAGE_NEWFRIEND_BUTTON_LONGPRESS = "a2141.7677668.1.longpress";
    public final static String PAGE_NEWFRIEND_BUTTON_CLICKDELETE = "a2141.7677668.1.clickdelete";
    public final static String PAGE_NEWFRIEND_BUTTON_ACCEPTREQUEST_FROMREQUEST = "a2141.7677668.1.acceptrequest_fromrequest";
    public final static String PAGE_NEWFRIEND_BUTTON_ACCEPTREQUEST_FROMSHARE = "a2141.7677668.1.acceptrequest_fromshare";

    //消息tab tba页面spm
    public final static String PAGE_MSGCENTER_BUTTON_CLICKWANGWANGPERSON = "a2141.7631769.1.message";
    /**
     * Case in the action segment is part of the value: this one ends in Back, while
     * PAGE_TAOYOU_BUTTON_BACK and PAGE_MESSAGE_BUTTON_BACK end in back. The field just above,
     * CLICKWANGWANGPERSON, ends in plain message, so the field name alone does not give the logged
     * text.
     */
    public final static String PAGE_MSGCENTER_BUTTON_BACK = "a2141.7631769.1.Back";
    public final static String PAGE_MSGCENTER_BUTTON_CILCKPLUS = "a2141.7631769.1.cilckplus";
    public final static String PAGE_MSGCENTER_BUTTON_ADDTAOYOUPLUS = "a2141.7631769.1.addtaoyouplus";
    public final static String PAGE_MSGCENTER_BUTTON_CLICKTAOYOU = "a2141.7631769.1.clicktaoyou";

    public final static String PAGE_MSGCENTER_BUTTON_CLICKSHOP = "a2141.7631769.1.clickshop";
    public final static String PAGE_MSGCENTER_BUTTON_CLICKGEEK = "a2141.7631769.1.clickgeek";
    /**
     * Here too the field name and the action segment differ: CLICKTEMPCHATDIALOG maps to
     * temporarydialog and CLICKGROUPCHATDIALOG to groupchatdialog. When tracing a logged code back
     * to its constant, search by value, not by name.
     */
    public final static String PAGE_MSGCENTER_BUTTON_CLICKTEMPCHATDIALOG = "a2141.7631769.1.temporarydialog";
    public final static String PAGE_MSGCENTER_BUTTON_CLICKGROUPCHATDIALOG = "a2141.7631769.1.groupchatdialog";

    public final static String PAGE_MSGCENTER_BUTTON_STARTGROUPCHATPLUS = "a2141.7631769.1.startgroupchatplus";
    public final static String PAGE_MSGCENTER_BUTTON_QRCODEADDTAOYOUPLUS = "a2141.7631769.1.qrcodeaddtaoyouplus";

    /**
     * Most OFFICIAL_* values here use a hyphen after official, as in official-dealmsg. This first
     * one uses an underscore, official_newfriendmsg. The next, FRIEND_FRIENDMSG, maps to
     * frienddialog rather than any official- form.
     */
    public final static String PAGE_MSGCENTER_BUTTON_OFFICIAL_NEWFRIENDMSG = "a2141.7631769.1.official_newfriendmsg";
    public final static String PAGE_MSGCENTER_BUTTON_OFFICIAL_DEALMSG = "a2141.7631769.1.official-dealmsg";
    public final static String PAGE_MSGCENTER_BUTTON_FRIEND_FRIENDMSG = "a2141.7631769.1.frienddialog";
    public final static String PAGE_MSGCENTER_BUTTON_OFFICIAL_LOGISTICSMSG = "a2141.7631769.1.official-logisticsmsg";
    public final static String PAGE_MSGCENTER_BUTTON_OFFICIAL_NOTICEMSG = "a2141.7631769.1.official-noticemsg";
    public final static String PAGE_MSGCENTER_BUTTON_OFFICIAL_SOCIALMSG = "a2141.7631769.1.official-socialmsg";
    public final static String PAGE_MSGCENTER_BUTTON_OFFICIAL_TAOBAOMSG = "a2141.7631769.1.official-taobaomsg";
    public final static String PAGE_MSGCENTER_BUTTON_OFFICIAL_SHOPMSG = "a2141.7631769.1.official-shopmsg";
    public final static String PAGE_MSGCENTER_BUTTON_OFFICIAL_SYSTEMMSG = "a2141.7631769.1.official-systemmsg";
    public final static String PAGE_MSGCENTER_BUTTON_OFFICIAL_HELPER = "a2141.7666916.1.official-helper";

    /**
     * These three differ only in their verb, shownotice, closenotice and opennotice, and share
     * their first three segments, so each tap is recorded as a separate code.
     */
    public final static String PAGE_MSGCENTER_BUTTON_SHOWNOTICE = "a2141.7631769.1.shownotice";
    public final static String PAGE_MSGCENTER_BUTTON_CLOSENOTICE = "a2141.7631769.1.closenotice";
    public final static String PAGE_MSGCENTER_BUTTON_OPENNOTICE = "a2141.7631769.1.opennotice";
    public final static String PAGE_MSGCENTER_BUTTON_DELETE = "a2141.7631769.1.delete";
    public final static String PAGE_MSGCENTER_BUTTON_DELETETAOYOUDIALOG = "a2141.7631769.1.deletetaoyoudialog";
    public final static String PAGE_MSGCENTER_BUTTON_DELETEGROUPCHATDIALOG = "a2141.7631769.1.deletegroupchatdialog";
    public final static String PAGE_MSGCENTER_BUTTON_DELETEOFFICIALDIALOG = "a2141.7631769.1.deleteofficialdialog";
    public final static String PAGE_MSGCENTER_BUTTON_DELETECHATROOMDIALOG = "a2141.7666916.1.deletechatroomdialog";
    public final static String PAGE_MSGCENTER_BUTTON_DELETESHOPDIALOG = "a2141.7631769.1.deleteshopdialog";

    /**
     * 消息列表
     */
    public final static String TBIMSPM_OFFICELIST_OFFICIAL_NOTICEMSG = "a2141.7953277.1.official-noticemsg";
    /**
     * These reuse the action segments of the PAGE_MSGCENTER_BUTTON_OFFICIAL_* constants but with
     * 7953277 as the second segment. The same action therefore gives a different full code
     * depending on the list it comes from, e.g. a2141.7953277.1.official-dealmsg here versus
     * a2141.7631769.1.official-dealmsg in the message-center group.
     */
    public final static String TBIMSPM_OFFICELIST_OFFICIAL_SOCIALMSG = "a2141.7953277.1.official-socialmsg";
    public final static String TBIMSPM_OFFICELIST_OFFICIAL_DEALMSG = "a2141.7953277.1.official-dealmsg";
    public final static String TBIMSPM_OFFICELIST_OFFICIAL_LOGISTICSMSG = "a2141.7953277.1.official-logisticsmsg";

    public final static String TBIMSPM_OFFICELIST_OFFICIAL_SHOPMSG = "a2141.7953277.1.official-shopmsg";
    public final static String TBIMSPM_OFFICELIST_OFFICIAL_HELPER = "a2141.7953277.1.official-helper";
    public final static String TBIMSPM_OFFICELIST_OFFICIAL_SYSTEMMSG = "a2141.7953277.1.official-systemmsg";
    public final static String TBIMSPM_OFFICELIST_OFFICIAL_TAOBAOMSG = "a2141.7953277.1.official-taobaomsg";

    /**
     * 对话页
     */
    public final static String PAGE_OFFICIALMESSAGE_BUTTON_CLICKOFFICIALMSG = "a2141.7631753.1.clickofficialmsg";
    /**
     * Shares the prefix a2141.7767029.1 with the PAGE_GROUPCHATDIALOG_* block further down. Only
     * the field name and the shared prefix tie these to the same screen, not their position in the
     * file.
     */
    public final static String PAGE_GROUPCHATDIALOG_BUTTON_CLICKGROUPPROFILE = "a2141.7767029.1.clickgroupprofile";

    /**
     * The profile group shares a2141.7770327.1. Its action segments keep the spelling of their
     * field names, e.g. clickcomfirmdeletetaoyou. CLICKSETTING maps to mixed-case ClickSetting,
     * which must be matched with that exact case.
     */
    public final static String PAGE_PROFILE_BUTTON_CLICKBACK = "a2141.7770327.1.clickback";
    public final static String PAGE_PROFILE_BUTTON_CLICKSENDMSG = "a2141.7770327.1.clicksendmsg";
    public final static String PAGE_PROFILE_BUTTON_CLICKMODIFYBACKUPNAME = "a2141.7770327.1.clickmodifybackupname";
    public final static String PAGE_PROFILE_BUTTON_CLICKADDTAOYOU = "a2141.7770327.1.clickaddtaoyou";
    public final static String PAGE_PROFILE_BUTTON_CLICKSETTING = "a2141.7770327.1.ClickSetting";
    public final static String PAGE_PROFILE_BUTTON_CLICKDELETETAOYOU = "a2141.7770327.1.clickdeletetaoyou";
    public final static String PAGE_PROFILE_BUTTON_CLICKCANCEL = "a2141.7770327.1.clickcancel";
    public final static String PAGE_PROFILE_BUTTON_CLICKCOMFIRMDELETETAOYOU = "a2141.7770327.1.clickcomfirmdeletetaoyou";

    /**
     * PAGE_MESSAGE_* values all start with a2141.7631765.1. The group is split into this block and
     * a second block further down. Both must be checked when adding an action, so the same suffix
     * is not defined twice.
     */
    public final static String PAGE_MESSAGE_BUTTON_CLICKMOREACTION = "a2141.7631765.1.clickmoreaction";
    public final static String PAGE_MESSAGE_BUTTON_CLICKSHAREITEM = "a2141.7631765.1.clickshareitem";
    public final static String PAGE_MESSAGE_BUTTON_BACK = "a2141.7631765.1.back";
    public final static String PAGE_MESSAGE_BUTTON_CLICKCLOSEMOREACTION = "a2141.7631765.1.clickclosemoreaction";
    public final static String PAGE_MESSAGE_BUTTON_CLICKKEYBOARDICON = "a2141.7631765.1.clickkeyboardicon";

    /**
     * Many action segments here repeat those of the friend-dialog group below, such as
     * clickshareitem, clicktakephoto, clickalbum, clicksendprofile, sendtextmessage,
     * clickdialogmembericon and clickmoreaction. Only the second segment, 7767029 versus 7666916,
     * tells the two screens apart.
     */
    public final static String PAGE_GROUPCHATDIALOG_BUTTON_CLICKSHAREITEM = "a2141.7767029.1.clickshareitem";
    public final static String PAGE_GROUPCHATDIALOG_BUTTON_CLICKTAKEPHOTO = "a2141.7767029.1.clicktakephoto";
    public final static String PAGE_GROUPCHATDIALOG_BUTTON_CLICKALBUM = "a2141.7767029.1.clickalbum";
    public final static String PAGE_GROUPCHATDIALOG_BUTTON_CLICKSENDPROFILE = "a2141.7767029.1.clicksendprofile";
    public final static String PAGE_GROUPCHATDIALOG_BUTTON_SENDTEXTMESSAGE = "a2141.7767029.1.sendtextmessage";
    public final static String PAGE_GROUPCHATDIALOG_BUTTON_CLICKDIALOGMEMBERICON = "a2141.7767029.1.clickdialogmembericon";
    public final static String PAGE_GROUPCHATDIALOG_BUTTON_CLICKMOREACTION = "a2141.7767029.1.clickmoreaction";
    public final static String PAGE_GROUPCHATDIALOG_BUTTON_CLICKSHAREITEMFUNCTION = "a2141.7767029.1.clickshareitemfunction";
    public final static String PAGE_GROUPCHATDIALOG_BUTTON_CLICKSHARESHOPFUNCTION = "a2141.7767029.1.clickshareshopfunction";

    /**
     * The largest group, all starting with a2141.7666916.1. Several actions appear only here among
     * the PAGE_*_BUTTON_* groups, such as clicktransfer, clickbegmoney, like and cancellike. Some
     * action segments keep unusual spellings from their field names, e.g. clickstarttakling and
     * disapearlacationbar; these are the values actually emitted.
     */
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKTRANSFER = "a2141.7666916.1.clicktransfer";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKBEGMONEY = "a2141.7666916.1.clickbegmoney";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKIMAGE = "a2141.7666916.1.clickimage";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKSHAREITEM = "a2141.7666916.1.clickshareitem";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKBEGMONEYCARD = "a2141.7666916.1.clickbegmoneycard";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKPERSONALCARD = "a2141.7666916.1.clickpersonalcard";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKTAKEPHOTO = "a2141.7666916.1.clicktakephoto";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKALBUM = "a2141.7666916.1.clickalbum";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKSENDPROFILE = "a2141.7666916.1.clicksendprofile";
    public final static String PAGE_FRIENDDIALOG_BUTTON_SENDTEXTMESSAGE = "a2141.7666916.1.sendtextmessage";
    public final static String PAGE_FRIENDDIALOG_BUTTON_BACK = "a2141.7666916.1.back";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKTAOYOUPROFILE = "a2141.7666916.1.clicktaoyouprofile";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKEMOJI = "a2141.7666916.1.clickemoji";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKSTARTTAKLING = "a2141.7666916.1.clickstarttakling";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKCOPY = "a2141.7666916.1.clickcopy";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKCANCELRESENDMSG = "a2141.7666916.1.clickcancelresendmsg";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKCONFIRMRESENDMSG = "a2141.7666916.1.clickconfirmresendmsg";
    public final static String PAGE_FRIENDDIALOG_BUTTON_MANAGEEMOTICON = "a2141.7666916.1.manageemoticon";
    public final static String PAGE_FRIENDDIALOG_BUTTON_ADDEMOTICON = "a2141.7666916.1.addemoticon";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKEMOTICON = "a2141.7666916.1.clickemoticon";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKMOREACTION = "a2141.7666916.1.clickmoreaction";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKSYSEMOJI = "a2141.7666916.1.clicksysemoji";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKKEYBOARDICON = "a2141.7666916.1.clickkeyboardicon";
    public final static String PAGE_FRIENDDIALOG_BUTTON_SHOWLOCATIONBAR = "a2141.7666916.1.showlocationbar";
    public final static String PAGE_FRIENDDIALOG_BUTTON_DISAPEARLACATIONBAR = "a2141.7666916.1.disapearlacationbar";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKCLOSEMOREACTION = "a2141.7666916.1.clickclosemoreaction";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKLOCATIONBAR = "a2141.7666916.1.clicklocationbar";
    public final static String PAGE_FRIENDDIALOG_BUTTON_SENDVOCALMESSAGE = "a2141.7666916.1.sendvocalmessage";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKVOCALMESSAGE = "a2141.7666916.1.clickvocalmessage";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKVOICEICON = "a2141.7666916.1.clickvoiceicon";
    public final static String PAGE_FRIENDDIALOG_BUTTON_SWITCHFULLIMAGE = "a2141.7666916.1.switchfullimage";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKSHARESHOPFUNCTION = "a2141.7666916.1.clickshareshopfunction";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKSHAREITEMFUNCTION = "a2141.7666916.1.clickshareitemfunction";
    /**
     * LIKE and CANCELLIKE are separate codes, like and cancellike. A toggle records whichever one
     * matches the action taken, not one code with a state.
     */
    public final static String PAGE_FRIENDDIALOG_BUTTON_LIKE = "a2141.7666916.1.like";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CANCELLIKE = "a2141.7666916.1.cancellike";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKSHOPPINGLIST = "a2141.7666916.1.clickshoppinglist";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKTIPS = "a2141.7666916.1.clicktips";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKRESENDMSG = "a2141.7666916.1.clickresendmsg";
    public final static String PAGE_FRIENDDIALOG_BUTTON_CLICKDIALOGMEMBERICON = "a2141.7666916.1.clickdialogmembericon";


    /**
     * Continues the PAGE_MESSAGE_* group from above with the same a2141.7631765.1 prefix. Several
     * suffixes, e.g. sendvocalmessage and clickstarttakling, also exist in the friend-dialog
     * group; only the second segment differs.
     */
    public final static String PAGE_MESSAGE_BUTTON_SENDVIDEOMSG = "a2141.7631765.1.sendvideomsg";
    public final static String PAGE_MESSAGE_BUTTON_SENDTEXTMESSAGE = "a2141.7631765.1.sendtextmessage";
    public final static String PAGE_MESSAGE_BUTTON_SENDVOCALMESSAGE = "a2141.7631765.1.sendvocalmessage";
    public final static String PAGE_MESSAGE_BUTTON_CLICKVIDEOMSG = "a2141.7631765.1.clickvideomsg";
    public final static String PAGE_MESSAGE_BUTTON_CLICKVIDEO = "a2141.7631765.1.clickvideo";
    public final static String PAGE_MESSAGE_BUTTON_CLICKEMOJI = "a2141.7631765.1.clickemoji";
    public final static String PAGE_MESSAGE_BUTTON_CLICKVOICEICON = "a2141.7631765.1.clickvoiceicon";
    public final static String PAGE_MESSAGE_BUTTON_CLICKVOCALMESSAGE = "a2141.7631765.1.clickvocalmessage";
    public final static String PAGE_MESSAGE_BUTTON_CLICKTAKEPHOTO = "a2141.7631765.1.clicktakephoto";
    public final static String PAGE_MESSAGE_BUTTON_CLICKIMAGE = "a2141.7631765.1.clickimage";
    public final static String PAGE_MESSAGE_BUTTON_CLICKALBUM = "a2141.7631765.1.clickalbum";
    public final static String PAGE_MESSAGE_BUTTON_SWITCHFULLIMAGE = "a2141.7631765.1.switchfullimage";
    public final static String PAGE_MESSAGE_BUTTON_CLICKSTARTTAKLING = "a2141.7631765.1.clickstarttakling";

    /*tba页面与按钮******结束*/


}
