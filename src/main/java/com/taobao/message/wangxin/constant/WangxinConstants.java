/*
 * Constants for the wangxin messaging module: a push action and nick key for a deleted two-way
 * contact, the business id, an offline storage tag prefix, a monitor tag, configuration keys,
 * message direction and deletion flags stored as strings, session-launch parameter names and a
 * chat page URL.
 */
package com.taobao.message.wangxin.constant;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * wangxin Constant files.
 *
 */
public class WangxinConstants {

    public static transient volatile IpChange $ipChange;

    /**
     * 双向联系人删除推送通知action
     */
    public static final String ACTION_CONTACT_HAS_DELETED = "CONTACT_HAS_DELETED";
    /**
     * 双向联系人删除推送通知-被删除的用户nick
     */
    public static final String CONTACT_HAS_DELETED_NICK = "CONTACT_HAS_DELETED_NICK";

    /**
     * wangxin biz code
     */
    public static int BIZ_ID = 72;

    /** 旺信数据离线存储标签 */
    public static final String TAG_PREFIX = "wangxin:";

    /** 旺信app的monitor point */
    public static final String APP_MONITOR_TAG_WANGXIN = "wangxin";

    /**
     *  配置项
     */
    public static final String CONFIG_IS_WANGXIN_LOGIN_DEGRADATION = "isWangwangLoginDemote";

    /**
     *  消息盒子账号信息缓存超时时间的配置项
     */
    public static final String MESSAGEBOX_ACCOUNTINFO_CACHE_TIMEOUT_TIME_KEY = "wxSafeTime";

    //消息的方向，自己发出的消息
    public static final String DIRECTION_SEND = "1";
    //消息的方向，接收到的消息
    public static final String DIRECTION_RECEIVER = "0";
    //消息未删除的状态
    public static final String MSG_NOT_DELETED = "0";
    //消息已删除的状态
    public static final String MSG_DELETED = "1";

    //--------------- gotoSessionWithExtra 相关参数 begin ------------------
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_REMARK = "remark";
    public static final String PARAM_TAG = "tag";
    /**
     * Holds the same value as WXConstantsOut.FROME, so both name the same from key.
     */
    public static final String PARAM_FROM = "from";
    //--------------- gotoSessionWithExtra 相关参数 end ------------------

    //--------------- WangWang Chat相关参数  begin ------------------
    public static final String URL_WANGWANG_CHAT_ACTIVITY  = "http://tb.cn/n/im/dynamic/chat.html";
    public static final String SWITCH_REQUEST_BY_PASS  = "switch_request_by_pass";
    //--------------- WangWang Chat相关参数  end ------------------
}
