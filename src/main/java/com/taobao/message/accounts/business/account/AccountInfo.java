/*
 * Plain data holder for one account: display name, avatar, brand logo and text, the account's tb
 * id, the jump URL, a numeric main type, a string subtype and the chat target (single or group
 * chat); AccountTypeUtils reads type and bizType from it.
 */
package com.taobao.message.accounts.business.account;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;

public class AccountInfo {
    public static transient volatile IpChange $ipChange;
    /**
     * 帖子显示名称
     */
    public String displayName;

    /**
     * 账号头像
     */
    public String headPic;

    /**
     * 品牌logo
     */
    public String logo;

    /**
     * 账号的tb id
     */
    public String tbUserId;

    /**
     * 操作后跳转url
     */
    public String actionUrl;



    /**
     * 账号的SubType
     */
    public String bizType;

    /**
     * 品牌文案
     */
    public String accountUrlDesc;

    /**
     * accountInfo 类型
     */
    public int type;

    /**
     * 会话类型 单聊和群聊
     */
    public Target target;

}
