/*
 * Contact record extending the IM base model with identity, display, account and relationship
 * fields. Its deprecated helpers each test a single bit of status: 0x02 for following, 0x01 for
 * do-not-disturb and 0x04 for a separate message box, as their doc notes say.
 */
package com.taobao.message.model;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class ContactModel extends BaseIMModel {

    public static final int FRIENT_TYPE_NONE = 0;
    public static final int FRIENT_TYPE_NORMAL = 1;
    public static final int FRIENT_TYPE_STRANGER = 2;

    private static final long serialVersionUID = -2100639071651262817L;

    public int channelID;//数据包所属的通道，见Constants 中ChannelType定义
    public String uType;
    public String phoneNum; // 电话号码
    public String spells; // 名字拼音
    public int bizSubId; // 子业务ID
    public long userId;
    public String displayName;
    public String headImg;
    public String accountUrl;
    public String account;
    /**
     * Starts at -1 rather than 0, so an unset account type can be told apart from type code 0.
     */
    public int accountType = -1;
    public String tag; // 账号标签
    @Deprecated
    public int friend = FRIENT_TYPE_NONE; // 是否好友
    /**
     * ext starts as an empty map, while linkGroup below starts null.
     */
    public Map<String, String> ext = new HashMap<>();
    public List<String> linkGroup;
    public  int status;
    public String  info;
    @Deprecated
    public String actionUrl;

    /**
     * 是否关注
     */
    @Deprecated
    public boolean isSubScribe() {
        // Tests only bit 0x02, so a status of 6 (0x04 | 0x02) returns true here and in
        // isEnableSubScribe, while istNotify returns false.
        if ((status & 0x02) == 0x02) {
            return true;
        }
        return false;
    }

    /**
     * 是否免打扰
     */
    @Deprecated
    public boolean istNotify() {
        if ((status & 0x01) == 0x01) {
            return true;
        }
        return false;
    }

    /**
     * 是否进入单独消息框
     */
    @Deprecated
    public boolean isEnableSubScribe() {
        if ((status & 0x04) == 0x04) {
            return true;
        }
        return false;
    }
}
